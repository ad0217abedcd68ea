/*
 * Checks the molecule graph model on small hand-built structures. It covers atom removal with its
 * bonds and group memberships, splitting into fragments, and clones and fused copies that leave
 * the source untouched. It also covers implicit hydrogens and valence errors, double-bond stereo
 * flags, contracting and ungrouping a superatom group, and R-group definitions. Every atom and
 * bond goes in through the two helpers, so the atom array keeps the order of the calls, and
 * several assertions compare against that order.
 */
package beldetia.struc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.struc.sgroup.DataSgroup;
import beldetia.struc.sgroup.SuperatomSgroup;
import beldetia.struc.sgroup.SuperatomSgroupUtil;

import java.util.List;

import org.junit.jupiter.api.Test;

class MoleculeTest {

	/**
	 * Creates the atom from its atomic number and adds it to m before returning it, so callers
	 * never hold an atom without a parent.
	 */
	private static MolAtom atom(Molecule m, int atno) {
		MolAtom a = new MolAtom(atno);
		m.add(a);
		return a;
	}

	/**
	 * The type is passed through as given; the tests use 1 for the bond they name single and 2 for
	 * a double.
	 */
	private static MolBond bond(Molecule m, MolAtom a1, MolAtom a2, int type) {
		MolBond b = new MolBond(a1, a2, type);
		m.add(b);
		return b;
	}

	@Test
	void removingAnAtomRemovesItsBondsAndGroupMemberships() {
		Molecule m = new Molecule();
		MolAtom c1 = atom(m, 6);
		MolAtom c2 = atom(m, 6);
		MolAtom o = atom(m, 8);
		MolBond single = bond(m, c1, c2, 1);
		bond(m, c2, o, 2);
		// The data text holds two lines, which must still be there after removal.
		DataSgroup data = new DataSgroup("note", "a\nb");
		data.addAtom(c2);
		data.addAtom(o);
		m.addSgroup(data);

		// Removing the middle carbon takes both of its bonds with it, leaving c1 and o as isolated
		// atoms that keep their order.
		m.removeAtom(c2, 16);

		assertEquals(List.of(c1, o), List.of(m.getAtomArray()));
		assertEquals(0, m.getBondArray().length);
		assertEquals(0, c1.getBondCount());
		// The bond is detached from the molecule as well as dropped from the bond array.
		assertNull(single.getParent());
		assertEquals(-1, m.indexOf(c2));
		// The data group loses only the removed atom and keeps o and its data.
		assertArrayEquals(new MolAtom[] {o}, data.getAtomArray());
		assertEquals(2, data.getDataLineCount());
	}

	@Test
	void fragmentsClonesAndFusedCopiesLeaveTheSourceIntact() {
		Molecule m = new Molecule();
		MolAtom c1 = atom(m, 6);
		MolAtom water = atom(m, 8);
		MolAtom c2 = atom(m, 6);
		bond(m, c1, c2, 1);
		bond(m, c2, atom(m, 8), 1);

		// findFrags splits by connectivity: c1–c2–O is one fragment with three atoms and two
		// bonds, and the lone oxygen is the other. Each fragment holds new atom objects whose
		// parent is that fragment.
		Molecule[] frags = m.findFrags(Molecule.class, 0);
		assertEquals(2, frags.length);
		assertEquals(3, frags[0].getAtomCount());
		assertEquals(2, frags[0].getBondArray().length);
		assertEquals(1, frags[1].getAtomCount());
		assertNotSame(c1, frags[0].getAtom(0));
		assertSame(frags[0], frags[0].getAtom(0).getParent());

		// Changing the clone must leave m alone; this is checked below, after the fusions as well.
		Molecule clone = m.clone();
		clone.removeAtom(clone.getAtom(0));
		Molecule fused = new Molecule();
		// Each fuse adds a fresh copy of m's four atoms, so two fusions give 8 atoms in 4
		// disconnected pieces while m keeps its own atoms and bonds.
		fused.fuse(m);
		fused.fuse(m);
		assertEquals(8, fused.getAtomCount());
		assertEquals(4, fused.findFrags(Molecule.class, 0).length);
		assertEquals(4, m.getAtomCount());
		assertEquals(2, m.getBondArray().length);
		assertSame(m, c1.getParent());
		assertSame(m, c1.getBond(0).getParent());

		// The selection holds m's own atoms without taking them over, so c1's parent stays m.
		SelectionMolecule selection = new SelectionMolecule();
		selection.add(c1);
		selection.add(c2);
		selection.add(water);
		// regenBonds collects only bonds whose two ends are both selected: c1–c2 qualifies, but
		// c2's bond runs to an oxygen outside the selection.
		selection.regenBonds();
		assertArrayEquals(new MolBond[] {c1.getBond(0)}, selection.getBondArray());
		assertSame(m, c1.getParent());
		MoleculeGraph copy = new SelectionMolecule();
		// clonelesscopy puts the same atom objects into copy, so index 1 is c2 itself and not a
		// copy.
		selection.clonelesscopy(copy);
		assertSame(c2, copy.getAtom(1));
	}

