package beldetia.core.calculations;

import beldetia.common.util.Pair;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;

import com.beldetia.calculations.elemanal.ElementalAnalysis;
import com.beldetia.calculations.elemanal.ElementalAnalysisBuilder;
import com.beldetia.calculations.elemanal.MolecularFormulas;
import com.beldetia.calculations.elemanal.elements.CachedPeriodicTable;
import com.beldetia.calculations.elemanal.elements.PeriodicTable;
import com.beldetia.calculations.elemanal.formula.FormulaAtom;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Multiset;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Elemental analysis of a molecule or a formula, answered by an {@link ElementalAnalysis}. Each
 * atom of a molecule adds its element, or its isotope when it has a mass number, with its charge,
 * and its implicit hydrogens; an atom that is no element, such as a pseudo atom or an R-atom, adds
 * nothing. Before any molecule is set, the analysis is that of an empty molecule.
 */
public class ElementalAnalysisCalc {

	private final PeriodicTable periodicTable = new CachedPeriodicTable();

	private ElementalAnalysis analysis;

	/** The formulas of the disconnected fragments, in the order of their first atoms. */
	private List<String> fragmentFormulas;

	public ElementalAnalysisCalc() {
		setMolecule(new Molecule());
	}

	/**
	 * Analyzes a copy of the molecule whose S-groups are ungrouped.
	 */
	public void setMolecule(Molecule mol) {
		Molecule input = mol.clone();
		input.ungroupSgroups();
		analysis = analysis(input);
		fragmentFormulas = new ArrayList<>();
		for (Molecule fragment : input.findFrags(Molecule.class, 0)) {
			fragmentFormulas.add(analysis(fragment).formula());
		}
	}

	/**
	 * @param formula a formula, analyzed as a single fragment
	 * @throws com.beldetia.calculations.elemanal.formula.tree.InvalidFormulaException for an
	 *         invalid formula
	 */
	public void setMolecule(String formula) {
		analysis = MolecularFormulas.createAnalysis(formula);
		fragmentFormulas = ImmutableList.of(analysis.formula());
	}

	private ElementalAnalysis analysis(Molecule mol) {
		ElementalAnalysisBuilder builder = new ElementalAnalysisBuilder(periodicTable);
		for (MolAtom atom : mol.atoms()) {
			if (atom.getAtno() >= 1 && atom.getAtno() <= 118) {
				builder.addElement(atom.getMassno() == 0
						? periodicTable.getElement(atom.getAtno(), atom.getCharge())
						: periodicTable.getIsotope(atom.getAtno(), atom.getMassno(), atom.getCharge()));
				builder.addElement(periodicTable.getElement(1, 0), atom.getImplicitHcount());
			}
		}
		return builder.build();
	}

	public int atomCount() {
		return analysis.atomCount().intValue();
	}

	/**
	 * @param z atomic number
	 */
	public int atomCount(int z) {
		return analysis.atomCount(z).intValue();
	}

	/**
	 * @param z atomic number
	 * @param m mass number, 0 for the atoms without one
	 */
	public int atomCount(int z, int m) {
		return analysis.atomCount(z, m).intValue();
	}

	public double mass() {
		return analysis.mass().doubleValue();
	}

	/**
	 * @return the number of decimals of the mass
	 */
	public int massPrecision() {
		return analysis.mass().scale();
	}

	public double exactMass() {
		return analysis.exactMass().doubleValue();
	}

	public int exactMassPrecision() {
		return analysis.exactMass().scale();
	}

	/**
	 * @return the formula in Hill order, isotopes in brackets ("C[2H]4")
	 */
	public String formula() {
		return analysis.formula();
	}

	/**
	 * @param digits the decimals of fractional counts; counts are whole numbers here, so the
	 *               formula is that of {@link #formula()}
	 */
	public String formula(int digits) {
		return formula();
	}

	/**
	 * @param symbolD write 2H and 3H as D and T
	 */
	public String isotopeFormula(boolean symbolD) {
		return symbolD ? replaceHydrogenIsotopesToDT(formula()) : formula();
	}

	public String dotDisconnectedFormula() {
		return Joiner.on('.').join(fragmentFormulas);
	}

	/**
	 * @return equal fragments counted, in the order of their first appearance: "(C2H6O)1.(H2O)2"
	 */
	public String dotDisconnectedFormulaWithGrouping() {
		List<String> groups = new ArrayList<>();
		for (Multiset.Entry<String> group : ImmutableMultiset.copyOf(fragmentFormulas).entrySet()) {
			groups.add("(" + group.getElement() + ")" + group.getCount());
		}
		return Joiner.on('.').join(groups);
	}

	public String dotDisconnectedIsotopeFormula(boolean symbolD) {
		return symbolD ? replaceHydrogenIsotopesToDT(dotDisconnectedFormula()) : dotDisconnectedFormula();
	}

	/**
	 * @param precision number of decimal places of the percentages
	 * @return the mass percent of each atom, such as "C (52.14%), H (13.13%), O (34.73%)"
	 */
	public String composition(int precision) {
		List<String> parts = new ArrayList<>();
		for (Map.Entry<FormulaAtom, BigDecimal> entry : analysis.composition().entrySet()) {
			parts.add(entry.getKey() + " (" + entry.getValue().setScale(precision, RoundingMode.HALF_UP) + "%)");
		}
		return Joiner.on(", ").join(parts);
	}

	/**
	 * @return the composition with 2H and 3H written as D and T
	 */
	public String isotopeComposition(int precision) {
		return isotopeComposition(precision, true);
	}

	public String isotopeComposition(int precision, boolean symbolD) {
		return symbolD ? replaceHydrogenIsotopesToDT(composition(precision)) : composition(precision);
	}

	/**
	 * @param exactMass true for a peak per exact mass, false for a peak per nominal mass
	 * @return (mass, amount in percent) pairs in ascending order of mass
	 */
	public List<Pair<BigDecimal, BigDecimal>> calcIsotopeDistribution(boolean exactMass) {
		SortedMap<BigDecimal, BigDecimal> peaks = new TreeMap<>();
		for (Map.Entry<BigDecimal, BigDecimal> peak : analysis.isotopeDistribution().entrySet()) {
			BigDecimal mass = exactMass ? peak.getKey() : peak.getKey().setScale(0, RoundingMode.HALF_UP);
			peaks.merge(mass, peak.getValue(), BigDecimal::add);
		}
		List<Pair<BigDecimal, BigDecimal>> distribution = new ArrayList<>();
		for (Map.Entry<BigDecimal, BigDecimal> peak : peaks.entrySet()) {
			distribution.add(new Pair<>(peak.getKey(), peak.getValue()));
		}
		return distribution;
	}

	/**
	 * "[2H]" becomes "D" and "[2H+]" becomes "[D+]"; 3H likewise becomes T.
	 */
	private static String replaceHydrogenIsotopesToDT(String formula) {
		return formula.replaceAll("\\[2H\\]|(?<=\\[)2H(?=[+-])", "D").replaceAll("\\[3H\\]|(?<=\\[)3H(?=[+-])", "T");
	}
}
