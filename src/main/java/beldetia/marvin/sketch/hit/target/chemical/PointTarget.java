package beldetia.marvin.sketch.hit.target.chemical;

import beldetia.marvin.sketch.hit.Hitable;

import java.awt.geom.Point2D;

/**
 * A candidate marked by a spot on the screen, hit within the limit of the spot.
 */
abstract class PointTarget implements Hitable {

    private final Point2D screenLocation;
    private final double radius;

    /**
     * @param screenLocation the centre of the spot
     * @param radius         the radius of the spot in pixels, 0 for a point
     */
    PointTarget(Point2D screenLocation, double radius) {
        this.screenLocation = screenLocation;
        this.radius = radius;
    }

    @Override
    public boolean contains(Point2D location, double limit) {
        return screenLocation.distance(location) <= radius + limit;
    }
}
