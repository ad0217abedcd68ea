package beldetia.struc;

/**
 * An affine transform of 3D space: a 3x4 matrix whose last column is the translation.
 */
public class CTransform3D {

	/** Row-major: m[4 * row + column]. */
	private final double[] m;

	/**
	 * The identity transform.
	 */
	public CTransform3D() {
		this(new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0});
	}

	/**
	 * A transform from its 12 matrix elements, row by row.
	 */
	public CTransform3D(double[] rows) {
		m = rows.clone();
	}

	/**
	 * Transforms the point in place.
	 */
	public void transform(DPoint3 p) {
		double x = p.x, y = p.y, z = p.z;
		p.x = m[0] * x + m[1] * y + m[2] * z + m[3];
		p.y = m[4] * x + m[5] * y + m[6] * z + m[7];
		p.z = m[8] * x + m[9] * y + m[10] * z + m[11];
	}

	/**
	 * The signed scale: the cube root of the determinant, negative for a mirroring transform.
	 */
	public double getScale() {
		return Math.cbrt(determinant());
	}

	/**
	 * Applies a scaling after this transform.
	 */
	public void scale(double sx, double sy, double sz) {
		mul(new CTransform3D(new double[] {sx, 0, 0, 0, 0, sy, 0, 0, 0, 0, sz, 0}));
	}

	/**
	 * Applies a translation after this transform.
	 */
	public void translate(double dx, double dy, double dz) {
		m[3] += dx;
		m[7] += dy;
		m[11] += dz;
	}

	/**
	 * Applies the given transform after this one.
	 */
	public void mul(CTransform3D t) {
		double[] r = new double[12];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				r[4 * i + j] = t.m[4 * i] * m[j] + t.m[4 * i + 1] * m[4 + j] + t.m[4 * i + 2] * m[8 + j] + (j == 3 ? t.m[4 * i + 3] : 0);
			}
		}
		System.arraycopy(r, 0, m, 0, 12);
	}

	/**
	 * The inverse transform.
	 *
	 * @throws IllegalStateException if this transform is singular
	 */
	public CTransform3D inverse() {
		double det = determinant();
		if (det == 0) {
			throw new IllegalStateException("singular transform");
		}
		double[] r = new double[12];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// cofactor of element (j, i) over the determinant
				int r1 = (j + 1) % 3, r2 = (j + 2) % 3, c1 = (i + 1) % 3, c2 = (i + 2) % 3;
				r[4 * i + j] = (m[4 * r1 + c1] * m[4 * r2 + c2] - m[4 * r1 + c2] * m[4 * r2 + c1]) / det;
			}
		}
		for (int i = 0; i < 3; i++) {
			r[4 * i + 3] = -(r[4 * i] * m[3] + r[4 * i + 1] * m[7] + r[4 * i + 2] * m[11]);
		}
		return new CTransform3D(r);
	}

	private double determinant() {
		return m[0] * (m[5] * m[10] - m[6] * m[9]) - m[1] * (m[4] * m[10] - m[6] * m[8]) + m[2] * (m[4] * m[9] - m[5] * m[8]);
	}
}
