/*
 * Static lookups of the S-group bond container that a document holds under
 * SgroupBondHelper.BOND_LIST. A selection document is resolved through the document of its first
 * atom's parent molecule. The three-argument variant builds the container when none is stored, by
 * registering every bond between two S-group atoms with a helper.
 */
package beldetia.marvin.paint.internal.util.sgroup;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.struc.CTransform3D;
import beldetia.struc.MDocument;
import beldetia.struc.MDocumentUtil;
import beldetia.struc.MSelectionDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.sgroup.SgroupAtom;

public class SgroupBondUtil {

	/**
	 * False for a null bond, for a missing parent, document or container, and for a bond that is
	 * not registered.
	 */
	public static boolean isBondRegisteredAsSgroupBond(MolBond bond) {
		if(bond == null) return false;
		final SgroupBondContainer bondContainer = initBondContainerFromMoleculeGraph(bond.getParent());
		if(bondContainer == null) return false;
		return bondContainer.contains(bond);
	}
	
	public static SgroupBondContainer initBondContainerFromDocument(MDocument doc) {
		
		if(doc != null) {		
			if(doc instanceof MSelectionDocument) {				
				return getBondContainerOfSelectiondocumentThroughItsFirstAtom((MSelectionDocument)doc);
			} else {
				MDocumentUtil mdHelper = new MDocumentUtil(doc);			
				return (SgroupBondContainer)mdHelper.getTemporaryObject(SgroupBondHelper.BOND_LIST);
			}
		}
		
		return null;		
	}

	/**
	 * Returns null at the first missing link: no main graph, no atoms, no parent molecule or no
	 * document.
	 */
	private static SgroupBondContainer getBondContainerOfSelectiondocumentThroughItsFirstAtom(MSelectionDocument msdoc) {
		final MoleculeGraph mg = msdoc.getMainMoleculeGraph();
		if(mg == null) {
			return null;
		}
		
		MolAtom firstAtom = null;
		if(mg.getAtomCount() > 0) {
			firstAtom = mg.getAtom(0);
		}
		
		if(firstAtom == null) {
			return null;
		}
		
		final MoleculeGraph originalMolecule = firstAtom.getParent();
		if(originalMolecule == null) {
			return null;
		}
		
		final MDocument originalDocument = originalMolecule.getDocument();
		if(originalDocument == null) {
			return null;
		}
		MDocumentUtil mdHelper = new MDocumentUtil(originalDocument);			
		return (SgroupBondContainer)mdHelper.getTemporaryObject(SgroupBondHelper.BOND_LIST);
	}
	
	public static SgroupBondContainer initBondContainerFromMoleculeGraph(MoleculeGraph parent) {
		if(parent != null) {
			return initBondContainerFromDocument(parent.getDocument());
		}
		
		return null;
	}
	
	/**
	* Returns the bond container of the document, building it from the
	* S-group bonds of the primary molecule if none is stored yet.
	*/ 
	public static SgroupBondContainer initBondContainerFromDocument(MDocument doc, final CTransform3D pretrf, final MolPainterCommon common) {
		
		SgroupBondContainer sgbc = initBondContainerFromDocument(doc);
		
		// Building happens only when no container is stored and the document has a primary
		// molecule.
		if(sgbc == null && doc != null && doc.getPrimaryMolecule() != null) {		
			sgbc = new SgroupBondContainer();
			// No colors are passed because this helper is used only to register bonds, never to
			// paint.
			SgroupBondHelper sgbh = new SgroupBondHelper(doc.getPrimaryMolecule(), common, pretrf, null);
			
			for(final MolBond bond : doc.getMainMoleculeGraph().getGraphUnion().getBondArray()) {
				if(bond.getAtom1() instanceof SgroupAtom
				   && bond.getAtom2() instanceof SgroupAtom) {
					sgbh.registerSgroupBond((SgroupAtom)(bond.getAtom1()), (SgroupAtom)(bond.getAtom2()), bond);
				}		
			}
			
			// Registrations land in the container that the helper's constructor stored in the
			// document, so the result is read back from there.
			return initBondContainerFromDocument(doc);
		} 		
		
		return sgbc;		
	}		
	
}
