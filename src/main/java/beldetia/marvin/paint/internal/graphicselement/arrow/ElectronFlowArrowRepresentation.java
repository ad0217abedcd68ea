package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.graphics.MEFlow;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;

/**
 * Curved electron flow arrow. It also offers a dashed half bond for a sink bond that does not
 * exist yet.
 */
class ElectronFlowArrowRepresentation extends CurvedArrowRepresentation {

    private MEFlow eflow;
    
    public ElectronFlowArrowRepresentation(MEFlow eflow, MolPainterTransformations transformations) {
	super(eflow, transformations);
	this.eflow = eflow;
    }

    @Override
    public Shape getOptionalShape(CTransform3D transformation) {
	// Only a forming bond between two sink atoms gets this shape; otherwise an empty area is
	// returned.
	if (isSinkIncipent()) {
	    MolAtom[] bond = eflow.getSinkAtoms();
	    // Stroke width and dash length are scaled into view units.
	    double strokeWidth = 0.064 * Math.abs(transformation.getScale());
	    double dash = Math.abs(0.25666666666666665 * transformation.getScale());
	    
	    DPoint3 atom1Loc = new DPoint3();
	    bond[0].getLocation(atom1Loc);
	    DPoint3 atom2Loc = new DPoint3();
	    bond[1].getLocation(atom2Loc);
	    transformation.transform(atom1Loc);
	    transformation.transform(atom2Loc);
	    
	    double length = atom1Loc.distance(atom2Loc);
	    // Dashes start and stop 2 * dash from the atoms, and positions are truncated to int.
	    // Example: dash 5.13 gives starts at 10, 20, 30 and so on.
	    Path2D incipient = new Path2D.Double();
	    
	    // step at least one unit so the truncation to int always advances
	    for (int i = (int)(dash * 2); i < length - dash * 2; i = (int)(i + Math.max(1.0, 2 * dash))) {
		incipient.moveTo(i, -strokeWidth / 2);
		incipient.lineTo(i + dash, -strokeWidth / 2);
		incipient.lineTo(i + dash, strokeWidth / 2);
		incipient.lineTo(i, strokeWidth / 2);
		incipient.closePath();
	    }
	    
	    return createTransformedIncipient(incipient, transformation);
	}
	
	return new Area();
    }
    
    /**
     * Converts the locations of the MEFlow's two sink atoms into view coordinates, transforms the 
     * shape towards the first atom, rotates it to set into preferred position. 
     * 
     * @param s the original shape of the incipent half bond of an MEFLow, drawn parallel to the X axis, starting at (0, 0)
     * @param transform the transformation describes the current transformation from model to view coordinates
     * @return the given Shape transformed apropriately
     */
    private final Shape createTransformedIncipient(Path2D s, CTransform3D transform) {
	// Same rotate-then-translate as the base class, but along the line from the first sink atom to
	// the second.
	if (isSinkIncipent()) {
	    MolAtom[] bond = eflow.getSinkAtoms();
            DPoint3 viwStart = new DPoint3(bond[0].getLocation());
            transform.transform(viwStart);
            DPoint3 viwEnd = new DPoint3(bond[1].getLocation());
            transform.transform(viwEnd);
            double theta = Math.atan2(viwEnd.y - viwStart.y, viwEnd.x - viwStart.x);
            AffineTransform transformation = AffineTransform.getRotateInstance(theta, 0, 0);
            transformation.preConcatenate(AffineTransform.getTranslateInstance(viwStart.x, viwStart.y));
            return s.createTransformedShape(transformation);
	}

        return new Area();
    }
    
    /**
     * Incipient means no sink bond, exactly two sink atoms, and either a source bond or one sink
     * atom being the source atom. Atoms are compared by identity.
     */
    private boolean isSinkIncipent(){
	boolean isSinkIncipientBond = eflow != null
		&& eflow.getSinkBond() == null
		&& eflow.getSinkAtoms() != null
		&& eflow.getSinkAtoms().length == 2;
	
	if (!isSinkIncipientBond) {
	    return false;
	}
	
	boolean isIncipient = eflow.getSourceBond() != null
		|| eflow.getSinkAtoms()[0] == eflow.getSourceAtom()
		|| eflow.getSinkAtoms()[1] == eflow.getSourceAtom();
	
	return isSinkIncipientBond && isIncipient;
    }
}
