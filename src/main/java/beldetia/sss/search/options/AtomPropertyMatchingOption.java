package beldetia.sss.search.options;

/**
 * How an atom property (charge, isotope, radical) of a query atom is matched.
 */
public enum AtomPropertyMatchingOption {
    /** The property is not compared. */
    IGNORE,
    /** A property given on a query atom must be on the matching target atom. */
    MATCH
}
