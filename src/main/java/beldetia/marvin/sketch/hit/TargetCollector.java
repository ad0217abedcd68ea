package beldetia.marvin.sketch.hit;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MDocument;

import java.util.Collection;

/**
 * This interface is implemented by the classes who want to fill a set of Hitable instances for a DetectionTarget.
 */
public interface TargetCollector {


    /**
     * Collects targets for detection from the given document.
     *
     * @param document        The document to collect the targets from.
     * @param transformations The transformation which can be used to calculate the screen location of visual objects.
     *
     * @return Collection of {@link Hitable} objects.
     */
    Collection<Hitable> collectTargets(MDocument document, MolPainterTransformations transformations);
}
