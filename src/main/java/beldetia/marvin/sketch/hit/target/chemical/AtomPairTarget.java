package beldetia.marvin.sketch.hit.target.chemical;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.hit.AtomPairPO;
import beldetia.marvin.sketch.hit.PointedObject;
import beldetia.struc.MolAtom;

/**
 * A pair of atoms, an end of an electron-flow arrow, hit within the limit of the pair's weighted
 * screen point.
 */
class AtomPairTarget extends PointTarget {

    private final AtomPairPO pair;

    AtomPairTarget(MolAtom atom1, MolAtom atom2, MolPainterTransformations transformations, double[] weights) {
        this(new AtomPairPO(atom1, atom2, weights), transformations);
    }

    private AtomPairTarget(AtomPairPO pair, MolPainterTransformations transformations) {
        super(pair.getLocation(transformations), 0);
        this.pair = pair;
    }

    @Override
    public PointedObject getAsPointedObject() {
        return pair;
    }
}
