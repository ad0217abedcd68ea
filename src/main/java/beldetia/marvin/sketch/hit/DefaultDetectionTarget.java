package beldetia.marvin.sketch.hit;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MDocument;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The candidates of a document under its paint transforms, gathered by the collectors in the
 * order they were added, so the objects of an earlier collector win over overlapping later ones.
 */
public class DefaultDetectionTarget implements DetectionTarget {

    private final MDocument document;
    private final MolPainterTransformations transformations;
    private final List<TargetCollector> collectors = new ArrayList<>();

    public DefaultDetectionTarget(MDocument document, MolPainterTransformations transformations) {
        this.document = document;
        this.transformations = transformations;
    }

    @Override
    public Iterable<Hitable> getHitableObjects() {
        List<Hitable> result = new ArrayList<>();
        for (TargetCollector collector : collectors) {
            result.addAll(collector.collectTargets(document, transformations));
        }
        return result;
    }

    @Override
    public void addCollector(TargetCollector collector) {
        collectors.add(collector);
    }

    /**
     * The object under a screen point.
     *
     * @param location the screen point
     * @param limit    clicking sensitivity in pixels
     * @return the first candidate within the limit, or null
     */
    public PointedObject detectHit(Point2D location, double limit) {
        return new HitDetection().detectHit(this, location, limit);
    }
}
