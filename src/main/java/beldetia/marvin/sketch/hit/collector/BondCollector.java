/*
 * Turns every bond of the document's main molecule graph into a hit target, one per bond in array
 * order, each placed with the painter transformations passed in.
 */
package beldetia.marvin.sketch.hit.collector;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.TargetCollector;
import beldetia.marvin.sketch.hit.target.chemical.ChemicalTargets;
import beldetia.struc.MDocument;
import beldetia.struc.MolBond;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects {@link beldetia.marvin.sketch.hit.target.chemical.BondTarget}
 */
public class BondCollector implements TargetCollector {

    public BondCollector() {
    }

    /**
     * A new list is built on each call, so a graph without bonds gives an empty list.
     */
    @Override
    public Collection<Hitable> collectTargets(MDocument doc, MolPainterTransformations transformations) {
        List<Hitable> result = new ArrayList<>();
        for (MolBond bond : doc.getMainMoleculeGraph().getBondArray()) {
            result.add(ChemicalTargets.bondTarget(bond, transformations));
        }
        return result;
    }
}
