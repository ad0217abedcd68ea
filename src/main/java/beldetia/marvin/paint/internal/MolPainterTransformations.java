package beldetia.marvin.paint.internal;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

import java.awt.geom.Point2D;

/**
 * The transforms of one paint. The view transform turns model coordinates into view coordinates,
 * which keep the model's units and its upward y axis. The transform matrix of a paint goes on to
 * the screen: it multiplies view coordinates by the scale, turns the y axis to point down, and
 * moves the view origin to the screen origin. The z axis keeps its direction, so a larger z stays
 * nearer to the viewer.
 */
public class MolPainterTransformations {

	private final CTransform3D viewTransform;
	private final double scale;
	/**
	 * -1 when the y axis is turned to point down on the screen, 1 when it is kept.
	 */
	private final double yDirection;
	private final double originX;
	private final double originY;
	private final CTransform3D transformMatrix;

	/**
	 * The identity transforms, which leave model coordinates as they are, for use before a paint
	 * sets its own.
	 */
	public MolPainterTransformations() {
		this(new CTransform3D(), 1, 1, 0, 0);
	}

	/**
	 * Creates the transforms of a paint.
	 *
	 * @param viewTransform model to view coordinates, such as a rotation
	 * @param scale the pixels per model unit
	 * @param originX the screen x of the view origin
	 * @param originY the screen y of the view origin
	 */
	public MolPainterTransformations(CTransform3D viewTransform, double scale, double originX, double originY) {
		this(viewTransform, scale, -1, originX, originY);
	}

	private MolPainterTransformations(CTransform3D viewTransform, double scale, double yDirection, double originX,
			double originY) {
		this.viewTransform = copy(viewTransform);
		this.scale = scale;
		this.yDirection = yDirection;
		this.originX = originX;
		this.originY = originY;
		transformMatrix = copy(viewTransform);
		transformMatrix.scale(scale, yDirection * scale, scale);
		transformMatrix.translate(originX, originY, 0);
	}

	private static CTransform3D copy(CTransform3D t) {
		CTransform3D result = new CTransform3D();
		result.mul(t);
		return result;
	}

	/**
	 * @param p a model point; it is left as it is
	 * @return the screen point
	 */
	public Point2D transform(DPoint3 p) {
		DPoint3 q = new DPoint3(p);
		transformMatrix.transform(q);
		return new Point2D.Double(q.x, q.y);
	}

	/**
	 * @param p a point of the model plane, z = 0; it is left as it is
	 * @return the screen point
	 */
	public Point2D transform(Point2D p) {
		return transform(new DPoint3(p.getX(), p.getY(), 0));
	}

	/**
	 * Turns a screen point into a model point, in place.
	 *
	 * @param p the screen point, changed to the model point
	 */
	public void invTransform(DPoint3 p) {
		transformMatrix.inverse().transform(p);
	}

	/**
	 * @param p a screen point, taken at z = 0
	 * @return the model point
	 */
	public DPoint3 invTransform(Point2D p) {
		DPoint3 q = new DPoint3(p.getX(), p.getY(), 0);
		invTransform(q);
		return q;
	}

	/**
	 * @return the pixels per model unit
	 */
	public double getTransformScale() {
		return scale;
	}

	/**
	 * @return a copy of the model to screen transform; its own scale is negative when it turns the y
	 *         axis
	 */
	public CTransform3D getTransformMatrix() {
		return copy(transformMatrix);
	}

	/**
	 * @return a copy of the model to view transform
	 */
	public CTransform3D getViewTransform() {
		return copy(viewTransform);
	}

	/**
	 * @return the view to model transform
	 */
	public CTransform3D getInvViewTransform() {
		return viewTransform.inverse();
	}

	/**
	 * Turns a model point into a view point, in place.
	 *
	 * @param p the model point, changed to the view point
	 */
	public void viewTransform(DPoint3 p) {
		viewTransform.transform(p);
	}

	/**
	 * Gives the transforms for graphical objects drawn at another scale, such as text boxes: the
	 * same view and screen origin with the given scale.
	 *
	 * @param objectScale the pixels per model unit of the objects
	 * @return the transforms of the objects
	 */
	public MolPainterTransformations createObjectTransformations(double objectScale) {
		return new MolPainterTransformations(viewTransform, objectScale, yDirection, originX, originY);
	}

	/**
	 * @param objectScale the pixels per model unit of the objects
	 * @return the transform matrix of {@link #createObjectTransformations(double)}
	 */
	public CTransform3D createObjectTransformMatrix(double objectScale) {
		return createObjectTransformations(objectScale).getTransformMatrix();
	}
}
