/*
 * Rotates (1, 2, 3) to (−2, 1, 3), scales it to (−40, −20, 60) and shifts it to (60, 30, 60), then
 * checks that inverse() maps the point back to (1, 2, 3).
 */
package beldetia.struc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CTransform3DTest {

	@Test
	void composedTransformMapsBackThroughItsInverse() {
		CTransform3D t = new CTransform3D(new double[] {0, -1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0});
		t.scale(20, -20, 20);
		t.translate(100, 50, 0);
		DPoint3 p = new DPoint3(1, 2, 3);
		t.transform(p);
		assertEquals(60, p.x, 1e-9);
		assertEquals(30, p.y, 1e-9);
		assertEquals(60, p.z, 1e-9);
		assertEquals(-20, t.getScale(), 1e-9);
		t.inverse().transform(p);
		assertEquals(1, p.x, 1e-9);
		assertEquals(2, p.y, 1e-9);
		assertEquals(3, p.z, 1e-9);
	}
}
