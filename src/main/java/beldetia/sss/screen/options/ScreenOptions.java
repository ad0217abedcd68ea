/*
 * Holds how a query's charge, isotope and radical are matched. The constructor sets the three
 * values once and the getters read them back, so an instance never changes after it is built.
 */
package beldetia.sss.screen.options;

import beldetia.sss.search.options.AtomPropertyMatchingOption;

/**
 * The options a query is screened with: how its atoms' charge, isotope and radical are matched.
 */
public class ScreenOptions {

    private final AtomPropertyMatchingOption chargeMatchingOption;
    private final AtomPropertyMatchingOption isotopeMatchingOption;
    private final AtomPropertyMatchingOption radicalMatchingOption;

    /**
     * The arguments are stored as given, in the order charge, isotope, radical; passing them in
     * another order swaps which property each option governs.
     */
    public ScreenOptions(AtomPropertyMatchingOption chargeMatchingOption, AtomPropertyMatchingOption isotopeMatchingOption,
            AtomPropertyMatchingOption radicalMatchingOption) {
        this.chargeMatchingOption = chargeMatchingOption;
        this.isotopeMatchingOption = isotopeMatchingOption;
        this.radicalMatchingOption = radicalMatchingOption;
    }

    public AtomPropertyMatchingOption getChargeMatchingOption() {
        return chargeMatchingOption;
    }

    public AtomPropertyMatchingOption getIsotopeMatchingOption() {
        return isotopeMatchingOption;
    }

    public AtomPropertyMatchingOption getRadicalMatchingOption() {
        return radicalMatchingOption;
    }
}
