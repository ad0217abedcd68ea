/*
 * Each test builds a small molecule with the FixerTestMolecules helpers, wraps it in a checker
 * result, calls a fixer and checks the boolean it returns and how atoms, bonds, S-groups or
 * R-group definitions changed. result(m, atoms, bonds) gives a plain result. Other tests pass an
 * SgroupCheckerResult, ExplicitHydrogenResult or RgroupCheckerResult, and the outcome depends on
 * which of these the fixer gets.
 */
package beldetia.fixers;

import static beldetia.fixers.FixerTestMolecules.atom;
import static beldetia.fixers.FixerTestMolecules.bond;
import static beldetia.fixers.FixerTestMolecules.result;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.ExplicitHydrogenResult;
import beldetia.checkers.result.RgroupCheckerResult;
import beldetia.checkers.result.SgroupCheckerResult;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;
import beldetia.struc.Sgroup;
import beldetia.struc.SgroupType;
import beldetia.struc.sgroup.DataSgroup;
import beldetia.struc.sgroup.MulticenterSgroup;

import java.util.List;

import org.junit.jupiter.api.Test;

class StructureFixersTest {

	/**
	 * Adds an R-atom to m carrying R-group number rgroup, so the R-group tests can point at
	 * definitions by number.
	 */
	private static MolAtom rAtom(Molecule m, int rgroup) {
		MolAtom r = atom(m, MolAtom.RGROUP);
		r.setRgroup(rgroup);
		return r;
	}

	@Test
	void atomFixerKeepsGroupAtomsAndUngroupsTheMulticenterGroupOfACentreItDeletes() {
		Molecule m = new Molecule();
		MolAtom kept = atom(m, MolAtom.SGROUP);
		MolAtom centre = atom(m, MolAtom.MULTICENTER);
		MolAtom c = atom(m, 6);
		MolAtom n = atom(m, 7);
		bond(m, c, n, 1);
		MulticenterSgroup multicenter = new MulticenterSgroup(centre);
		multicenter.addAtom(n);
		m.addSgroup(multicenter);
		// A second group, on n, shows that only the group whose centre is deleted goes away.
		DataSgroup data = new DataSgroup("note", "x");
		data.addAtom(n);
		m.addSgroup(data);
		// Three atoms are reported, yet kept survives as an S-group atom; centre and c go, c's
		// bond to n goes with c, and the multicenter group is ungrouped once its centre is gone.
		assertTrue(new RemoveAtomFixer().fix(result(m, List.of(kept, centre, c), List.of())));
		assertEquals(List.of(kept, n), List.of(m.getAtomArray()));
		assertEquals(0, m.getBondArray().length);
		assertEquals(List.of(data), List.of(m.getSgroupArray()));
	}

	@Test
	void bondFixerDeletesTheReportedBonds() {
		Molecule m = new Molecule();
		MolAtom c = atom(m, 6);
		MolBond cc = bond(m, c, atom(m, 6), 1);
		MolBond co = bond(m, c, atom(m, 8), 1);
		// Only cc is reported; both of its end atoms remain, so the count stays 3.
		assertTrue(new RemoveBondFixer().fix(result(m, List.of(), List.of(cc))));
		assertEquals(List.of(co), List.of(m.getBondArray()));
		assertEquals(3, m.getAtomCount());
	}

	@Test
	void sgroupFixersUngroupTheDataGroupsOrTheReportedGroups() {
		Molecule m = new Molecule();
		MolAtom c = atom(m, 6);
		DataSgroup data = new DataSgroup("note", "x");
		Sgroup bracket = new Sgroup(SgroupType.GENERIC);
		Sgroup other = new Sgroup(SgroupType.GENERIC);
		for (Sgroup g : List.of(data, bracket, other)) {
			g.addAtom(c);
			m.addSgroup(g);
		}
		// Both reported lists are empty, yet the data group goes, so this fixer finds data groups
		// in the molecule itself.
		assertTrue(new RemoveAttachedDataFixer().fix(result(m, List.of(), List.of())));
		assertEquals(List.of(bracket, other), List.of(m.getSgroupArray()));

		StructureFixer brackets = new RemoveBracketsFixer();
		// Given a plain result rather than an SgroupCheckerResult, the bracket fixer returns false
		// and ungroups nothing, even with c reported.
		assertFalse(brackets.fix(result(m, List.of(c), List.of())));
		assertEquals(2, m.getSgroupCount());
		// The data group is no longer in the molecule: the fix fails, yet the bracket goes.
		assertFalse(brackets.fix(new SgroupCheckerResult(m, List.of(), List.of(), StructureCheckerErrorType.BRACKETS,
				List.of(data, bracket))));
		assertEquals(List.of(other), List.of(m.getSgroupArray()));
		assertEquals(List.of(c), List.of(m.getAtomArray()));
	}

