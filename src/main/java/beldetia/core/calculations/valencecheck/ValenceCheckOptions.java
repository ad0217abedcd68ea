package beldetia.core.calculations.valencecheck;

/**
 * The options of a molecule's valence check.
 */
public final class ValenceCheckOptions {

    /** The usual valence rules. */
    public static final ValenceCheckOptions DEFAULT = new ValenceCheckOptions();

    private ValenceCheckOptions() {
    }
}
