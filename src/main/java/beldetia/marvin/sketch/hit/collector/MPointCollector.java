/*
 * Creates one hit target for each point reference of every graphical object in the document, so an
 * object with n points adds n targets. Points of text boxes use transformations derived from the
 * stored scale, and points of all other objects use the transformations passed in.
 */
package beldetia.marvin.sketch.hit.collector;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.TargetCollector;
import beldetia.marvin.sketch.hit.target.chemical.ChemicalTargets;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MTextBox;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collect the points of all {@link MObject} in a document.
 */
public class MPointCollector implements TargetCollector {

    private double scale;

    MPointCollector(double scale) {
        this.scale = scale;
    }

    @Override
    public Collection<Hitable> collectTargets(MDocument doc, MolPainterTransformations transformations) {
        Collection<Hitable> result = new ArrayList<>();
        for (MObject obj : doc.getAllObjects()) {
            MolPainterTransformations objectTransformations = transformations;
            if (obj instanceof MTextBox) {
                objectTransformations = transformations.createObjectTransformations(scale);
            }
            // The transformation choice is made once per object and shared by all its points. An
            // object reporting zero point references adds nothing.
            for (int i = 0; i < obj.getPointRefCount(); i++) {
                MPoint p = obj.getPointRef(i, null);
                result.add(ChemicalTargets.mPointTarget(p, objectTransformations));
            }
        }
        return result;
    }
}
