package com.beldetia.calculations.elemanal;

import beldetia.common.util.Pair;
import beldetia.core.calculations.ElementalAnalysisCalc;
import beldetia.enumeration.MarkushEnumeratorFactory;
import beldetia.enumeration.MolEnumerator;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;

import com.beldetia.calculations.elemanal.elements.CachedPeriodicTable;
import com.beldetia.calculations.elemanal.elements.PeriodicTable;
import com.beldetia.calculations.elemanal.formula.FormulaAtom;
import com.beldetia.calculations.elemanal.formula.tree.InvalidFormulaException;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multiset;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * This class captures the previous behavior of
 * {@link beldetia.core.calculations.ElementalAnalysisCalc} and provides an
 * adaptor over the new {@link ElementalAnalysis}.
 */
public class LegacyElementalAnalysisWrapper {
    /**
     * The molecule that was set with the
     * {@link #setMolecule(Molecule, boolean)} call.
     */
    private Molecule inputMolecule;

    /**
     * The legacy elemental analysis calculation object.
     */
    private final ElementalAnalysisCalc legacyCalculation;

    /**
     * Present only after setMolecule(mol, true) built an analysis from the pseudo atoms; every
     * query checks it first and otherwise answers from legacyCalculation.
     */
    private Optional<ElementalAnalysis> elemAnal;

    /**
     * Starts absent, so queries go to the legacy calculation until a molecule has been analyzed.
     */
    public LegacyElementalAnalysisWrapper() {
        this.legacyCalculation = new ElementalAnalysisCalc();
        this.elemAnal = Optional.absent();
    }

    /**
     * Tries to build the formula from the pseudo atoms with
     * {@link CachedPeriodicTable} if asked to do so.
     *
     * @param mol              molecule to analyze
     * @param formulafrompseudo if <code>true</code> tries to build the formula from the
     *                          pseudo atoms
     */
    public void setMolecule(Molecule mol, boolean formulafrompseudo) {
        if (formulafrompseudo) {
            try {
                // inputMolecule is read later by the dot-disconnected methods, which run only
                // while elemAnal is present; it is assigned only on this branch.
                inputMolecule = mol.clone();
                // An InvalidFormulaException from a pseudo atom alias skips the rest of this block
                // and lands in the catch, which analyzes the original mol with the legacy
                // calculation.
                this.elemAnal = Optional.of(elementalAnalysis(inputMolecule));

                // the legacy calculation gets an empty molecule
                legacyCalculation.setMolecule(new Molecule());
            } catch (InvalidFormulaException ife) {
                // The pseudo atoms didn't have valid formula
                // so we fall back to the legacy ElementalAnalysisCalc.
                legacyCalculation.setMolecule(mol);
                // Reset so that an analysis kept from an earlier call cannot answer queries about
                // this molecule.
                this.elemAnal = Optional.absent();
            }
        } else {
            // Without pseudo-atom handling, the legacy calculation always answers.
            legacyCalculation.setMolecule(mol);
            this.elemAnal = Optional.absent();
        }
    }

    /**
     * Sets the formula to analyze.
     *
     * @param formula elemental formula
     */
    public void setMolecule(String formula) {
        // A formula string is always handled by the legacy calculation, and any earlier analysis
        // is dropped.
        legacyCalculation.setMolecule(formula);
        this.elemAnal = Optional.absent();
    }

    /**
     * @return total number of atoms
     * @see beldetia.core.calculations.ElementalAnalysisCalc#atomCount()
     */
    public int atomCount() {
        if (elemAnal.isPresent()) {
            // Narrowed to int by intValue, so a count beyond the int range does not keep its
            // value.
            return elemAnal.get().atomCount().intValue();
        } else {
            return legacyCalculation.atomCount();
        }
    }

    /**
     * @param z atomic number
     * @return number of specified atoms
     * @see beldetia.core.calculations.ElementalAnalysisCalc#atomCount(int)
     */
    public int atomCount(int z) {
        if (elemAnal.isPresent()) {
            return elemAnal.get().atomCount(z).intValue();
        } else {
            return legacyCalculation.atomCount(z);
        }
    }

