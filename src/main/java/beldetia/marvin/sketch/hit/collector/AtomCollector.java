/*
 * Turns every atom of the document's main molecule graph into a hit target, one per atom in array
 * order, each placed on screen with the painter transformations passed in.
 */
package beldetia.marvin.sketch.hit.collector;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.TargetCollector;
import beldetia.marvin.sketch.hit.target.chemical.ChemicalTargets;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects {@link beldetia.marvin.sketch.hit.target.chemical.AtomTarget}
 */
class AtomCollector implements TargetCollector {

    AtomCollector() {
    }

    /**
     * A new list is built on each call, so a molecule without atoms gives an empty list.
     */
    @Override
    public Collection<Hitable> collectTargets(MDocument doc, MolPainterTransformations transformations) {
        List<Hitable> result = new ArrayList<>();
        for (MolAtom atom : doc.getMainMoleculeGraph().getAtomArray()) {
            result.add(ChemicalTargets.atomTarget(atom, transformations));
        }
        return result;
    }
}
