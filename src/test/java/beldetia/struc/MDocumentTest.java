/*
 * Checks how MDocument ties its contents together. Molecules, bonds and atoms reach their document
 * through their parents. Selection documents hold atoms that still belong to their own molecule,
 * and selectAllObjects and clear act on atoms, points and NoStructures. NoStructure's static
 * helpers store each instance once per document.
 */
package beldetia.struc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.struc.graphics.MChemicalStruct;
import beldetia.struc.graphics.MPolyline;

import java.util.List;

import org.junit.jupiter.api.Test;

class MDocumentTest {

	@Test
	void graphsBondsAndSelectionAtomsLeadBackToTheDocument() {
		RgMolecule rg = new RgMolecule();
		MolAtom r = new MolAtom(MolAtom.RGROUP);
		rg.add(r);
		Molecule member = new Molecule();
		MolAtom c = new MolAtom(6);
		MolAtom o = new MolAtom(8);
		member.add(c);
		member.add(o);
		MolBond co = new MolBond(c, o, 1);
		member.add(co);
		rg.addRgroupMember(1, member);
		// Building the document makes rg its primary molecule and wraps it in an MChemicalStruct
		// as object 0.
		MDocument doc = new MDocument(rg);

		assertSame(doc, rg.getDocument());
		// The bond's parent is the R-group member, which still resolves to the document of the
		// R-group molecule.
		assertSame(doc, co.getParent().getDocument());
		assertSame(rg, doc.getPrimaryMolecule());
		assertSame(rg, ((MChemicalStruct) doc.getObject(0)).getMoleculeGraph());

		SelectionMolecule sel = new SelectionMolecule();
		MSelectionDocument selDoc = new MSelectionDocument(sel);
		// Adding o to the selection molecule leaves its parent unchanged, so a selection atom
		// leads back to doc.
		sel.add(o);
		assertSame(selDoc, sel.getDocument());
		assertSame(doc, selDoc.getMainMoleculeGraph().getAtom(0).getParent().getDocument());
	}

	@Test
	void selectAllObjectsReachesTheAtomsOfEachDocument() {
		Molecule m = new Molecule();
		MolAtom a1 = new MolAtom(6);
		MolAtom a2 = new MolAtom(6);
		m.add(a1);
		m.add(a2);
		MDocument doc = new MDocument(m);
		MPoint p = new MPoint(new DPoint3());
		doc.addObject(p);

		doc.selectAllObjects(true);
		assertTrue(a1.isSelected() && a2.isSelected() && p.isSelected());

		SelectionMolecule sel = new SelectionMolecule();
		MDocument selDoc = new MSelectionDocument(sel);
		sel.add(a2);
		doc.selectAllObjects(false);
		// The selection document reaches only a2, which it holds, and a2 keeps m as its parent.
		selDoc.selectAllObjects(true);
		assertFalse(a1.isSelected() || p.isSelected());
		assertTrue(a2.isSelected());
		assertSame(m, a2.getParent());
	}

	@Test
	void clearEmptiesTheMainGraphInPlaceAndDropsTheRest() {
		Molecule m = new Molecule();
		MolAtom a = new MolAtom(6);
		m.add(a);
		SelectionMolecule sel = new SelectionMolecule();
		MDocument selDoc = new MSelectionDocument(sel);
		sel.add(a);
		selDoc.addObject(new MPoint(new DPoint3()));
		NoStructure.storeInDocument(new NoStructure(new DPoint3()), selDoc);
		assertFalse(selDoc.isEmpty());

		// After clear the document is empty and keeps the same main graph, with one object left.
		// The atom stays in m.
		selDoc.clear();
		assertTrue(selDoc.isEmpty());
		assertSame(sel, selDoc.getMainMoleculeGraph());
		assertEquals(1, selDoc.getObjectCount());
		assertSame(m, a.getParent());
		assertEquals(1, m.getAtomCount());
	}

	@Test
	void noStructuresAreStoredOncePerDocumentAndSelectedOnesCarriedToTheSelection() {
		MDocument doc = new MDocument(new Molecule());
		MDocument selDoc = new MSelectionDocument(new SelectionMolecule());
		NoStructure s1 = new NoStructure(new DPoint3(1, 2, 0));
		NoStructure s2 = new NoStructure(new DPoint3());
		NoStructure.storeInDocument(s1, doc);
		// Storing s1 a second time adds nothing, and entries keep their insertion order.
		NoStructure.storeInDocument(s1, doc);
		NoStructure.storeInDocument(s2, doc);
		assertEquals(List.of(s1, s2), NoStructure.getAllFromDocument(doc));

		s1.setSelected(true);
		// Only selected NoStructures are carried into the selection document.
		NoStructure.addToSelection(doc, selDoc);
		assertEquals(List.of(s1), NoStructure.getAllFromDocument(selDoc));

		doc.selectAllObjects(false);
		// Deselecting all objects also clears a stored NoStructure's flag.
		assertFalse(s1.isSelected());
		NoStructure.removeFromDocument(s1, doc);
		assertEquals(List.of(s2), NoStructure.getAllFromDocument(doc));
	}

	@Test
	void aPointsContainerIsTheObjectListingItOrThePointItself() {
		MDocument doc = new MDocument(new Molecule());
		MPoint free = new MPoint(new DPoint3());
		MPoint end = new MPoint(new DPoint3(1, 0, 0));
		MPolyline line = new MPolyline(new MPoint(new DPoint3()), end);
		doc.addObject(free);
		doc.addObject(line);
		// A point that ends a polyline reports the polyline as its container, while a free point
		// reports itself.
		assertSame(line, end.getContainerMObject(doc));
		assertSame(free, free.getContainerMObject(doc));
	}
}
