package com.beldetia.search.transformation.transformers;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.calculations.sc.graph.ConnectivityBuilder;
import com.beldetia.calculations.sc.graph.Connectivities;
import com.beldetia.calculations.sc.graph.Cycles;
import com.beldetia.search.AromatizationMethod;
import com.beldetia.search.transformation.Transformer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Marks the bonds of aromatic rings aromatic, so that a Kekulé form finds an aromatic one.
 *
 * <p>NONE changes nothing. Every other method uses one rule: a ring of the minimum cycle basis is
 * aromatic when each of its atoms is sp2 and its pi electrons number 4n+2. An atom with a double or
 * aromatic bond in the ring gives one electron; else an atom with a double bond to an atom out of
 * all rings, such as the carbon of a carbonyl, gives none; else an atom with three neighbours
 * (hydrogens counted) and no lone pair, such as a carbocation, gives none, and an atom with a lone
 * pair, such as the nitrogen of pyrrole, gives two. An atom whose double bond lies in another ring
 * waits: the rings are tried again while any is found, so that a ring fused to an aromatic one is
 * judged on its aromatic bonds. A perimeter aromatic only as a whole, as in azulene, is not found.</p>
 */
public final class Aromatizer implements Transformer
{
    private final AromatizationMethod method;

    private Aromatizer(final AromatizationMethod method)
    {
        this.method = method;
    }

    public static Aromatizer fromMethod(final AromatizationMethod method)
    {
        return new Aromatizer(method);
    }

    @Override
    public void transform(final Molecule molecule)
    {
        if (this.method == AromatizationMethod.NONE)
        {
            return;
        }
        final MolAtom[] atoms = molecule.getAtomArray();
        final MolBond[] bonds = molecule.getBondArray();
        final Map<MolAtom, Integer> index = new HashMap<>();
        for (int i = 0; i < atoms.length; i++)
        {
            index.put(atoms[i], i);
        }
        final ConnectivityBuilder builder = Connectivities.builder();
        builder.setNodeCount(atoms.length);
        for (final MolBond bond: bonds)
        {
            builder.addEdge(index.get(bond.getAtom1()), index.get(bond.getAtom2()));
        }
        final Cycles cycles = builder.build().cycles();
        final Set<MolBond> ringBonds = new HashSet<>();
        for (int r = 0; r < cycles.size(); r++)
        {
            for (final int e: cycles.edgeIndices(r))
            {
                ringBonds.add(bonds[e]);
            }
        }
        final boolean[] aromatic = new boolean[cycles.size()];
        boolean found = true;
        while (found)
        {
            found = false;
            for (int r = 0; r < cycles.size(); r++)
            {
                final Set<MolBond> ring = new HashSet<>();
                for (final int e: cycles.edgeIndices(r))
                {
                    ring.add(bonds[e]);
                }
                if (!aromatic[r] && isAromatic(atoms, cycles.nodeIndices(r), ring, ringBonds))
                {
                    for (final MolBond bond: ring)
                    {
                        bond.setType(MolBond.AROMATIC);
                    }
                    aromatic[r] = true;
                    found = true;
                }
            }
        }
    }

    private static boolean isAromatic(final MolAtom[] atoms, final int[] ringAtoms, final Set<MolBond> ring,
        final Set<MolBond> ringBonds)
    {
        int electrons = 0;
        for (final int i: ringAtoms)
        {
            final int pi = piElectrons(atoms[i], ring, ringBonds);
            if (pi < 0)
            {
                return false;
            }
            electrons += pi;
        }
        return electrons % 4 == 2;
    }

    /**
     * @return the pi electrons the atom gives to the ring, or -1 if it is not sp2 or waits
     */
    private static int piElectrons(final MolAtom atom, final Set<MolBond> ring, final Set<MolBond> ringBonds)
    {
        final int neighbours = atom.getBondCount() + atom.getImplicitHcount();
        if (neighbours > 3)
        {
            return -1;
        }
        boolean piInRing = false;
        boolean doubleOutOfRings = false;
        boolean doubleInOtherRing = false;
        for (final MolBond bond: atom.getBondArray())
        {
            final int type = bond.getType();
            if (ring.contains(bond))
            {
                if (type != 1 && type != 2 && type != MolBond.AROMATIC)
                {
                    return -1;
                }
                piInRing |= type != 1;
            }
            else
            {
                doubleOutOfRings |= type == 2 && !ringBonds.contains(bond);
                doubleInOtherRing |= type == 2 && ringBonds.contains(bond);
            }
        }
        if (piInRing)
        {
            return 1;
        }
        if (doubleInOtherRing)
        {
            return -1;
        }
        if (doubleOutOfRings)
        {
            return 0;
        }
        final int free = atom.valenceElectrons() - atom.getCharge() - atom.getRadical() - neighbours;
        if (free >= 2)
        {
            return 2;
        }
        return free == 0 && neighbours == 3 ? 0 : -1;
    }
}
