// Stand-in: estimates pKa values from a small table of groups; it is no pKa predictor (see README,
// "Stand-ins"). Aromatic atoms are those with aromatic bonds.
package beldetia.marvin.calculations;

import beldetia.marvin.plugin.PluginException;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Macro pKa values of the acidic groups (carboxylic acid, phenol: the OH oxygen) and of the basic
 * groups (aliphatic amine, aniline, pyridine-type nitrogen) of a molecule, each the typical value
 * of its group. Charged atoms and amides are not counted.
 */
public class pKaPlugin {

	private static final double CARBOXYLIC_ACID = 4.8;
	private static final double PHENOL = 10.0;
	private static final double ALIPHATIC_AMINE = 10.6;
	private static final double ANILINE = 4.6;
	private static final double PYRIDINE = 5.2;

	private Molecule molecule;

	/** The pKa of each acidic and basic atom by atom index. */
	private final Map<Integer, Double> acidic = new LinkedHashMap<>();
	private final Map<Integer, Double> basic = new LinkedHashMap<>();

	public void setMolecule(Molecule mol) {
		molecule = mol;
	}

	/**
	 * Finds the groups of the molecule.
	 *
	 * @throws PluginException when no molecule is set
	 */
	public boolean run() throws PluginException {
		if (molecule == null) {
			throw new PluginException("No molecule is set.");
		}
		acidic.clear();
		basic.clear();
		for (int i = 0; i < molecule.getAtomCount(); i++) {
			MolAtom atom = molecule.getAtom(i);
			if (atom.getCharge() != 0) {
				continue;
			}
			List<MolAtom> heavy = heavyLigands(atom);
			int hydrogens = atom.getImplicitHcount() + atom.getBondCount() - heavy.size();
			if (atom.getAtno() == 8 && hydrogens > 0 && heavy.size() == 1) {
				if (heavy.get(0).getAtno() == 6 && doubleBondedToOxygenOrSulfur(heavy.get(0))) {
					acidic.put(i, CARBOXYLIC_ACID);
				} else if (aromatic(heavy.get(0))) {
					acidic.put(i, PHENOL);
				}
			} else if (atom.getAtno() == 7 && aromatic(atom)) {
				if (hydrogens == 0 && heavy.size() == 2) {
					basic.put(i, PYRIDINE);
				}
			} else if (atom.getAtno() == 7 && onlySingleBonds(atom)) {
				boolean aryl = false;
				boolean acyl = false;
				for (MolAtom ligand : heavy) {
					aryl |= aromatic(ligand);
					acyl |= doubleBondedToOxygenOrSulfur(ligand);
				}
				if (!acyl) {
					basic.put(i, aryl ? ANILINE : ALIPHATIC_AMINE);
				}
			}
		}
		return true;
	}

	/**
	 * Fills the strongest groups of a kind, the lowest acidic or the highest basic values first,
	 * and writes -1 into the index slots left.
	 *
	 * @param type -1 acidic, 1 basic
	 */
	public void getMacropKaValues(int type, double[] values, int[] atomIndexes) {
		List<Map.Entry<Integer, Double>> groups = new ArrayList<>((type < 0 ? acidic : basic).entrySet());
		groups.sort(Map.Entry.comparingByValue());
		if (type > 0) {
			Collections.reverse(groups);
		}
		for (int k = 0; k < atomIndexes.length; k++) {
			if (k < groups.size() && k < values.length) {
				values[k] = groups.get(k).getValue();
				atomIndexes[k] = groups.get(k).getKey();
			} else {
				atomIndexes[k] = -1;
			}
		}
	}

	private static List<MolAtom> heavyLigands(MolAtom atom) {
		List<MolAtom> heavy = new ArrayList<>();
		for (MolAtom ligand : atom.getLigands()) {
			if (ligand.getAtno() != 1) {
				heavy.add(ligand);
			}
		}
		return heavy;
	}

	private static boolean aromatic(MolAtom atom) {
		for (MolBond bond : atom.getBondArray()) {
			if (bond.getType() == MolBond.AROMATIC) {
				return true;
			}
		}
		return false;
	}

	private static boolean onlySingleBonds(MolAtom atom) {
		for (MolBond bond : atom.getBondArray()) {
			if (bond.getType() != 1) {
				return false;
			}
		}
		return true;
	}

	private static boolean doubleBondedToOxygenOrSulfur(MolAtom atom) {
		for (int i = 0; i < atom.getBondCount(); i++) {
			int ligand = atom.getLigand(i).getAtno();
			if (atom.getBond(i).getType() == 2 && (ligand == 8 || ligand == 16)) {
				return true;
			}
		}
		return false;
	}
}
