package beldetia.marvin.sketch.hit.target.chemical;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.atom.label.alternate.charge.ChargeContext;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.NoStructure;
import beldetia.struc.Sgroup;

/**
 * Static factories of the hit candidates of chemical objects. Each tests screen points, with the
 * limit in pixels, against the object as the given transformations place it on the screen.
 */
public class ChemicalTargets {

    private ChemicalTargets() {
    }

    public static Hitable atomTarget(MolAtom atom, MolPainterTransformations transformations) {
        return new AtomTarget(atom, transformations);
    }

    public static Hitable bondTarget(MolBond bond, MolPainterTransformations transformations) {
        return new BondTarget(bond, transformations);
    }

    public static Hitable mObjectTarget(MObject object, MolPainterTransformations transformations) {
        return new MObjectTarget(object, transformations);
    }

    public static Hitable mPointTarget(MPoint point, MolPainterTransformations transformations) {
        return new MPointTarget(point, transformations);
    }

    public static Hitable noStructureTarget(NoStructure structure, MolPainterTransformations transformations, FontSettings fontSettings) {
        return new NoStructureTarget(structure, transformations, fontSettings);
    }

    public static Hitable sgroupTarget(Sgroup sgroup, MolPainterTransformations transformations, FontSettings fontSettings) {
        return new SgroupTarget(sgroup, transformations, fontSettings);
    }

    public static Hitable chargeTarget(ChargeContext context, MolPainterTransformations transformations) {
        return new ChargeTarget(context);
    }

    /**
     * @param weights passed to the pointed object unchanged: the weights of the two atoms in the
     *                pointed location, null for the midpoint
     */
    public static Hitable atomPairTarget(MolAtom atom1, MolAtom atom2, MolPainterTransformations transformations, double[] weights) {
        return new AtomPairTarget(atom1, atom2, transformations, weights);
    }
}
