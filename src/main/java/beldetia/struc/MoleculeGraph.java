package beldetia.struc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * A graph of atoms and bonds in a fixed order. A graph owns the atoms and bonds added to it: it
 * becomes their parent, and its bonds join their atoms. Some graphs also show the atoms and bonds
 * of other graphs, their parts (R-group definitions, reaction components).
 */
public class MoleculeGraph implements java.io.Serializable {

	final List<MolAtom> atoms = new ArrayList<>();
	final List<MolBond> bonds = new ArrayList<>();
	MoleculeGraph parent;
	private MDocument document;
	private int dim = 2;
	private boolean absStereo;

	public MoleculeGraph() {
	}

	/**
	 * The graphs whose atoms and bonds follow this graph's own.
	 */
	List<? extends MoleculeGraph> parts() {
		return Collections.emptyList();
	}

	/**
	 * Whether this graph becomes the parent of what is added to it; a selection only lists it.
	 */
	boolean owns() {
		return true;
	}

	List<MolAtom> atomList() {
		return withParts(atoms, MoleculeGraph::atomList);
	}

	List<MolBond> bondList() {
		return withParts(bonds, MoleculeGraph::bondList);
	}

	private <T> List<T> withParts(List<T> own, Function<MoleculeGraph, List<T>> ofPart) {
		if (parts().isEmpty()) {
			return own;
		}
		List<T> all = new ArrayList<>(own);
		for (MoleculeGraph g : parts()) {
			all.addAll(ofPart.apply(g));
		}
		return all;
	}

	/**
	 * The graph this one is a part of, null at the top.
	 */
	public MoleculeGraph getParent() {
		return parent;
	}

	/**
	 * The document holding this graph, or that of the graph it is a part of; null if none.
	 */
	public MDocument getDocument() {
		return document != null || parent == null ? document : parent.getDocument();
	}

	void setDocument(MDocument document) {
		this.document = document;
	}

	public MolAtom[] getAtomArray() {
		return atomList().toArray(new MolAtom[0]);
	}

	public MolBond[] getBondArray() {
		return bondList().toArray(new MolBond[0]);
	}

	public int getAtomCount() {
		return atomList().size();
	}

	public MolAtom getAtom(int i) {
		return atomList().get(i);
	}

	/**
	 * The index of the atom, -1 when it is not in this graph.
	 */
	public int indexOf(MolAtom atom) {
		return atomList().indexOf(atom);
	}

	public boolean isEmpty() {
		return getAtomCount() == 0;
	}

	public void add(MolAtom atom) {
		atoms.add(atom);
		if (owns()) {
			atom.parent = this;
		}
	}

	/**
	 * Adds a bond whose atoms are in this graph; in a graph that owns it, it joins them.
	 */
	public void add(MolBond bond) {
		bonds.add(bond);
		if (owns()) {
			bond.parent = this;
			bond.atom1.bonds.add(bond);
			bond.atom2.bonds.add(bond);
		}
	}

	/**
	 * Removes the atom with its bonds.
	 */
	public void removeAtom(MolAtom atom) {
		if (!atoms.contains(atom)) {
			for (MoleculeGraph g : parts()) {
				g.removeAtom(atom);
			}
			return;
		}
		for (MolBond b : atom.getBondArray()) {
			removeBond(b);
		}
		atoms.remove(atom);
		if (atom.parent == this) {
			atom.parent = null;
		}
	}

	public void removeBond(MolBond bond) {
		if (!bonds.remove(bond)) {
			for (MoleculeGraph g : parts()) {
				g.removeBond(bond);
			}
		} else if (owns()) {
			bond.atom1.bonds.remove(bond);
			bond.atom2.bonds.remove(bond);
			bond.parent = null;
		}
	}

