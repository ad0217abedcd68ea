package beldetia.marvin.sketch.hit;

import java.awt.geom.Point2D;

class HitDetection {

    /**
     * Detects the hit target for a location and a detection target.
     *
     * @param target   The detection target that will be tested against
     * @param location The location to test
     * @param limit     clicking sensitivity
     * @return The detected hit or null
     */
    PointedObject detectHit(DetectionTarget target, Point2D location, double limit) {
        // Candidates are tested in iteration order and the first match is returned, so earlier
        // objects take precedence over overlapping ones.
        for (Hitable obj : target.getHitableObjects()) {
            if (obj.contains(location, limit)) {
                return obj.getAsPointedObject();
            }
        }

        // Null covers both an empty target and no candidate within the limit.
        return null;
    }
}
