/*
 * Checks formulas parsed into an analysis: normalised formula text, mass, exact mass, atom counts,
 * composition and isotope distribution. The assertions show output ordering carbon, then hydrogen,
 * then the other symbols alphabetically, with isotopes and charged atoms kept in brackets.
 * Malformed input throws InvalidFormulaException.
 */
package com.beldetia.calculations.elemanal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.beldetia.calculations.elemanal.formula.tree.InvalidFormulaException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MolecularFormulasTest {

    @Test
    void analysisOfAFormula() {
        ElementalAnalysis acid = MolecularFormulas.createAnalysis("CH3COOH");
        assertEquals("C2H4O2", acid.formula());
        // The composition iterates in C, H, O order; each percentage is rounded half-up to two
        // decimals before comparing.
        assertEquals(new BigDecimal("60.052"), acid.mass());
        assertEquals(8, acid.atomCount().intValue());
        assertEquals(2, acid.atomCount(8).intValue());
        List<String> composition = new ArrayList<>();
        for (Map.Entry<?, BigDecimal> entry : acid.composition().entrySet()) {
            composition.add(entry.getKey() + " " + entry.getValue().setScale(2, RoundingMode.HALF_UP));
        }
        assertEquals(List.of("C 40.00", "H 6.71", "O 53.28"), composition);
        // CH4's exact mass is 16.031300128, against a nominal 16.
        assertEquals(new BigDecimal("16.031300128"), MolecularFormulas.createAnalysis("CH4").exactMass());
    }

    @Test
    void groupsIsotopesAndCharges() {
        // The parenthesised group counts twice, giving 2 + 1 = 3 carbons.
        assertEquals("C3H6O", MolecularFormulas.createAnalysis("(CH3)2CO").formula());
        ElementalAnalysis labelled = MolecularFormulas.createAnalysis("D3[13C]HT");
        assertEquals("[13C]H[2H]3[3H]", labelled.formula());
        // atomCount(1) counts every hydrogen isotope, 1 H + 3 D + 1 T = 5, while atomCount(1, 2)
        // counts only the 3 deuteriums.
        assertEquals(5, labelled.atomCount(1).intValue());
        assertEquals(3, labelled.atomCount(1, 2).intValue());
        assertEquals("Cl[Na+]", MolecularFormulas.createAnalysis("[Na+]Cl").formula());
        assertEquals("[Fe+3]2O3", MolecularFormulas.createAnalysis("O3[Fe+3]2").formula());
        assertEquals("C[2H+][O-2]", MolecularFormulas.createAnalysis("[O-2][2H+]C").formula());
    }

    @Test
    void invalidFormulas() {
        // Rejected inputs include an unknown symbol, a lower-case symbol, the empty string,
        // unbalanced or empty parentheses, an unclosed bracket and a charge without a symbol. Each
        // formula is passed as the failure message.
        for (String formula : new String[] {"Xx", "CH3Q", "", "c", "C2(H", "(CH3", "C)", "()", "[2H", "[+]"}) {
            assertThrows(InvalidFormulaException.class, () -> MolecularFormulas.createAnalysis(formula), formula);
        }
    }

    @Test
    void isotopeDistributionOfChlorine() {
        // The peaks lie at 35+35, 35+37 and 37+37 chlorine. With abundances of 75.76 and 24.24,
        // the heights are 75.76²/100 = 57.395776, 2·75.76·24.24/100 = 36.728448 and 24.24²/100 =
        // 5.875776.
        Map<BigDecimal, BigDecimal> peaks = MolecularFormulas.createAnalysis("Cl2").isotopeDistribution();
        assertEquals(List.of(new BigDecimal("69.93770536"), new BigDecimal("71.93475527"), new BigDecimal("73.93180518")),
                new ArrayList<>(peaks.keySet()));
        assertEquals(List.of(new BigDecimal("57.395776"), new BigDecimal("36.728448"), new BigDecimal("5.875776")),
                new ArrayList<>(peaks.values()));
    }
}
