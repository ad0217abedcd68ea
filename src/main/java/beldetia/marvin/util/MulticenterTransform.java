package beldetia.marvin.util;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.SelectionMolecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.MulticenterSgroup;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Takes multicenter S-groups apart for the time of a calculation. The central atom of such a group
 * only marks where a bond meets the group's atoms, so transformMulticenters takes the central
 * atoms, with their bonds, out of the atom and bond lists of their molecules; the atoms keep their
 * own bond lists. restoreMulticenters puts them back in their places.
 */
public class MulticenterTransform {

    private final Map<MoleculeGraph, MolAtom[]> savedAtoms = new LinkedHashMap<>();
    private final Map<MoleculeGraph, MolBond[]> savedBonds = new LinkedHashMap<>();

    public void transformMulticenters(Molecule mol) {
        Set<MolAtom> centers = new HashSet<>();
        for(Sgroup sgroup : mol.getSgroupArray()) {
            MolAtom center = sgroup instanceof MulticenterSgroup ? ((MulticenterSgroup)sgroup).getCentralAtom() : null;
            if (center != null && center.getParent() != null) {
                centers.add(center);
                MoleculeGraph owner = center.getParent();
                if (!savedAtoms.containsKey(owner)) {
                    savedAtoms.put(owner, owner.getAtomArray());
                    savedBonds.put(owner, owner.getBondArray());
                }
            }
        }
        for(MoleculeGraph owner : savedAtoms.keySet()) {
            SelectionMolecule kept = new SelectionMolecule();
            for(MolAtom atom : savedAtoms.get(owner)) {
                if (!centers.contains(atom)) {
                    kept.add(atom);
                }
            }
            for(MolBond bond : savedBonds.get(owner)) {
                if (!centers.contains(bond.getAtom1()) && !centers.contains(bond.getAtom2())) {
                    kept.add(bond);
                }
            }
            kept.clonelesscopy(owner);
        }
    }

    /**
     * Undoes the last transformMulticenters of this instance.
     */
    public void restoreMulticenters(Molecule mol) {
        for(MoleculeGraph owner : savedAtoms.keySet()) {
            SelectionMolecule all = new SelectionMolecule();
            for(MolAtom atom : savedAtoms.get(owner)) {
                all.add(atom);
            }
            for(MolBond bond : savedBonds.get(owner)) {
                all.add(bond);
            }
            all.clonelesscopy(owner);
        }
        savedAtoms.clear();
        savedBonds.clear();
    }
}
