/*
 * Builds atom-pair hit targets for electron-flow placement. The number of source atoms given at
 * construction decides which pairs the validators return. collectTargets gets the valid pairs from
 * the main molecule, and asHitables wraps each pair in a target that carries the stored weights.
 */
package beldetia.marvin.sketch.hit.collector;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.TargetCollector;
import beldetia.marvin.sketch.hit.target.chemical.ChemicalTargets;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.graphics.util.EFlowPlacementValidators;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects {@link beldetia.marvin.sketch.hit.target.chemical.AtomPairTarget}
 */
public class AtomPairCollector implements TargetCollector {

    private MolAtom[] source;

    private double[] weights;

    /**
     * With no atoms the varargs array is empty, not null. Both arrays are stored as passed,
     * without copying.
     */
    AtomPairCollector(double[] weights, MolAtom ... source) {
        this.weights = weights;
        this.source = source;
    }

    @Override
    public Collection<Hitable> collectTargets(MDocument doc, MolPainterTransformations transformations) {
        // The cast assumes the main molecule graph is a Molecule; any other graph type throws
        // ClassCastException.
        Molecule mol = (Molecule) doc.getMainMoleculeGraph();
        MolAtom[][] validPairs;
        if (source != null) {
            // Zero source atoms asks for valid source pairs. One atom asks for sink pairs relative
            // to that atom, and two atoms ask for sink pairs relative to the bond between them.
            // Three or more atoms, or a null array, yield no targets.
            switch (source.length) {
            case 0: validPairs = EFlowPlacementValidators.getValidSourceAtomPairs(mol); break;
            case 1: validPairs = EFlowPlacementValidators.getValidSinkAtomPairs(mol, source[0]); break;
            case 2: validPairs = EFlowPlacementValidators.getValidSinkAtomPairs(mol, source[0].getBondTo(source[1]));break;
            default: validPairs = new MolAtom[0][]; break;
            }
        } else validPairs = new MolAtom[0][];
        return asHitables(validPairs, transformations);
    }

    /**
     * Each inner array is read at indexes 0 and 1, so it must hold at least two atoms. The same
     * weights array is shared by every target.
     */
    private Collection<Hitable> asHitables(MolAtom[][] validPairs, MolPainterTransformations transformations) {
        Collection<Hitable> result = new ArrayList<>();
        for (MolAtom[] pair : validPairs) {
            Hitable h = ChemicalTargets.atomPairTarget(pair[0], pair[1], transformations, weights);
            result.add(h);
        }
        return result;
    }
}
