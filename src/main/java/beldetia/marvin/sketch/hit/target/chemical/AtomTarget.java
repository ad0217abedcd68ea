/*
 * Makes an atom a hit candidate: its location is transformed once, at construction, to a screen
 * point, and PointTarget hits the cursor within the limit alone.
 */
package beldetia.marvin.sketch.hit.target.chemical;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.hit.AtomPO;
import beldetia.marvin.sketch.hit.PointedObject;
import beldetia.struc.MolAtom;

/**
 * An atom, hit within the limit of its screen point.
 */
class AtomTarget extends PointTarget {

    private final MolAtom atom;

    AtomTarget(MolAtom atom, MolPainterTransformations transformations) {
        super(transformations.transform(atom.getLocation()), 0);
        this.atom = atom;
    }

    @Override
    public PointedObject getAsPointedObject() {
        // Each call makes a new AtomPO for the same atom.
        return new AtomPO(atom);
    }
}
