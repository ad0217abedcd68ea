package beldetia.marvin.sketch.hit.target.chemical;

import beldetia.marvin.paint.internal.atom.label.alternate.charge.ChargeContext;
import beldetia.marvin.sketch.hit.ChargePO;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.PointedObject;
import beldetia.struc.DPoint3;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The charge of an atom, hit within the limit of its sign, which sits at the upper right corner of
 * the atom label (or of the atom's screen point when the label area is not known).
 */
class ChargeTarget implements Hitable {

    private final ChargeContext context;
    private final Shape sign;

    ChargeTarget(ChargeContext context) {
        this.context = context;
        Rectangle2D labelBounds;
        if (context.getAtomLabelArea() != null) {
            labelBounds = context.getAtomLabelArea().getBounds2D();
        } else {
            DPoint3 p = context.getAtom().getLocation();
            context.getTransform().transform(p);
            labelBounds = new Rectangle2D.Double(p.x, p.y, 0, 0);
        }
        Rectangle2D signBounds = context.getChargeSign().getBounds2D();
        sign = AffineTransform.getTranslateInstance(labelBounds.getMaxX() - signBounds.getMinX(),
                labelBounds.getMinY() - signBounds.getCenterY()).createTransformedShape(context.getChargeSign());
    }

    @Override
    public boolean contains(Point2D location, double limit) {
        Rectangle2D b = sign.getBounds2D();
        return !b.isEmpty() && new Rectangle2D.Double(b.getX() - limit, b.getY() - limit,
                b.getWidth() + 2 * limit, b.getHeight() + 2 * limit).contains(location);
    }

    @Override
    public PointedObject getAsPointedObject() {
        return new ChargePO(context.getAtom(), sign);
    }
}
