package beldetia.struc;

import java.util.ArrayList;
import java.util.List;

/**
 * A root structure with R-group definitions. Each definition has an R-group number and member
 * molecules; the R-atoms of the root name the definitions by number. As a graph it shows the root
 * and every member.
 */
public class RgMolecule extends Molecule implements RgMoleculeGraphIface {

	private Molecule root;
	private final List<Integer> rgroupIds = new ArrayList<>();
	private final List<List<Molecule>> rgroupMembers = new ArrayList<>();

	public RgMolecule() {
		setRoot(new Molecule());
	}

	@Override
	List<Molecule> parts() {
		List<Molecule> parts = new ArrayList<>();
		parts.add(root);
		for (List<Molecule> members : rgroupMembers) {
			parts.addAll(members);
		}
		return parts;
	}

	/**
	 * A deep copy of the root and of every definition.
	 */
	@Override
	public RgMolecule clone() {
		RgMolecule copy = new RgMolecule();
		copy.setRoot(root.clone());
		for (int i = 0; i < rgroupIds.size(); i++) {
			for (Molecule member : rgroupMembers.get(i)) {
				copy.addRgroupMember(rgroupIds.get(i), member.clone());
			}
		}
		copySettings(copy);
		return copy;
	}

	public Molecule getRoot() {
		return root;
	}

	@Override
	public MoleculeGraph getRootG() {
		return root;
	}

	public void setRoot(Molecule root) {
		this.root = root;
		root.parent = this;
	}

	/**
	 * Adds a member to the definition of an R-group number, creating the definition if needed.
	 */
	public void addRgroupMember(int rgroupId, Molecule member) {
		int i = findRgroupIndex(rgroupId);
		if (i < 0) {
			i = rgroupIds.size();
			rgroupIds.add(rgroupId);
			rgroupMembers.add(new ArrayList<>());
		}
		rgroupMembers.get(i).add(member);
		member.parent = this;
	}

	public int getRgroupCount() {
		return rgroupIds.size();
	}

	/**
	 * The index of the definition of an R-group number, negative when there is none.
	 */
	public int findRgroupIndex(int rgroupId) {
		return rgroupIds.indexOf(rgroupId);
	}

	/**
	 * The R-group number of the definition at the index.
	 */
	public int getRgroupId(int index) {
		return rgroupIds.get(index);
	}

	public int getRgroupMemberCount(int index) {
		return rgroupMembers.get(index).size();
	}

	public Molecule getRgroupMember(int index, int j) {
		return rgroupMembers.get(index).get(j);
	}

	/**
	 * The highest attachment point order among the members of an R-group number's definition, 0
	 * when there is none.
	 */
	public int getMaxAttachmentPointOrder(int rgroupId) {
		int max = 0;
		int i = findRgroupIndex(rgroupId);
		for (Molecule member : i < 0 ? new ArrayList<Molecule>() : rgroupMembers.get(i)) {
			for (MolAtom a : member.atomList()) {
				max = Math.max(max, Integer.SIZE - Integer.numberOfLeadingZeros(a.getAttach()));
			}
		}
		return max;
	}

	/**
	 * Adds the atom to the root.
	 */
	@Override
	public void add(MolAtom atom) {
		root.add(atom);
	}

	@Override
	public void add(MolBond bond) {
		root.add(bond);
	}

	/**
	 * Removes an atom of the root or of a member. A member left without atoms leaves its
	 * definition, and a definition left without members is removed.
	 */
	@Override
	public void removeAtom(MolAtom atom) {
		super.removeAtom(atom);
		for (int i = rgroupIds.size() - 1; i >= 0; i--) {
			rgroupMembers.get(i).removeIf(MoleculeGraph::isEmpty);
			if (rgroupMembers.get(i).isEmpty()) {
				rgroupIds.remove(i);
				rgroupMembers.remove(i);
			}
		}
	}
}