	@Test
	void implicitHydrogensAndValenceErrorsFollowUsualValencesChargeAndBonds() {
		Molecule m = new Molecule();
		MolAtom n = atom(m, 7);
		MolAtom c = atom(m, 6);
		bond(m, n, c, 1);
		// Four single bonds on a neutral nitrogen exceed what it allows, so valenceCheck flags an
		// error; a +1 charge permits four bonds and leaves no hydrogens.
		for (int i = 0; i < 3; i++) {
			bond(m, n, atom(m, 6), 1);
		}
		n.valenceCheck();
		assertTrue(n.hasValenceError());
		// c has one single bond, so it gets 4 - 1 = 3 implicit hydrogens.
		assertEquals(3, c.getImplicitHcount());
		n.setCharge(1);
		n.valenceCheck();
		assertFalse(n.hasValenceError());
		assertEquals(0, n.getImplicitHcount());

		MolAtom s = atom(m, 16);
		for (int i = 0; i < 3; i++) {
			// Sulfur with three single bonds reports one implicit hydrogen.
			bond(m, s, atom(m, 6), 1);
		}
		assertEquals(1, s.getImplicitHcount());
		MolAtom o = atom(m, 8);
		// The new bond lowers c from 3 to 2 hydrogens, and the -1 charge leaves the singly bonded
		// oxygen with none.
		bond(m, o, c, 1);
		o.setCharge(-1);
		assertEquals(0, o.getImplicitHcount());
		assertEquals(2, c.getImplicitHcount());
		// A radical takes one more place on c, dropping it from 2 to 1 hydrogen.
		c.setRadical(1);
		assertEquals(1, c.getImplicitHcount());
		assertEquals(1, c.getRadicalValue().getIntValue());

		MolAtom ring = atom(m, 6);
		// Two aromatic bonds leave the ring carbon one hydrogen; a fixed valence property of 3
		// leaves none.
		bond(m, ring, atom(m, 6), MolBond.AROMATIC);
		bond(m, ring, atom(m, 6), MolBond.AROMATIC);
		assertEquals(1, ring.getImplicitHcount());
		ring.setValenceProp(3);
		assertEquals(0, ring.getImplicitHcount());
		// A lone sodium atom gets no implicit hydrogens.
		assertEquals(0, atom(m, 11).getImplicitHcount());

		n.setCharge(0);
		// With checking turned off for the molecule, even the neutral four-bonded nitrogen reports
		// no error.
		m.setValenceCheckEnabled(false);
		n.valenceCheck();
		assertFalse(n.hasValenceError());
	}

	@Test
	void doubleBondStereoIsKeptRelativeToTheFirstLigands() {
		Molecule m = new Molecule();
		MolAtom a1 = atom(m, 6);
		MolAtom a2 = atom(m, 6);
		MolAtom first = atom(m, 6);
		MolAtom second = atom(m, 6);
		MolAtom other = atom(m, 6);
		bond(m, a1, first, 1);
		bond(m, a1, second, 1);
		bond(m, a2, other, 1);
		MolBond db = new MolBond(a1, a2, 2);
		// The stereo flags are set against second and other before the bond joins the molecule.
		db.setStereo2Flags(second, other, 0x40);
		m.add(db);
		// After the bond is added, its reference ligand on a1 is first, the ligand bonded
		// earliest. Read back against that reference, the flag becomes 0x80 instead of the 0x40
		// that was set.
		assertSame(first, db.getCTAtom1());
		assertEquals(0x80, m.getStereo2(db));
		// Flags set against the bond's own reference atoms are stored and read back unchanged.
		db.setStereo2Flags(db.getCTAtom1(), db.getCTAtom4(), 0x40);
		assertEquals(0x40, db.getParent().getStereo2(db));
	}