	@Test
	void explicitHydrogenFixerConvertsTheHydrogensItsFlagsAllow() {
		Molecule m = new Molecule();
		MolAtom c = atom(m, 6);
		MolAtom plain = atom(m, 1);
		MolAtom deuterium = atom(m, 1);
		deuterium.setMassno(2);
		MolAtom wedged = atom(m, 1);
		bond(m, c, plain, 1);
		bond(m, c, deuterium, 1);
		bond(m, c, wedged, 1).setFlags(0x10);
		MolAtom na = atom(m, 11);
		MolAtom hydride = atom(m, 1);
		bond(m, na, hydride, 1);
		StructureFixer fixer = new RemoveExplicitHydrogenFixer();
		// With the last value 0, only plain goes; the deuterium, the 0x10-flagged hydrogen and the
		// sodium hydride stay. c's implicit count rises by one for each hydrogen removed: 2 here,
		// 3 after the next call.
		assertTrue(fixer.fix(new ExplicitHydrogenResult(m, List.of(), List.of(), StructureCheckerErrorType.EXPLICIT_H, 0)));
		assertEquals(List.of(c, deuterium, wedged, na, hydride), List.of(m.getAtomArray()));
		assertEquals(2, c.getImplicitHcount());
		// With the plain result the deuterium is removed too; the 0x10 hydrogen and the hydride
		// still stay.
		assertTrue(fixer.fix(result(m, List.of(), List.of())));
		assertEquals(List.of(c, wedged, na, hydride), List.of(m.getAtomArray()));
		assertEquals(3, c.getImplicitHcount());
	}

	@Test
	void unreferencedRgroupFixerRemovesTheDefinitionsNoRatomReaches() {
		RgMolecule rg = new RgMolecule();
		// The root R1 atom reaches definition 1, whose member holds an R2 atom, so 2 is reached
		// through 1; nothing reaches 3.
		bond(rg, atom(rg, 6), rAtom(rg, 1), 1);
		Molecule nested = new Molecule();
		rAtom(nested, 2);
		rg.addRgroupMember(1, nested);
		Molecule unused = new Molecule();
		bond(unused, atom(unused, 7), atom(unused, 6), 1);
		rg.addRgroupMember(3, unused);
		Molecule oxygen = new Molecule();
		atom(oxygen, 8);
		rg.addRgroupMember(2, oxygen);
		assertTrue(new RemoveUnreferencedRgroupDefinitionsFixer().fix(result(rg, List.of(), List.of())));
		assertEquals(2, rg.getRgroupCount());
		assertEquals(-1, rg.findRgroupIndex(3));
		// Before the call the root has 2 atoms and the members 1, 2 and 1; 4 left means R3's
		// 2-atom member went with it.
		assertEquals(4, rg.getAtomCount());
	}

	@Test
	void rgroupAttachmentFixerAddsThePointsWhosePlaceIsUnambiguous() {
		RgMolecule rg = new RgMolecule();
		bond(rg, atom(rg, 6), rAtom(rg, 1), 1);
		Molecule oxygen = new Molecule();
		MolAtom o = atom(oxygen, 8);
		Molecule formyl = new Molecule();
		MolAtom carbonyl = atom(formyl, 6);
		bond(formyl, carbonyl, atom(formyl, 8), 2);
		Molecule ethyl = new Molecule();
		MolAtom ethylC = atom(ethyl, 6);
		bond(ethyl, ethylC, atom(ethyl, 6), 1);
		for (Molecule member : List.of(oxygen, formyl, ethyl)) {
			rg.addRgroupMember(1, member);
		}
		StructureFixer fixer = new RgroupAttachmentFixer();
		// A plain result names no R-group, so nothing is set and false comes back.
		assertFalse(fixer.fix(result(rg, List.of(), List.of())));
		assertEquals(0, o.getAttach());
		RgroupCheckerResult result = new RgroupCheckerResult(rg, List.of(), List.of(),
				StructureCheckerErrorType.RGROUP_ATTACHMENT_ERROR, List.of(1));
		// With R1 listed, the oxygen and the carbonyl carbon get point 1, while the ethyl's two
		// carbons stay 0 since either could hold it, and false is returned.
		assertFalse(fixer.fix(result));
		assertEquals(List.of(1, 1, 0, 0), List.of(o.getAttach(), carbonyl.getAttach(), ethyl.getAtom(0).getAttach(),
				ethyl.getAtom(1).getAttach()));
		// Once the ethyl's point is set by hand the same call returns true.
		ethylC.setAttach(1);
		assertTrue(fixer.fix(result));
	}
}