    /**
     * @param z atomic number
     * @param m mass number
     * @return number of specified atoms
     * @see beldetia.core.calculations.ElementalAnalysisCalc#atomCount(int,
     * int)
     */
    public int atomCount(int z, int m) {
        if (elemAnal.isPresent()) {
            return elemAnal.get().atomCount(z, m).intValue();
        } else {
            return legacyCalculation.atomCount(z, m);
        }
    }

    /**
     * @return molecular mass
     */
    public double mass() {
        if (elemAnal.isPresent()) {
            return elemAnal.get().mass().doubleValue();
        } else {
            return legacyCalculation.mass();
        }
    }

    /**
     * @return precision of mass calculation
     * @see #mass()
     */
    public int massPrecision() {
        if (elemAnal.isPresent()) {
            // The precision is the scale of the BigDecimal mass, the number of decimal digits; for
            // example, 18.015 gives 3.
            return elemAnal.get().mass().scale();
        } else {
            return legacyCalculation.massPrecision();
        }
    }

    /**
     * @return exact molecular mass
     */
    public double exactMass() {
        if (elemAnal.isPresent()) {
            return elemAnal.get().exactMass().doubleValue();
        } else {
            return legacyCalculation.exactMass();
        }
    }

    /**
     * @return precision of exact mass calculation
     * @see #exactMass()
     */
    public int exactMassPrecision() {
        if (elemAnal.isPresent()) {
            return elemAnal.get().exactMass().scale();
        } else {
            return legacyCalculation.exactMassPrecision();
        }
    }

    /**
     * @return formula
     * @see beldetia.core.calculations.ElementalAnalysisCalc#formula()
     */
    public String formula() {
        if (elemAnal.isPresent()) {
            return elemAnal.get().formula();
        } else {
            return legacyCalculation.formula();
        }
    }

    /**
     * @param digits passed to the legacy calculation; ignored otherwise
     * @return formula
     * @see beldetia.core.calculations.ElementalAnalysisCalc#formula(int)
     */
    public String formula(int digits) {
        // The analysis has no digits setting, so both formula overloads return the same string
        // here.
        if (elemAnal.isPresent()) {
            return elemAnal.get().formula();
        } else {
            return legacyCalculation.formula(digits);
        }
    }

    /**
     * deuterium is marked as D
     *
     * @return isotope formula
     * @see #isotopeFormula(boolean)
     */
    public String isotopeFormula() {
        return isotopeFormula(true);
    }

    /**
     * @param symbolD mark hydrogen isotopes as D and T
     * @return isotope formula
     * @see beldetia.core.calculations.ElementalAnalysisCalc#isotopeFormula(boolean)
     */
    public String isotopeFormula(boolean symbolD) {
        // With symbolD false, the formula is returned as the analysis produced it, with no D or T
        // rewriting.
        if (elemAnal.isPresent()) {
            return
                    symbolD
                    ? replaceHydrogenIsotopesToDT(elemAnal.get().formula())
                    : elemAnal.get().formula()
                    ;
        } else {
            return legacyCalculation.isotopeFormula(symbolD);
        }
    }

    /**
     * @return elemental formula where disconnected groups are separated by DOT
     */
    public String dotDisconnectedFormula() {
        if (elemAnal.isPresent()) {
            // Recomputed from inputMolecule, one analysis per fragment, on every call; the stored
            // elemAnal is not used.
            Iterable<String> fragmentFormulas = fragmentFormulas(inputMolecule);
            return Joiner.on('.').join(fragmentFormulas);
        } else {
            return legacyCalculation.dotDisconnectedFormula();
        }
    }