	@Test
	void ungroupingExpandsAContractedSuperatomAndKeepsItsAtoms() {
		Molecule m = new Molecule();
		MolAtom n = atom(m, 7);
		MolAtom c = atom(m, 6);
		MolAtom o = atom(m, 8);
		MolAtom me = atom(m, 6);
		MolBond crossing = bond(m, n, c, 1);
		bond(m, c, o, 2);
		bond(m, c, me, 1);
		// The group covers c, o and me; attachment point 1 is on c, where the crossing bond from n
		// arrives, and point 2 is on me.
		SuperatomSgroup acetyl = new SuperatomSgroup(SgroupType.SUPERATOM, "Ac");
		for (MolAtom a : new MolAtom[] {c, o, me}) {
			acetyl.addAtom(a);
		}
		acetyl.addAttachmentPoint(c, 1);
		acetyl.addAttachmentPoint(me, 2);
		m.addSgroup(acetyl);

		// Contracting replaces the three members with one superatom in the atom array. The bonds
		// inside the group leave the bond array, and the crossing bond n–c now ends at the
		// superatom.
		acetyl.setContracted(true);
		MolAtom superAtom = acetyl.getSuperAtom();
		assertEquals(List.of(n, superAtom), List.of(m.getAtomArray()));
		assertArrayEquals(new MolBond[] {crossing}, m.getBondArray());
		assertSame(superAtom, crossing.getAtom2());
		assertEquals("Ac", superAtom.getAtomSymbol(0, 0, null, null));
		// The crossing bond maps to attachment point 1, so only order 2 remains free.
		assertEquals(1, SuperatomSgroupUtil.getAttachmentPointOfCrossingBond(acetyl, crossing).getOrder());
		assertEquals(List.of(2), List.copyOf(acetyl.getFreeAttachmentPointOrders()));

		// Ungrouping the clone expands it back to 4 atoms and 3 bonds; atom 3 is the methyl
		// carbon, with 3 implicit hydrogens.
		Molecule copy = m.clone();
		copy.ungroupSgroups();
		assertEquals(4, copy.getAtomCount());
		assertEquals(3, copy.getBondArray().length);
		assertEquals(3, copy.getAtom(3).getImplicitHcount());

		// A second ungroup returns false because the group is already gone.
		assertTrue(m.ungroupSgroup(acetyl));
		assertFalse(m.ungroupSgroup(acetyl));
		assertEquals(0, m.getSgroupCount());
		assertEquals(List.of(n, c, o, me), List.of(m.getAtomArray()));
		assertEquals(3, m.getBondArray().length);
		// The crossing bond is reattached to c, and n, with one single bond, has 2 implicit
		// hydrogens.
		assertSame(c, crossing.getAtom2());
		assertEquals(2, n.getImplicitHcount());
	}

	@Test
	void removingTheLastMemberAtomOfADefinitionRemovesTheDefinition() {
		// The root holds r and c, and each member is a separate molecule whose atoms count toward
		// rg: 2 root atoms plus 3 member atoms gives 5.
		RgMolecule rg = new RgMolecule();
		MolAtom r = new MolAtom(MolAtom.RGROUP);
		r.setRgroup(1);
		rg.add(r);
		MolAtom c = new MolAtom(6);
		rg.add(c);
		rg.add(new MolBond(c, r, 1));
		Molecule chloro = new Molecule();
		MolAtom cl = atom(chloro, 17);
		// Each member atom carries an attach value; for group 1 these yield a highest attachment
		// point order of 2.
		cl.setAttach(1);
		Molecule oxo = new Molecule();
		MolAtom o = atom(oxo, 8);
		o.setAttach(3);
		Molecule other = new Molecule();
		atom(other, 9);
		rg.addRgroupMember(1, chloro);
		rg.addRgroupMember(1, oxo);
		rg.addRgroupMember(2, other);

		assertEquals(5, rg.getAtomCount());
		assertEquals(2, rg.getRoot().getAtomCount());
		assertSame(rg.getRoot(), rg.getRootG());
		assertEquals(2, rg.getMaxAttachmentPointOrder(1));
		assertEquals(5, rg.clone().getAtomCount());

		// Removing a member's only atom removes that member, so group 1, at index 0, drops to one
		// member.
		rg.removeAtom(o);
		assertEquals(1, rg.getRgroupMemberCount(0));
		// Emptying group 1 removes its whole definition, and group 2 moves to index 0.
		rg.removeAtom(cl);
		assertTrue(rg.findRgroupIndex(1) < 0);
		assertEquals(0, rg.findRgroupIndex(2));
		// Removing c also removes its bond, leaving r alone and unbonded in the root.
		rg.removeAtom(c);
		assertEquals(0, r.getBondCount());
		assertEquals(List.of(r), List.of(rg.getRoot().getAtomArray()));
	}
}
