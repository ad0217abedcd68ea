/*
 * Creates one hit target for each graphical object in the document. Text boxes get transformations
 * derived from the stored scale. Every other object uses the transformations passed in, so
 * text-box targets follow a separately scaled mapping.
 */
package beldetia.marvin.sketch.hit.collector;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.TargetCollector;
import beldetia.marvin.sketch.hit.target.chemical.ChemicalTargets;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MTextBox;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects {@link beldetia.marvin.sketch.hit.target.chemical.ChemicalTargets#mObjectTarget(MObject, MolPainterTransformations)}
 */
class MObjectCollector implements TargetCollector {

    /**
     * Fixed at construction and applied only when a text box is met.
     */
    private double scale;

    MObjectCollector(double scale) {
        this.scale = scale;
    }

    @Override
    public Collection<Hitable> collectTargets(MDocument doc, MolPainterTransformations transformations) {
        Collection<Hitable> result = new ArrayList<>();
        for (MObject obj : doc.getAllObjects()) {
            // The replacement holds for this object only, so a text box does not change the
            // transformations used for the objects after it.
            MolPainterTransformations objectTransformations = transformations;
            if (obj instanceof MTextBox) {
                objectTransformations = transformations.createObjectTransformations(scale);
            }
            result.add(ChemicalTargets.mObjectTarget(obj, objectTransformations));
        }
        return result;
    }
}
