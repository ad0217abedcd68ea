/*
 * Static factory for the collectors in this package. Several collector constructors are
 * package-private, so code elsewhere obtains them here. Each call creates a new instance and
 * passes its arguments straight to the constructor.
 */
package beldetia.marvin.sketch.hit.collector;

import beldetia.marvin.paint.internal.AtomLabeller;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.marvin.sketch.hit.TargetCollector;
import beldetia.struc.MolAtom;

public class Collectors {

    public static TargetCollector atomCollector() {
        return new AtomCollector();
    }

    public static TargetCollector chargeCollector(AtomLabeller atomLabeller, FontSettings fontSettings) {
        return new ChargeCollector(atomLabeller, fontSettings);
    }

    public static TargetCollector bondCollector() {
        return new BondCollector();
    }

    /**
     * Called with no source atoms, the varargs array is empty, which selects valid source pairs
     * rather than sink pairs.
     */
    public static TargetCollector atomPairCollector(double[] weights, MolAtom ... source) {
        return new AtomPairCollector(weights, source);
    }

    public static TargetCollector noStructureCollector(FontSettings fontSettings) {
        return new NoStructureCollector(fontSettings);
    }

    public static TargetCollector sgroupCollector(FontSettings fontSettings) {
        return new SgroupCollector(fontSettings);
    }

    /**
     * The scale is only used for text boxes, to derive their own object transformations.
     */
    public static TargetCollector mObjectCollector(double scale) {
        return new MObjectCollector(scale);
    }

    public static TargetCollector mPointCollector(double scale) {
        return new MPointCollector(scale);
    }
}
