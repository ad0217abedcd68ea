/*
 * Creates hit targets for the S-groups of the main molecule. It skips groups that are not visible
 * and superatom groups that are contracted. Each kept group gets a target built with the
 * transformations passed in and the stored font settings.
 */
package beldetia.marvin.sketch.hit.collector;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.TargetCollector;
import beldetia.marvin.sketch.hit.target.chemical.ChemicalTargets;
import beldetia.struc.MDocument;
import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.SuperatomSgroup;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects {@link beldetia.marvin.sketch.hit.target.chemical.SgroupTarget}
 */
class SgroupCollector implements TargetCollector {

    private FontSettings fontSettings;

    SgroupCollector(FontSettings fontSettings) {
        this.fontSettings = fontSettings;
    }

    @Override
    public Collection<Hitable> collectTargets(MDocument doc, MolPainterTransformations transformations) {
        Collection<Hitable> result = new ArrayList<>();
        // The cast assumes the main molecule graph is a Molecule, since the group array is read
        // from that type.
        for (Sgroup g : ((Molecule) doc.getMainMoleculeGraph()).getSgroupArray()) {
            // For example, a visible expanded superatom group is kept, a visible contracted one is
            // dropped, and a hidden group of any kind is dropped.
            if (g.isVisible() && !isContractedSuperatomSgroup(g)) {
                result.add(ChemicalTargets.sgroupTarget(g, transformations, fontSettings));
            }
        }
        return result;
    }

    /**
     * True only for superatom groups that report themselves contracted; every other group type
     * gives false.
     */
    private boolean isContractedSuperatomSgroup(Sgroup g) {
        return g instanceof SuperatomSgroup && ((SuperatomSgroup) g).isContracted();
    }
}
