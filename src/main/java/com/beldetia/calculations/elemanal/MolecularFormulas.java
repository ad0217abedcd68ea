/*
 * Offers one static entry point that parses a formula string into an ElementalAnalysis, resolving
 * elements through a new CachedPeriodicTable.
 */
package com.beldetia.calculations.elemanal;

import com.beldetia.calculations.elemanal.elements.CachedPeriodicTable;
import com.beldetia.common.annotations.PublicAPI;

@PublicAPI
public class MolecularFormulas {
    private MolecularFormulas() {
    }

    public static ElementalAnalysis createAnalysis(String formula) {
        ElementalAnalysisBuilder builder =
                new ElementalAnalysisBuilder(new CachedPeriodicTable());

        builder.addFormula(formula);
        return builder.build();
    }
}
