/*
 * Tests a location against a limit and turns a hit into a pointed object.
 */
package beldetia.marvin.sketch.hit;

import java.awt.geom.Point2D;

public interface Hitable {
    boolean contains(Point2D location, double limit);

    PointedObject getAsPointedObject();
}
