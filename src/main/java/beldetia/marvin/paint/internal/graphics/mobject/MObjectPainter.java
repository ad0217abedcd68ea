package beldetia.marvin.paint.internal.graphics.mobject;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.PaintSettings;
import beldetia.marvin.paint.internal.graphicselement.line.LineRepresentationFactory;
import beldetia.marvin.paint.internal.graphicselement.shape.ShapeRepresentation;
import beldetia.marvin.paint.internal.graphicselement.shape.ShapeRepresentationFactory;
import beldetia.struc.CTransform3D;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MBracket;
import beldetia.struc.graphics.MPolyline;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Collections;
import java.util.List;

/**
 * Paints the graphical objects of a document: brackets, rectangles, ellipses, text box frames and
 * lines.
 */
public class MObjectPainter {

    /**
     * Paints an object with the stroke of the graphics: a line is filled, the others are drawn.
     * Objects without an outline, such as points and molecules, are left out.
     *
     * @param selected whether the object is drawn in the selection colour rather than its own or
     *                 the graphics' colour
     */
    public void paint(Graphics2D g, MDocument doc, PaintSettings settings, MolPainterTransformations transformations, MObject o, boolean selected) {
        Graphics2D graphics = (Graphics2D) g.create();
        if (selected) {
            graphics.setColor(settings.getColors().getSelectionColor());
        } else if (o instanceof MBracket && ((MBracket) o).getColor() != null) {
            graphics.setColor(((MBracket) o).getColor());
        }
        for (Shape s : getShapes(o, transformations.getTransformMatrix())) {
            if (o instanceof MPolyline) {
                graphics.fill(s);
            } else {
                graphics.draw(s);
            }
        }
        graphics.dispose();
    }

    /**
     * The shapes of an object in the coordinates of the transform: the two brackets of a bracket,
     * the outline of a rectangle or ellipse, the area of a line; none for other objects.
     */
    public static List<Shape> getShapes(MObject o, CTransform3D transform) {
        if (o instanceof MBracket) {
            return ((MBracket) o).getShapes(transform);
        } else if (o instanceof MPolyline) {
            return List.of(LineRepresentationFactory.createRepresentation((MPolyline) o).getShape(transform));
        }
        ShapeRepresentation representation = ShapeRepresentationFactory.getRepresentationFor(o);
        return representation != null ? List.of(representation.getOutline(transform)) : Collections.emptyList();
    }
}