    /**
     * @return elemental formula where disconnected groups are separated by DOT
     *         and groups are marked with parenthesis
     */
    public String dotDisconnectedFormulaWithGrouping() {
        if (elemAnal.isPresent()) {
            // ImmutableMultiset counts equal fragment formulas and keeps the order of first
            // appearance; fragments C2H6O, H2O, H2O give "(C2H6O)1.(H2O)2", and a count of 1 is
            // still written.
            Iterable<String> groupedFragmentFormulas =
                    Iterables.transform(
                            ImmutableMultiset.copyOf(
                                    fragmentFormulas(inputMolecule)
                            ).entrySet(),
                            new Function<Multiset.Entry<String>, String>() {
                                @Override
                                public String apply(Multiset.Entry<String> input) {
                                    return
                                            '(' +
                                                    input.getElement() +
                                                    ')' +
                                                    input.getCount();
                                }
                            }
                    );

            return Joiner.on('.').join(groupedFragmentFormulas);
        } else {
            return legacyCalculation.dotDisconnectedFormulaWithGrouping();
        }
    }

    /**
     * Differs from {@link #isotopeFormula(boolean)} only in the iteration order
     * of the atoms (the order of the composing fragments)
     *
     * @return isotope formula where the disconnected fragments are separated
     *         with a dot
     */
    public String dotDisconnectedIsotopeFormula() {
        return dotDisconnectedIsotopeFormula(true);
    }

    /**
     * Differs from {@link #isotopeFormula(boolean)} only in the iteration order
     * of the atoms (the order of the composing fragments)
     *
     * @param symbolD mark hydrogen isotopes as D and T
     * @return isotope formula where the disconnected fragments are separated
     *         with a dot
     */
    public String dotDisconnectedIsotopeFormula(boolean symbolD) {
        if (elemAnal.isPresent()) {
            String dotSeparatedFormula =
                    Joiner.on('.').join(fragmentFormulas(inputMolecule));

            // The D/T rewriting runs on the joined string, so it applies to every fragment at
            // once.
            return
                    symbolD
                    ? replaceHydrogenIsotopesToDT(dotSeparatedFormula)
                    : dotSeparatedFormula
                    ;
        } else {
            return legacyCalculation.dotDisconnectedIsotopeFormula(symbolD);
        }
    }

    /**
     * @param precision number of decimal places of the percentages
     * @return string containing mass percentages of present elements
     */
    public String composition(int precision) {
        // Output order follows the iteration order of the composition map.
        if (elemAnal.isPresent()) {
            return compositionMapToString(
                    elemAnal.get().composition(),
                    precision
            );
        } else {
            return legacyCalculation.composition(precision);
        }
    }

    /**
     * @param precision number of decimal places of the percentages
     * @return the same as {@link #composition(int)}
     */
    public String isotopeComposition(int precision) {
        // The analysis has no separate isotope composition, so this returns exactly what
        // composition(precision) returns.
        if (elemAnal.isPresent()) {
            return compositionMapToString(
                    elemAnal.get().composition(),
                    precision
            );
        } else {
            return legacyCalculation.isotopeComposition(precision);
        }
    }

    /**
     * This method behaves the same as {@link #isotopeComposition(int)} except
     * that it ignores the boolean argument of the call.
     *
     * @param precision number of decimal places of the percentages
     * @param symbolD passed to the legacy calculation only
     * @return the same as {@link #composition(int)}
     */
    public String isotopeComposition(int precision, boolean symbolD) {
        if (elemAnal.isPresent()) {
            return compositionMapToString(
                    elemAnal.get().composition(),
                    precision
            );
        } else {
            return legacyCalculation.isotopeComposition(precision, symbolD);
        }
    }

    /**
     * Produces the list of pairs of isotope amount.
     *
     * @param exactMass passed to the legacy calculation only
     * @return list of (mass, amount) pairs
     */
    public List<Pair<BigDecimal, BigDecimal>> calcIsotopeDistribution(
            boolean exactMass
    ) {
        // exactMass is ignored here; the pairs follow the iteration order of the distribution map.
        if (elemAnal.isPresent()) {
            List<Pair<BigDecimal, BigDecimal>> list = Lists.newArrayList();
            for (Map.Entry<BigDecimal, BigDecimal> entry :
                    elemAnal.get().isotopeDistribution().entrySet()) {
                list.add(new Pair<BigDecimal, BigDecimal>(
                        entry.getKey(),
                        entry.getValue()
                ));
            }
            return list;
        } else {
            return legacyCalculation.calcIsotopeDistribution(exactMass);
        }
    }

