package beldetia.struc.sgroup;

import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Sgroup;
import beldetia.struc.SgroupType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An abbreviated group (or amino acid residue) that can be contracted: its atoms then leave the
 * molecule's atom list, its super atom takes their place, and the bonds that cross the group join
 * the super atom at the group's attachment points.
 */
public class SuperatomSgroup extends Sgroup {

	private final String name;
	private SgroupAtom superAtom;
	private boolean contracted;
	private List<AttachmentPoint> attachmentPoints = new ArrayList<>();

	/**
	 * A group of type SUPERATOM or AMINOACID, labelled with the given name when contracted.
	 */
	public SuperatomSgroup(SgroupType type, String name) {
		super(type);
		this.name = name;
		superAtom = new SgroupAtom(this);
	}

	public String getName() {
		return name;
	}

	public MolAtom getSuperAtom() {
		return superAtom;
	}

	public boolean isContracted() {
		return contracted;
	}

	public void addAttachmentPoint(MolAtom atom, int order) {
		attachmentPoints.add(new AttachmentPoint(atom, order, null));
	}

	/**
	 * The orders of the attachment points that no bond crosses.
	 */
	public Collection<Integer> getFreeAttachmentPointOrders() {
		Set<AttachmentPoint> used = crossingBonds(false).keySet();
		List<Integer> free = new ArrayList<>();
		for (AttachmentPoint ap : attachmentPoints) {
			if (!used.contains(ap)) {
				free.add(ap.getOrder());
			}
		}
		return free;
	}

	/**
	 * Contracts or expands the group in its molecule. A crossing bond with no attachment point of
	 * its own gets a new one on contraction.
	 */
	public void setContracted(boolean contract) {
		if (contract == contracted) {
			return;
		}
		if (getParentMolecule() != null && contract) {
			for (Map.Entry<AttachmentPoint, MolBond> e : crossingBonds(true).entrySet()) {
				AttachmentPoint ap = e.getKey();
				ap.outer = otherEnd(e.getValue(), ap.atom);
				ap.bond = e.getValue();
				moveBondEnd(e.getValue(), ap.atom, superAtom);
			}
			superAtom.setLocation(centre());
			swapWith(superAtom, true);
		} else if (getParentMolecule() != null) {
			for (AttachmentPoint ap : attachmentPoints) {
				MolBond b = crossingBond(ap);
				if (b != null) {
					moveBondEnd(b, superAtom, ap.atom);
				}
				ap.outer = null;
				ap.bond = null;
			}
			swapWith(superAtom, false);
		}
		contracted = contract;
	}

	@Override
	protected void dissolve() {
		setContracted(false);
	}

	@Override
	protected Collection<MolAtom> getHiddenAtoms(Set<MolAtom> shown) {
		return contracted && shown.contains(superAtom) ? Arrays.asList(getAtomArray()) : Collections.emptyList();
	}

	@Override
	protected Sgroup copy(Map<MolAtom, MolAtom> images) {
		SuperatomSgroup copy = (SuperatomSgroup) super.copy(images);
		if (copy != null) {
			MolAtom image = images.get(superAtom);
			copy.superAtom = image != null ? (SgroupAtom) image : superAtom.clone();
			copy.superAtom.sgroup = copy;
			copy.attachmentPoints = new ArrayList<>();
			for (AttachmentPoint ap : attachmentPoints) {
				copy.attachmentPoints.add(new AttachmentPoint(images.get(ap.atom), ap.getOrder(), images.get(ap.outer)));
			}
		}
		return copy;
	}

	/**
	 * The bond crossing the group at each attachment point that has one. While the group is
	 * expanded, a crossing bond is a bond from the point's atom to an atom outside; with create,
	 * every other crossing bond gets a new attachment point.
	 */
	Map<AttachmentPoint, MolBond> crossingBonds(boolean create) {
		Map<AttachmentPoint, MolBond> crossing = new LinkedHashMap<>();
		if (contracted) {
			for (AttachmentPoint ap : attachmentPoints) {
				MolBond b = crossingBond(ap);
				if (b != null) {
					crossing.put(ap, b);
				}
			}
			return crossing;
		}
		Set<MolAtom> own = new HashSet<>(Arrays.asList(getAtomArray()));
		Set<MolBond> taken = new HashSet<>();
		for (AttachmentPoint ap : attachmentPoints) {
			for (MolBond b : ap.atom.getBondArray()) {
				if (!own.contains(otherEnd(b, ap.atom)) && taken.add(b)) {
					crossing.put(ap, b);
					break;
				}
			}
		}
		for (MolAtom a : create ? getAtomArray() : new MolAtom[0]) {
			for (MolBond b : a.getBondArray()) {
				if (!own.contains(otherEnd(b, a)) && taken.add(b)) {
					AttachmentPoint ap = new AttachmentPoint(a, maxOrder() + 1, null);
					attachmentPoints.add(ap);
					crossing.put(ap, b);
				}
			}
		}
		return crossing;
	}

	/**
	 * The bond crossing the contracted group at the point: the one kept at contraction while it
	 * still ends at the super atom, else the bond to the outer atom.
	 */
	private MolBond crossingBond(AttachmentPoint ap) {
		if (ap.bond != null && (ap.bond.getAtom1() == superAtom || ap.bond.getAtom2() == superAtom)) {
			return ap.bond;
		}
		return ap.outer == null ? null : superAtom.getBondTo(ap.outer);
	}

	private int maxOrder() {
		int max = 0;
		for (AttachmentPoint ap : attachmentPoints) {
			max = Math.max(max, ap.getOrder());
		}
		return max;
	}

	private static MolAtom otherEnd(MolBond b, MolAtom a) {
		return b.getAtom1() == a ? b.getAtom2() : b.getAtom1();
	}

	private DPoint3 centre() {
		DPoint3 c = new DPoint3();
		for (MolAtom a : getAtomArray()) {
			c.add(a.getLocation());
		}
		c.scale(1.0 / Math.max(1, getAtomArray().length));
		return c;
	}
}
