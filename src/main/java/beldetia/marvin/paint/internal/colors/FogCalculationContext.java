/*
 * Gathers depth data for fog: the lowest and highest z of atom locations after the transform
 * matrix, and a factor that grows with the atom count of the root molecule graph. The graph
 * constructor works out both at once. The matrix-only constructor starts with an empty range and a
 * zero factor, and setZSpreading(MolBond) then widens the range one bond at a time.
 */
package beldetia.marvin.paint.internal.colors;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.MoleculeGraph;

public class FogCalculationContext {

    private MoleculeGraph moleculeGraph;
    private final CTransform3D transformMatrix;
    private double minZcoordinate;
    private double maxZcoordinate;
    private double fogFactorConcerningMolecule;

    public FogCalculationContext(MoleculeGraph moleculeGraph, CTransform3D transformMatrix) {
        this.moleculeGraph = moleculeGraph;
        this.transformMatrix = transformMatrix;
        // With min at MAX_VALUE and max at -MAX_VALUE, the first atom sets both; with no atoms the
        // range stays inverted and isReal3D reports false.
        minZcoordinate = Double.MAX_VALUE;
        maxZcoordinate = -Double.MAX_VALUE;
        setZSpreading();
        calcFogFactorForMolecule();
    }

    public FogCalculationContext(CTransform3D transformMatrix) {
        this.moleculeGraph = null;
        this.transformMatrix = transformMatrix;
        minZcoordinate = Double.MAX_VALUE;
        maxZcoordinate = -Double.MAX_VALUE;
    }

    private void setZSpreading() {
        if (null != moleculeGraph && !moleculeGraph.isEmpty()) {
            for (MolAtom atom : moleculeGraph.getAtomArray()) {
                DPoint3 aLoc = new DPoint3(atom.getLocation());
                transformMatrix.transform(aLoc);
                if (minZcoordinate > aLoc.z) {
                    minZcoordinate = aLoc.z;
                }
                if (maxZcoordinate < aLoc.z) {
                    maxZcoordinate = aLoc.z;
                }
            }
        }
    }


    void setZSpreading(MolBond ringBond) {
        // Only the first atom of the given bond is added to the z range.
        DPoint3 aLoc = new DPoint3(ringBond.getAtom1().getLocation());
        transformMatrix.transform(aLoc);
        if (minZcoordinate > aLoc.z) {
            minZcoordinate = aLoc.z;
        }
        if (maxZcoordinate < aLoc.z) {
            maxZcoordinate = aLoc.z;
        }
    }

    private void calcFogFactorForMolecule() {
        fogFactorConcerningMolecule = getFogFactorForMolecule();
    }

    private double getFogFactorForMolecule() {
        // Example: 30 atoms in the root graph give 0.5 and 250 give 1.0; flat or graph-less
        // contexts give 0.
        if (null != moleculeGraph && isReal3D()) {
            int foggedAtomCount = getAtomCount();
            if (foggedAtomCount < 10) {
                return 0.25;
            } else if (foggedAtomCount < 50) {
                return 0.5;
            } else if (foggedAtomCount < 200) {
                return 0.75;
            } else {
                return 1.0;
            }
        } else {
            return 0;
        }
    }

    private int getAtomCount() {
        MoleculeGraph molGraph = this.moleculeGraph;
        // Walks up to the root graph so the count covers the whole structure, not just this graph.
        while (molGraph.getParent() != null) {
            molGraph = molGraph.getParent();
        }
        return molGraph.getAtomCount();
    }

    double getMinZCoordinate() {
        return minZcoordinate;
    }

    double getMaxZCoordinate() {
        return maxZcoordinate;
    }

    boolean isReal3D() {
        // The z spread must exceed 1e-6 for the structure to count as 3D.
        return (maxZcoordinate - minZcoordinate) > 1e-6;
    }

    double getFogFactorConcerningMolecule() {
        return fogFactorConcerningMolecule;
    }
}
