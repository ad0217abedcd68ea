/*
 * Makes a bond a hit candidate from the screen segment between its two atoms. The segment is fixed
 * at construction from the atom locations of that moment.
 */
package beldetia.marvin.sketch.hit.target.chemical;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.hit.BondPO;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.PointedObject;
import beldetia.struc.MolBond;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A bond, hit within the limit of the segment between its atoms' screen points.
 */
class BondTarget implements Hitable {

    private final MolBond bond;
    private final Line2D segment;

    BondTarget(MolBond bond, MolPainterTransformations transformations) {
        this.bond = bond;
        this.segment = new Line2D.Double(transformations.transform(bond.getAtom1().getLocation()),
                transformations.transform(bond.getAtom2().getLocation()));
    }

    @Override
    public boolean contains(Point2D location, double limit) {
        // ptSegDist measures to the nearest point of the finite segment, not of the infinite line;
        // for example, with atoms at (0,0) and (10,0), the cursor at (13,4) is 5 from the end
        // (10,0) and hits with limit 5.
        return segment.ptSegDist(location) <= limit;
    }

    @Override
    public PointedObject getAsPointedObject() {
        return new BondPO(bond);
    }
}
