package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.swing.actions.graphics.InsertArrowAction;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MAssigner;
import beldetia.struc.graphics.MEFlow;
import beldetia.struc.graphics.MPolyline;
import beldetia.struc.graphics.MRArrow;

/**
 * Maps model objects or insert-action types to representations. The flag values read here are the
 * same ones each class writes in getMObject, so a representation survives a round trip.
 */
public class ArrowRepresentationFactory {

    /**
     * Create an ArrowRepresentation for an MRArrow object.
     * 
     * @param arrow the MRArrow instance to create the arrow from
     * @return the corresponding ArrowRepresentation object
     */
    public static ArrowRepresentation createFor(MRArrow arrow) {
        // A default MolPainterTransformations is used to place the control points.
        return createFor(arrow, new MolPainterTransformations());
    }

    public static ArrowRepresentation createFor(MPolyline arrow) {
        return createFor(arrow, new MolPainterTransformations());
    }

    /**
     * Create an ArrowRepresentation for an arrow object.
     *
     * @param arrow the MObject instance to create the arrow from
     * @return the corresponding ArrowRepresentation object or null if the arrow type is not known
     */
    public static ArrowRepresentation createFor(MObject arrow) {
        return createFor(arrow, new MolPainterTransformations());
    }

    /**
     * Types not listed throw IllegalArgumentException. Dashed, Crossed and Curved can only come
     * from this overload or from polyline flags.
     */
    public static ArrowRepresentation createFor(InsertArrowAction.Type type){
        switch (type){
            case Regular:
                return new SingleArrowRepresentation();
            case GrRetrosynthetic:
                return new RetrosyntheticArrowRepresentation();
            case GrEquilibrium:
                return new  EquilibriumArrowRepresentation();
            case Resonance:
                return new ResonanceArrowRepresentation();
            case Curved:
                return new CurvedArrowRepresentation();
            case Dashed:
                return new DashedArrowRepresentation();
            case Crossed:
                return new CrossedArrowRepresentation();
            default:
                throw new IllegalArgumentException("No supported representation for arrow type " + type);
        }

    }

    /**
     * Create an ArrowRepresentation for an MRArrow object.
     * 
     * @param arrow the MRArrow instance to create the arrow from
     * @param transformations the transformations used for the control points
     * @return the corresponding ArrowRepresentation object
     */
    public static ArrowRepresentation createFor(MRArrow arrow, MolPainterTransformations transformations) {
        // MRArrow type codes 1 to 3 select a kind. Every other code gives a single arrow, so this
        // overload never returns null.
        switch (arrow.getType()) {
            case 1:
                return new ResonanceArrowRepresentation(arrow, transformations);

            case 2:
                return new RetrosyntheticArrowRepresentation(arrow, transformations);

            case 3:
                return new EquilibriumArrowRepresentation(arrow, transformations);

            default:
                return new SingleArrowRepresentation(arrow, transformations);
        }
    }

    /**
     * Create an ArrowRepresentation for an MPolyline object.
     * 
     * @param arrow the MPolyline instance to create the arrow from
     * @param transformations the transformations used for the control points
     * @return the corresponding ArrowRepresentation object or null if the arrow type is not known
     */
    public static ArrowRepresentation createFor(MPolyline arrow, MolPainterTransformations transformations) {
        // MAssigner and MEFlow are checked before the flag switch so that they get their own
        // representations.
        if (arrow instanceof MAssigner) {
            return new MergeAssignArrowRepresentation(arrow, transformations);
        }
        if (arrow instanceof MEFlow) {
            return new ElectronFlowArrowRepresentation((MEFlow) arrow, transformations);
        }

        if (arrow.isArrow() && !(arrow instanceof MEFlow)) {
            // The head-end flag selects the kind. With flag 0, a start-end flag of 1 means
            // resonance. A non-arrow polyline or an unlisted flag yields null.
            switch (arrow.getArrowFlags(1)) {
                case 0:
                    if (arrow.getArrowFlags(0) == 1)
                    {
                        return new ResonanceArrowRepresentation(arrow, transformations);
                    }
                    return new SingleArrowRepresentation(arrow, transformations);
                case 8:
                    return new RetrosyntheticArrowRepresentation(arrow, transformations);
                case 16:
                    return new EquilibriumArrowRepresentation(arrow, transformations);
                case 32:
                    return new DashedArrowRepresentation(arrow, transformations);
                case 64:
                    return new CrossedArrowRepresentation(arrow, transformations);
                case 128:
                    return new CurvedArrowRepresentation(arrow, transformations);
            }
        }
        return null;
    }

    /**
     * Fetches the corresponding ArrowRepresentation object for an arrow object.
     * 
     * @param arrow an arrow object
     * @param transformations the transformations used for the control points
     * @return the corresponding ArrowRepresentation object or null if the arrow type is not known
     */
    public static ArrowRepresentation createFor(MObject arrow, MolPainterTransformations transformations) {
        // Only MRArrow and MPolyline are recognised; any other object, or null, gives null.
        if (arrow instanceof MRArrow) {
            return createFor((MRArrow) arrow, transformations);
        } else if (arrow instanceof MPolyline) {
            return createFor((MPolyline) arrow, transformations);
        }
        return null;
    }

    /**
     * Empty instance with no points, used for drawing a new merge assigner.
     */
    public static ArrowRepresentation createMergeAssigner() {
        return new MergeAssignArrowRepresentation();
    }

    public static ArrowRepresentation createMergeAssigner(MAssigner assigner, MolPainterTransformations transformations) {
        return new MergeAssignArrowRepresentation(assigner, transformations);
    }
}
