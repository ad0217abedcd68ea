/*
 * Works out from a mapped reaction which atoms and bonds it removes, adds or changes, and replays
 * those edits on other molecules. The constructor fuses all reactants and all products and sorts
 * each side's atoms by atom map and its bonds by their mapped endpoints. It then walks the two
 * sorted sequences side by side to fill the edit lists. apply edits a molecule in place by
 * matching atom maps, deletes fragments left holding only removed maps, and stores every touched
 * atom under the CHANGED_ATOMS property. apply reads the edit lists but never alters them, so one
 * schema can be applied to many molecules.
 */
package com.beldetia.transformer.util;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RxnMolecule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class ReactionSchema {

	private final RxnMolecule schema;

	/**
	 * The field initializers declared below run before this body, so every list and set is already
	 * empty and ready when it is filled here.
	 */
	public ReactionSchema(RxnMolecule schema) {
		this.schema = schema;

		List<MolAtom> reactantAtoms = getOrderedAtomList(getReactant());
		List<MolAtom> productAtoms = getOrderedAtomList(getProduct());

		for (MolAtom molAtom : reactantAtoms) {
			if (molAtom.getReactionStereo() != 0)
				reactionStereoInfo.add(molAtom);
		}

		// Both lists ascend by atom map, so the smaller head has no partner on the other side. For
		// example, reactant maps 1,2,3 against product maps 2,3,4 mark 1 removed, compare 2 and 3
		// property by property, and mark 4 added.
		while (!(reactantAtoms.isEmpty() || productAtoms.isEmpty())) {
			if (reactantAtoms.get(0).getAtomMap() < productAtoms.get(0)
					.getAtomMap()) {
				removedAtoms.add(reactantAtoms.remove(0));
			} else if (reactantAtoms.get(0).getAtomMap() > productAtoms.get(0)
					.getAtomMap()) {
				addedAtoms.add(productAtoms.remove(0));
			} else {
				// When matching maps differ in any compared property, the product atom is kept
				// because it carries the state to write into the target.
				if (!equals(reactantAtoms.get(0), productAtoms.get(0))) {
					changedAtoms.add(productAtoms.remove(0));
					reactantAtoms.remove(0);
				} else {
					reactantAtoms.remove(0);
					productAtoms.remove(0);
				}
			}
		}

		// Once one side runs out, whatever remains on the other side has no partner left.
		removedAtoms.addAll(reactantAtoms);
		addedAtoms.addAll(productAtoms);

		for (MolAtom atom : removedAtoms) {
			removedAtomMaps.add(atom.getAtomMap());
		}

		// Kept maps are every map in the schema except the removed ones, so they include the maps
		// of added atoms; fragment removal in apply depends on this set.
		for (MolAtom atom : schema.getAtomArray()) {
			keptAtomMaps.add(atom.getAtomMap());
		}

		keptAtomMaps.removeAll(removedAtomMaps);

		List<Bond> reactantBonds = getOrderedBondList(getReactant());
		List<Bond> productBonds = getOrderedBondList(getProduct());

		// The bond lists are sorted descending, so heads are paired like the atoms, except that
		// the larger key is the unmatched one.
		while (!(reactantBonds.isEmpty() || productBonds.isEmpty())) {
			Bond reactBond = reactantBonds.get(0);
			Bond prodBond = productBonds.get(0);

			if (reactBond.equals(prodBond)) {
				reactantBonds.remove(0);
				productBonds.remove(0);
				continue;
			}
			// Same endpoints with a different type or stereo value counts as a changed bond,
			// replayed later with the product's values.
			if (reactBond.equals(prodBond, false)) {
				changedBonds.add(productBonds.remove(0));
				reactantBonds.remove(0);
				continue;
			}

			if (Bond.compare(reactBond, prodBond) > 0) {
				Bond bond = reactantBonds.remove(0);
				// A bond whose two endpoints are both removed atoms is skipped; only bonds
				// touching at least one surviving map are listed for deletion.
				if (!removedAtomMaps.contains(bond.map1)
						|| !removedAtomMaps.contains(bond.map2))
					removedBonds.add(bond);
			} else {
				addedBonds.add(productBonds.remove(0));
			}
		}

		for (Bond bond : reactantBonds) {
			if (!removedAtomMaps.contains(bond.map1)
					|| !removedAtomMaps.contains(bond.map2))
				removedBonds.add(bond);
		}
		// Product bonds still left have no reactant counterpart.
		addedBonds.addAll(productBonds);
	}

	private final List<MolAtom> removedAtoms = new ArrayList<MolAtom>();
	private final List<MolAtom> addedAtoms = new ArrayList<MolAtom>();
	private final List<MolAtom> changedAtoms = new ArrayList<MolAtom>();
	private final List<Bond> addedBonds = new ArrayList<Bond>();
	private final Set<Integer> removedAtomMaps = new HashSet<Integer>();
	private final Set<Integer> keptAtomMaps = new HashSet<Integer>();
	final List<Bond> removedBonds = new ArrayList<Bond>();
	private final List<Bond> changedBonds = new ArrayList<Bond>();
	private final List<MolAtom> reactionStereoInfo = new ArrayList<MolAtom>();

	/**
	 * A bond seen through atom maps, holding its endpoint maps, bond type and stereo value rather
	 * than references to atoms.
	 */
	static class Bond {
		private final int map1;
		private final int map2;
		private final int type;
		private final int stereo;

		Bond(MolBond bond) {
			int map1 = bond.getAtom1().getAtomMap();
			int map2 = bond.getAtom2().getAtomMap();

			// Endpoints are stored with the smaller map first, so a bond from map 7 to map 3
			// equals one from 3 to 7.
			if (map1 < map2) {
				this.map1 = map1;
				this.map2 = map2;
			} else {
				this.map1 = map2;
				this.map2 = map1;
			}
			type = bond.getType();
			stereo = bond.getParent().getStereo2(bond);
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof Bond) {
				Bond other = (Bond) obj;
				return map1 == other.map1 && map2 == other.map2
						&& type == other.type && stereo == other.stereo;
			} else {
				return false;
			}
		}

		@Override
		public int hashCode() {
			// Uses the same four fields as equals, so equal bonds hash alike.
			return map1 * 31 + map2 * 13 + type * 7 + stereo;
		}

		/**
		 * With compareTypes false only the endpoints are compared; with true it behaves like
		 * equals.
		 */
		public boolean equals(Bond other, boolean compareTypes) {
			return map1 == other.map1 && map2 == other.map2
					&& (!compareTypes || type == other.type)
					&& (!compareTypes || stereo == other.stereo);
		}

		public static int compare(Bond bond1, Bond bond2) {
			int diff1 = bond1.map1 - bond2.map1;
			int diff2 = bond1.map2 - bond2.map2;
			int diffT = bond1.type - bond2.type;
			int diffS = bond1.stereo - bond2.stereo;
			// The first key that differs decides, as in the descending sort of the bond lists.
			int diffAll = diff1 != 0 ? diff1 : diff2 != 0 ? diff2 : diffT != 0 ? diffT : diffS;
			if (diffAll > 0)
				return 1;
			else if (diffAll < 0)
				return -1;
			else
				return 0;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append(map1).append(',');
			builder.append(map2).append(',');
			builder.append(type).append(',');
			builder.append(stereo);
			return builder.toString();
		}
	}

	/**
	 * Swaps 8 with 16 and 32 with 64, and returns any other value unchanged, so applying it twice
	 * restores the input.
	 */
	private static int getOppositChirality(int chirality) {
		switch (chirality) {
		case 8:
			return 16;
		case 16:
			return 8;
		case 32:
			return 64;
		case 64:
			return 32;
		default:
			return chirality;
		}
	}

	/**
	 * Edits run in a fixed order: stereo inversions, new atoms, atom property changes, bond edits,
	 * then fragment cleanup.
	 */
	public void apply(Molecule molecule) {
		Set<MolAtom> changings = new HashSet<MolAtom>();
		for (MolAtom atom : reactionStereoInfo) {
			for (int i = 0; i < molecule.getAtomCount(); i++) {
				if (molecule.getAtom(i).getAtomMap() == atom.getAtomMap()) {
					// reaction stereo 1: invert the chirality of the mapped atom
					if (atom.getReactionStereo() == 1) {
						molecule.setChirality(i, getOppositChirality(molecule
								.getChirality(i)));
						changings.add(molecule.getAtom(i));
					}
				}
			}
		}
		// Each added atom is a clone of the schema atom with its query properties cleared, and it
		// stays unbonded until the bond passes connect it.
		for (MolAtom atom : addedAtoms) {
			MolAtom cloneAtom = atom.clone();
			cloneAtom.clearQProps();
			molecule.add(cloneAtom);
			changings.add(cloneAtom);
		}
		for (MolAtom atom : changedAtoms) {
			for (int i = 0; i < molecule.getAtomCount(); i++) {
				if (molecule.getAtom(i).getAtomMap() == atom.getAtomMap()) {
					setAtom(atom, molecule.getAtom(i));
					changings.add(molecule.getAtom(i));
				}
			}
		}
		// Built after atoms are added so the new atoms get indices too; if two atoms share a map,
		// the last index wins.
		Map<Integer, Integer> indexMapping = new HashMap<Integer, Integer>();
		for (int i = 0; i < molecule.getAtomCount(); i++) {
			indexMapping.put(molecule.getAtom(i).getAtomMap(), i);
		}
		for (Bond bond : changedBonds) {
			MolAtom[] connectedAtoms = getConnectedAtoms(molecule, bond,
					indexMapping);
			// An existing bond between the pair is retyped and given the schema's stereo value;
			// otherwise a new bond is created.
			MolBond b = getConnectionBond(connectedAtoms[0], connectedAtoms[1]);
			if (b != null) {
				setBondType(b, bond.type);
				b.setStereo2Flags(b.getCTAtom1(), b.getCTAtom4(), bond.stereo);
			} else {
				MolBond mBond = new MolBond(connectedAtoms[0],
						connectedAtoms[1], bond.type);
				mBond.setStereo2Flags(mBond.getCTAtom1(), mBond.getCTAtom4(),
						bond.stereo);
				molecule.add(mBond);
			}
			changings.add(connectedAtoms[0]);
			changings.add(connectedAtoms[1]);
		}
		// Bonds that are absent from the target, or that have an endpoint map the target lacks,
		// are skipped.
		for (Bond bond : removedBonds) {
			MolAtom[] connectedAtoms = getConnectedAtoms(molecule, bond,
					indexMapping);
			MolBond b = getConnectionBond(connectedAtoms[0], connectedAtoms[1]);
			if (b != null) {
				molecule.removeBond(b);
				changings.add(connectedAtoms[0]);
				changings.add(connectedAtoms[1]);
			}
		}
		for (Bond bond : addedBonds) {
			MolAtom[] connectedAtoms = getConnectedAtoms(molecule, bond,
					indexMapping);
			MolBond b = getConnectionBond(connectedAtoms[0], connectedAtoms[1]);
			// Any bond already joining the pair is dropped first, so the pair ends up with exactly
			// one bond carrying the schema's type and stereo.
			if (b != null)
				molecule.removeBond(b);
			// If either endpoint map is absent from the target, the bond is not made.
			if (connectedAtoms[0] != null && connectedAtoms[1] != null) {
				MolBond mBond = new MolBond(connectedAtoms[0],
						connectedAtoms[1], bond.type);
				mBond.setStereo2Flags(mBond.getCTAtom1(), mBond.getCTAtom4(),
						bond.stereo);
				molecule.add(mBond);
				changings.add(connectedAtoms[0]);
				changings.add(connectedAtoms[1]);
			}
		}
		// Runs last so that fragments split off by bond removal are found.
		removeExtraFragments(molecule, changings);
		molecule.setPropertyObject("CHANGED_ATOMS", changings);
	}

	/**
	 * Returns null when either atom is missing; otherwise returns the bond between the two atoms,
	 * if there is one.
	 */
	private static MolBond getConnectionBond(MolAtom atom1, MolAtom atom2) {
		return (atom1 == null || atom2 == null) ? null : atom1.getBondTo(atom2);
	}

	/**
	 * Looks up both endpoint maps, and if either map is absent, both entries of the result are
	 * null.
	 */
	private static MolAtom[] getConnectedAtoms(Molecule molecule, Bond bond,
			Map<Integer, Integer> indexMapping) {
		Integer index1 = indexMapping.get(bond.map1);
		Integer index2 = indexMapping.get(bond.map2);
		if (index1 == null || index2 == null)
			return new MolAtom[] { null, null };
		MolAtom atom1 = molecule.getAtom(index1);
		MolAtom atom2 = molecule.getAtom(index2);

		return new MolAtom[] { atom1, atom2 };

	}

	private static List<Bond> getOrderedBondList(Molecule molecule) {
		List<Bond> bondList = new ArrayList<Bond>();
		for (MolBond bond : molecule.getBondArray()) {
			bondList.add(new Bond(bond));
		}
		// Sorts descending by lower map, then higher map, then type; stereo is not a sort key.
		Collections.sort(bondList, new Comparator<Bond>() {

			@Override
			public int compare(Bond o1, Bond o2) {
				if (o1.map1 != o2.map1)
					return o2.map1 - o1.map1;
				else if (o1.map2 != o2.map2)
					return o2.map2 - o1.map2;
				else
					return o2.type - o1.type;
			}
		});
		return bondList;
	}

	/**
	 * Sorts ascending by atom map.
	 */
	private static List<MolAtom> getOrderedAtomList(Molecule molecule) {
		List<MolAtom> atomList = new ArrayList<MolAtom>();
		atomList.addAll(Arrays.asList(molecule.getAtomArray()));
		Collections.sort(atomList, new Comparator<MolAtom>() {

			@Override
			public int compare(MolAtom o1, MolAtom o2) {
				return o1.getAtomMap() - o2.getAtomMap();
			}
		});
		return atomList;
	}

	/**
	 * Two atoms count as equal when element, mass number, implicit H count, valence property,
	 * flags and charge all match; any difference marks the atom as changed.
	 */
	private boolean equals(MolAtom atom1, MolAtom atom2) {
		return atom1.getAtno() == atom2.getAtno()
				&& atom1.getMassno() == atom2.getMassno()
				&& atom1.getImplicitHcount() == atom2.getImplicitHcount()
				&& atom1.getValenceProp() == atom2.getValenceProp()
				&& atom1.getFlags() == atom2.getFlags()
				&& atom1.getCharge() == atom2.getCharge();
	}

	/**
	 * Copies the pattern atom onto the target, then restores the element saved beforehand so the
	 * target keeps its own element; query aromaticity and query properties are cleared.
	 */
	private void setAtom(MolAtom pattern, MolAtom target) {
		int atno = target.getAtno();
		target.setMassno(pattern.getMassno());
		target.set(pattern);
		target.setQueryAromaticity(0);
		target.setAtno(atno);
		target.clearQProps();
	}

	/**
	 * Each call fuses every reactant into a fresh molecule, so the atom pass and the bond pass
	 * each use their own result.
	 */
	private Molecule getReactant() {
		Molecule reactants = new Molecule();
		for (Molecule m : schema.getReactants())
			reactants.fuse(m);
		return reactants;
	}

	private Molecule getProduct() {
		Molecule products = new Molecule();
		for (Molecule m : schema.getProducts())
			products.fuse(m);
		return products;
	}

	// Removes fragments that contain removed atom maps but no kept ones.
	private void removeExtraFragments(Molecule molecule, Set<MolAtom> changings) {
		List<MolAtom> atomsToRemove = getAtomsToRemove(molecule);
		for (MolAtom molAtom : atomsToRemove) {
			molecule.removeAtom(molAtom);
			changings.add(molAtom);
		}
	}

	/**
	 * Runs a breadth-first search over connected fragments: known marks visited atom indices, and
	 * each outer pass starts at the lowest unvisited index. A fragment is collected when some atom
	 * has a removed map and none has a kept one. For example, maps {5,6}, with 5 removed and 6
	 * absent from the schema, are collected, while {5,2}, with 2 kept, stays.
	 */
	private List<MolAtom> getAtomsToRemove(Molecule molecule) {
		List<MolAtom> atomsToRemove = new ArrayList<MolAtom>();
		BitSet known = new BitSet(molecule.getAtomCount());
		Queue<MolAtom> atomsInProcess = new LinkedList<MolAtom>();
		int nextIndex;
		while ((nextIndex = known.nextClearBit(0)) < molecule.getAtomCount()) {
			atomsInProcess.add(molecule.getAtom(nextIndex));
			known.set(nextIndex);
			Set<MolAtom> fragment = new HashSet<MolAtom>();
			fragment.add(molecule.getAtom(nextIndex));
			boolean hasRemovedAtomMap = false;
			boolean hasKeptMap = false;
			while (!atomsInProcess.isEmpty()) {
				MolAtom root = atomsInProcess.poll();
				hasRemovedAtomMap |= removedAtomMaps.contains(root.getAtomMap());
				hasKeptMap |= keptAtomMaps.contains(root.getAtomMap());
				for (MolAtom ligand : root.getLigands()) {
					int ligandIndex = molecule.indexOf(ligand);
					if (!known.get(ligandIndex)) {
						atomsInProcess.add(ligand);
						known.set(ligandIndex);
						fragment.add(ligand);
					}
				}
			}
			if (hasRemovedAtomMap && !hasKeptMap) {
				atomsToRemove.addAll(fragment);
			}
		}

		return atomsToRemove;
	}
	
	private void setBondType(MolBond bond, int newType) {
		bond.setType(newType);
	}

}
