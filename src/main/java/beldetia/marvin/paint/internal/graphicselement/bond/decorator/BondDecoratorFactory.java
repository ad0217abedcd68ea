/*
 * Keeps one shared instance of each of four bond decorators, created once when the class loads,
 * and for a given bond hands back those whose isApplicableTo accepts it, in the order they were
 * registered.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.decorator;

import beldetia.struc.MolBond;

import java.util.ArrayList;
import java.util.List;

public class BondDecoratorFactory 
{
    private static final List<BondDecorator> bondDecorators;

    static 
    {
        synchronized (BondDecoratorFactory.class) 
        {
            bondDecorators = new ArrayList<BondDecorator>();
            bondDecorators.add(new LinkNodeDecorator());
            bondDecorators.add(new ReactingCenterDecoration());
            bondDecorators.add(new StereoCenterDecoration());
            bondDecorators.add(new BondOrderDecorator());
        }
    }

    public static synchronized List<BondDecorator> getDecoratorsFor(MolBond bond) 
    {
        // A fresh list is built on every call, so a caller may change it without touching the
        // shared registry; when no decorator applies, the list is empty rather than null.
        final List<BondDecorator> ret = new ArrayList<BondDecorator>();

        for (final BondDecorator d : bondDecorators) 
        {
            if (d.isApplicableTo(bond)) 
            {
                ret.add(d);
            }
        }
        return ret;
    }
}
