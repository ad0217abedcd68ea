package beldetia.struc;

import beldetia.core.calculations.valencecheck.ValenceCheckOptions;

import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A molecule: a graph with S-groups, per-atom chirality and named properties.
 */
public class Molecule extends MoleculeGraph {

	private final List<Sgroup> sgroups = new ArrayList<>();
	private final Map<String, Object> properties = new HashMap<>();
	private boolean valenceCheckEnabled = true;
	private ValenceCheckOptions valenceCheckOptions = ValenceCheckOptions.DEFAULT;

	public Molecule() {
	}

	/**
	 * A deep copy: new atoms, bonds and S-groups.
	 */
	@Override
	public Molecule clone() {
		Molecule copy = new Molecule();
		copyTo(copy, atomList());
		copySettings(copy);
		return copy;
	}

	void copySettings(Molecule copy) {
		copy.setAbsStereo(isAbsStereo());
		copy.setDim(getDim());
		copy.properties.putAll(properties);
		copy.valenceCheckEnabled = valenceCheckEnabled;
		copy.valenceCheckOptions = valenceCheckOptions;
	}

	/**
	 * Copies the S-groups that lie within the copied atoms as well.
	 */
	@Override
	Map<MolAtom, MolAtom> copyTo(MoleculeGraph target, Collection<MolAtom> atoms) {
		Set<MolAtom> shown = new HashSet<>(atoms);
		List<MolAtom> hidden = new ArrayList<>();
		for (Sgroup sg : sgroups) {
			hidden.addAll(sg.getHiddenAtoms(shown));
		}
		Map<MolAtom, MolAtom> images = copyTo(target, atoms, hidden);
		for (Sgroup sg : sgroups) {
			Sgroup copy = sg.copy(images);
			if (copy != null && target instanceof Molecule) {
				((Molecule) target).addSgroup(copy);
			}
		}
		return images;
	}

	/**
	 * The connected fragments of this molecule, each copied into a new molecule of the given class.
	 *
	 * @param options no option is defined; pass 0
	 */
	public <C extends Molecule> C[] findFrags(Class<C> cls, int options) {
		List<MolAtom> all = atomList();
		Set<MolAtom> inGraph = new HashSet<>(all);
		Set<MolAtom> seen = new HashSet<>();
		List<C> frags = new ArrayList<>();
		for (MolAtom start : all) {
			if (!seen.add(start)) {
				continue;
			}
			Set<MolAtom> frag = new HashSet<>();
			Deque<MolAtom> todo = new ArrayDeque<>();
			todo.add(start);
			while (!todo.isEmpty()) {
				MolAtom a = todo.poll();
				frag.add(a);
				for (MolAtom ligand : a.getLigands()) {
					if (inGraph.contains(ligand) && seen.add(ligand)) {
						todo.add(ligand);
					}
				}
			}
			List<MolAtom> ordered = new ArrayList<>(all);
			ordered.retainAll(frag);
			C c;
			try {
				c = cls.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(cls + " has no public no-argument constructor", e);
			}
			copyTo(c, ordered);
			frags.add(c);
		}
		@SuppressWarnings("unchecked")
		C[] result = (C[]) Array.newInstance(cls, frags.size());
		return frags.toArray(result);
	}

	public Iterable<MolAtom> atoms() {
		return Arrays.asList(getAtomArray());
	}

	public Iterable<MolBond> bonds() {
		return Arrays.asList(getBondArray());
	}

	/**
	 * Removes the atom with its bonds and its S-group memberships.
	 */
	@Override
	public void removeAtom(MolAtom atom) {
		super.removeAtom(atom);
		for (Sgroup sg : sgroups) {
			sg.removeAtom(atom);
		}
	}

	/**
	 * Removes the atom with its bonds and its S-group memberships.
	 *
	 * @param options no option changes the result
	 */
	public void removeAtom(MolAtom atom, int options) {
		removeAtom(atom);
	}

	// S-groups

	public void addSgroup(Sgroup sgroup) {
		sgroups.add(sgroup);
		sgroup.parent = this;
	}

	public int getSgroupCount() {
		return sgroups.size();
	}

	public Sgroup getSgroup(int i) {
		return sgroups.get(i);
	}

	public Sgroup[] getSgroupArray() {
		return sgroups.toArray(new Sgroup[0]);
	}

	/**
	 * Dissolves the group, expanding it first if it is contracted; its atoms stay.
	 *
	 * @return false if the group is not in this molecule
	 */
	public boolean ungroupSgroup(Sgroup sgroup) {
		if (!sgroups.contains(sgroup)) {
			return false;
		}
		sgroup.dissolve();
		sgroups.remove(sgroup);
		sgroup.parent = null;
		return true;
	}

	public void ungroupSgroups() {
		for (Sgroup sg : getSgroupArray()) {
			ungroupSgroup(sg);
		}
	}

	// Chirality, kept in the atoms' flag words

	/**
	 * The chirality code of the i-th atom, 0 for none.
	 */
	public int getChirality(int i) {
		return getAtom(i).flags & MolAtom.CHIRALITY_MASK;
	}

	public void setChirality(int i, int chirality) {
		MolAtom a = getAtom(i);
		a.flags = (a.flags & ~MolAtom.CHIRALITY_MASK) | (chirality & MolAtom.CHIRALITY_MASK);
	}

	// Properties and settings

	public void setPropertyObject(String key, Object value) {
		properties.put(key, value);
	}

	public Object getPropertyObject(String key) {
		return properties.get(key);
	}

	/**
	 * Turns the atoms' valence check on or off.
	 */
	public void setValenceCheckEnabled(boolean enabled) {
		valenceCheckEnabled = enabled;
	}

	boolean isValenceCheckEnabled() {
		return valenceCheckEnabled;
	}

	public void setValenceCheckOptions(ValenceCheckOptions options) {
		valenceCheckOptions = options;
	}
}