    /**
     * Formats each entry as "<key> (<percent>%)" and joins the entries with ", ". Percentages are
     * rounded HALF_UP to the given scale; for example, 52.145 at scale 2 becomes "52.15". A scale
     * of 0 drops the decimal point.
     */
    private static String compositionMapToString(
            Map<FormulaAtom, BigDecimal> composition,
            int scale
    ) {
        Iterable<String> strings =
                Iterables.transform(
                        composition.entrySet(),
                        new Function<Map.Entry<FormulaAtom, BigDecimal>, String>() {
                            @Override
                            public String apply(Map.Entry<FormulaAtom, BigDecimal> input) {
                                return
                                        input.getKey().toString() +
                                                " (" +
                                                input.getValue().setScale(
                                                        scale,
                                                        RoundingMode.HALF_UP
                                                ) +
                                                "%)";
                            }
                        }
                );
        return Joiner.on(", ").join(strings);
    }

    private static ElementalAnalysis elementalAnalysis(Molecule mol) {
        MarkushEnumeratorFactory mef = new MarkushEnumeratorFactory(
                2048
        );

        // Only the first enumerated structure is analyzed; any others are not consulted.
        MolEnumerator me = mef.createEnumerator(mol);
        Molecule input = me.nextElement();

        input.ungroupSgroups();

        PeriodicTable periodicTable = new CachedPeriodicTable();
        ElementalAnalysisBuilder builder =
                new ElementalAnalysisBuilder(periodicTable);

        for (MolAtom atom : input.atoms()) {
            // A pseudo atom contributes the formula parsed from its alias and gets no implicit
            // hydrogens. An invalid alias throws InvalidFormulaException to the caller.
            if (atom.isPseudo()) {
                builder.addFormula(atom.getAliasstr());
            } else {
                // A mass number of 0 means that no isotope is given, so the element is used;
                // otherwise the specific isotope is used, keeping the atom's charge.
                builder.addElement(
                        atom.getMassno() == 0
                        ? periodicTable.getElement(
                                atom.getAtno(),
                                atom.getCharge()
                        )
                        : periodicTable.getIsotope(
                                atom.getAtno(),
                                atom.getMassno(),
                                atom.getCharge()
                        )
                );

                // Implicit hydrogens are added as neutral hydrogen, with the atom's implicit H
                // count as the multiplier.
                builder.addElement(
                        periodicTable.getElement(1, 0),
                        atom.getImplicitHcount()
                );
            }
        }
        return builder.build();
    }

    /**
     * @param input molecule
     * @return a list of Elemental formulas corresponding to the disconnected
     *         parts of the molecule
     */
    private static List<String> fragmentFormulas(Molecule input) {
        Molecule[] fragments = input.clone().findFrags(Molecule.class, 0);
        // Lists.transform returns a lazy view, so each fragment is analyzed again every time the
        // list is iterated.
        return Lists.transform(Arrays.asList(fragments),
                new Function<Molecule, String>() {
                    @Override
                    public String apply(Molecule input) {
                        return elementalAnalysis(input).formula();
                    }
                }
        );
    }

    /**
     * "[2H]" becomes "D", dropping the brackets, while a charged "[2H+]" becomes "[D+]" and keeps
     * its brackets. The same rules turn 3H into T.
     */
    private static String replaceHydrogenIsotopesToDT(String formula) {
        return
                formula
                        .replaceAll(
                                "\\[2H\\]|(?<=\\[)2H(?=[+-])",
                                "D"
                        )
                        .replaceAll(
                                "\\[3H\\]|(?<=\\[)3H(?=[+-])",
                                "T"
                        );
    }
}