	/**
	 * Rebuilds the bond list from the bonds of the atoms whose two ends are in this graph.
	 */
	public void regenBonds() {
		Set<MolAtom> in = new HashSet<>(atoms);
		bonds.clear();
		for (MolAtom a : atoms) {
			for (MolBond b : a.bonds) {
				if (b.atom1 == a && in.contains(b.atom2)) {
					bonds.add(b);
				}
			}
		}
	}

	/**
	 * Adds the atoms and bonds of another graph to this one and leaves the other intact: a graph
	 * that owns its atoms adds copies of them, a selection the atoms themselves.
	 */
	public void fuse(MoleculeGraph graph) {
		if (owns()) {
			graph.copyTo(this, graph.atomList());
			return;
		}
		for (MolAtom a : graph.atomList()) {
			add(a);
		}
		for (MolBond b : graph.bondList()) {
			add(b);
		}
	}

	/**
	 * Makes the target hold the atoms and bonds of this graph themselves, not copies.
	 */
	public void clonelesscopy(MoleculeGraph target) {
		target.atoms.clear();
		target.bonds.clear();
		for (MolAtom a : atomList()) {
			target.add(a);
		}
		for (MolBond b : bondList()) {
			target.bonds.add(b);
			if (target.owns()) {
				b.parent = target;
			}
		}
	}

	/**
	 * Adds copies of the given atoms of this graph and of the bonds among them to the target. The
	 * hidden atoms (of contracted groups) are copied too, outside the target's atom list, and so
	 * are the bonds among them, outside its bond list. Each copied atom keeps its bond order.
	 *
	 * @return the copy of each atom
	 */
	Map<MolAtom, MolAtom> copyTo(MoleculeGraph target, Collection<MolAtom> shown, Collection<MolAtom> hidden) {
		Map<MolAtom, MolAtom> map = new HashMap<>();
		for (MolAtom a : shown) {
			MolAtom copy = a.clone();
			map.put(a, copy);
			target.add(copy);
		}
		for (MolAtom a : hidden) {
			MolAtom copy = a.clone();
			copy.parent = target;
			map.put(a, copy);
		}
		Map<MolBond, MolBond> bondMap = new HashMap<>();
		for (MolAtom a : map.keySet()) {
			for (MolBond b : a.bonds) {
				MolAtom a1 = map.get(b.atom1);
				MolAtom a2 = map.get(b.atom2);
				if (a1 != null && a2 != null && !bondMap.containsKey(b)) {
					MolBond copy = b.copy(a1, a2);
					copy.parent = target;
					bondMap.put(b, copy);
				}
			}
		}
		for (MolBond b : bondList()) {
			if (bondMap.containsKey(b)) {
				target.add(bondMap.get(b));
			}
		}
		for (Map.Entry<MolAtom, MolAtom> e : map.entrySet()) {
			e.getValue().bonds.clear();
			for (MolBond b : e.getKey().bonds) {
				if (bondMap.containsKey(b)) {
					e.getValue().bonds.add(bondMap.get(b));
				}
			}
		}
		return map;
	}

	Map<MolAtom, MolAtom> copyTo(MoleculeGraph target, Collection<MolAtom> atoms) {
		return copyTo(target, atoms, Collections.emptyList());
	}

	/**
	 * This graph with the atoms and bonds of all its parts, such as R-group definitions.
	 */
	public MoleculeGraph getGraphUnion() {
		return this;
	}

	/**
	 * The dimension of the coordinates: 2, or 3 for 3D coordinates.
	 */
	public int getDim() {
		return dim;
	}

	public void setDim(int dim) {
		this.dim = dim;
	}

	/**
	 * The double-bond stereo of a bond, as set with {@link MolBond#setStereo2Flags}.
	 */
	public int getStereo2(MolBond bond) {
		return bond.getFlags() & MolBond.STEREO2;
	}

	/**
	 * The absolute stereo ("chiral") flag.
	 */
	public boolean isAbsStereo() {
		return absStereo;
	}

	public void setAbsStereo(boolean absStereo) {
		this.absStereo = absStereo;
	}
}
