/*
 * Makes a NoStructure a hit candidate as a round spot at its transformed location, with a radius
 * of half the label font's size. The cursor hits within that radius plus the limit.
 */
package beldetia.marvin.sketch.hit.target.chemical;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.marvin.sketch.hit.NoStructurePO;
import beldetia.marvin.sketch.hit.PointedObject;
import beldetia.struc.NoStructure;

/**
 * A NoStructure, whose mark is a spot of the label font's size at its location.
 */
class NoStructureTarget extends PointTarget {

    private final NoStructure structure;

    NoStructureTarget(NoStructure structure, MolPainterTransformations transformations, FontSettings fontSettings) {
        // For example, a font of size 12 gives radius 6, so with limit 3 the cursor hits up to 9
        // pixels from the location.
        super(transformations.transform(structure.getLocation()), fontSettings.getFont().getSize2D() / 2);
        this.structure = structure;
    }

    @Override
    public PointedObject getAsPointedObject() {
        return new NoStructurePO(structure);
    }
}
