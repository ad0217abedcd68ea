/*
 * Wraps each NoStructure item found in the document in a hit target. Every target receives the
 * transformations passed in and the font settings stored at construction.
 */
package beldetia.marvin.sketch.hit.collector;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.TargetCollector;
import beldetia.marvin.sketch.hit.target.chemical.ChemicalTargets;
import beldetia.struc.MDocument;
import beldetia.struc.NoStructure;

import java.util.ArrayList;
import java.util.Collection;

public class NoStructureCollector implements TargetCollector {

    /**
     * The null initializer is always overwritten by the constructor, which may itself store null.
     */
    private FontSettings fontSettings = null;

    NoStructureCollector(FontSettings fontSettings) {
        this.fontSettings = fontSettings;
    }

    /**
     * Collect {@link NoStructureTarget} from document.
     */
    @Override
    public Collection<Hitable> collectTargets(MDocument doc, MolPainterTransformations transformations) {
        // A new list is built on each call, so a document without such items gives an empty list.
        Collection<Hitable> hitables = new ArrayList<>();
        for (NoStructure s : NoStructure.getAllFromDocument(doc)) {
            hitables.add(ChemicalTargets.noStructureTarget(s, transformations, fontSettings));
        }
        return hitables;
    }
}
