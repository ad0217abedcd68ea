/*
 * Registers bonds between S-group atoms in a container stored on the molecule's document, gives
 * each bond a type from the chain positions of its ends, and paints the registered bonds as
 * polylines. The constructor finds the molecule's S-group chains and gives each the transform.
 * registerSgroupBond orders the two ends, picks a type from attachment orders and lanes, colors
 * new type 2 bonds, stores the entity and reruns the shifter over all bonds. paint drops unmarked
 * bonds and then draws the rest, with the selection color taking precedence over the set color,
 * which in turn takes precedence over the bridge color.
 */
package beldetia.marvin.paint.internal.util.sgroup;

import beldetia.core.calculations.DefaultSGroupChain;
import beldetia.core.calculations.SGroupChain;
import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.util.DistantColorCreator;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocumentUtil;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.sgroup.AttachmentPoint;
import beldetia.struc.sgroup.SgroupAtom;
import beldetia.struc.sgroup.SuperatomSgroupUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.LinkedList;
import java.util.List;

public class SgroupBondHelper {

    /**
     * Key of the document temporary object that holds the bond container; SgroupBondUtil reads the
     * container back with this same key.
     */
    static String BOND_LIST = "bondList";

    public static final String ATOMIC_NUMBER_FLAG = "atomicNumberFlag";

    /**
     * Shared with any other helper built for the same document, because initBonds reuses the
     * stored container.
     */
    private SgroupBondContainer bonds = null;
    private List<SGroupChain> sgroupChains;
    private MolPainterCommon common;
    private ColorCollection theColors;
    /**
     * Seeded in the constructor with four colors; every color handed out or reused is appended,
     * and the list is passed to the color generator as the colors already in use.
     */
    private List<Color> usedColors = new LinkedList<Color>();
    private DistantColorCreator colorGenerator = new DistantColorCreator();

    /**
     * The bond container is looked up or created first, then the chains are computed and each
     * receives the transform. theColors may be null when the helper is only used for registration.
     */
    public SgroupBondHelper(Molecule mol, MolPainterCommon common, CTransform3D ct,
                            ColorCollection theColors) {
        initBonds(mol);
        this.common = common;
        this.theColors = theColors;
        sgroupChains = DefaultSGroupChain.getChainsOfMolecule(mol);
        for (final SGroupChain chain : sgroupChains) {
            chain.setTransform(ct);
        }

        usedColors.add(Color.WHITE);
        usedColors.add(Color.BLACK);
        usedColors.add(Color.YELLOW);
        usedColors.add(Color.GRAY);
    }


    /**
     * With a document, an already stored container is reused and a new one is stored for later
     * helpers; without a document, the container is private to this helper.
     */
    private void initBonds(Molecule mol) {
        MDocumentUtil mdHelper = new MDocumentUtil(mol.getDocument());
        bonds = mol.getDocument() != null ? (SgroupBondContainer)mdHelper.getTemporaryObject(BOND_LIST) : null;
        if(bonds == null) {
            bonds = new SgroupBondContainer();
            if(mol.getDocument() != null) {
                mdHelper.storeTemporaryObject(BOND_LIST, bonds);
            }
        }
    }


    /**
     * Returns true when the bond is bold or flagged (skipped) or registered, and false when an end
     * is not on a real chain or the layout rules reject it. Example: both ends on one chain,
     * attachment orders 3 and 1, same lane gives type 1; with the ends in different lanes it gives
     * type 2.
     */
    public boolean registerSgroupBond(SgroupAtom fromSgroup, SgroupAtom toSgroup, MolBond bond) {
        int type;
        SgroupAtom from;
        SgroupAtom to;


        // bold or flagged bonds are accepted without registration
        if(bond.isBold() || ((bond.getFlags() & 0x3f0) > 0)) return true;

        // Normalizes the pair so that the registered entity has the same from and to, whichever
        // order the caller passed.
        from = getFrom(fromSgroup, toSgroup);
        to = getTo(fromSgroup, toSgroup);

        final SGroupChain fromChain = getChainForSgroup(from);
        final SGroupChain toChain = getChainForSgroup(to);

        if(fromChain == null || !fromChain.isRealChain()
           || toChain == null || !toChain.isRealChain()) {
            return false;
        }

        if(fromChain.equals(toChain)) {

            // An attachment order above 2 at either end takes precedence over the cyclic and order
            // 1/2 cases.
            if(getAttachOrder(bond, from) > 2 || getAttachOrder(bond, to) > 2) {
                if(fromChain.isInSameLane(from.getSgroup(), to.getSgroup())) {
                    type = 1;
                }else {
                    type = 2;
                }
            }else {

                // the bond closing a cyclic chain
                if(fromChain.isCyclic() && fromChain.getCyclicBond() == bond) {

                    // A cyclic closing bond inside one lane is type 0; across lanes it is treated
                    // as a type 2 bridge.
                    if(fromChain.isInSameLane(from.getSgroup(), to.getSgroup())) {
                        type = 0;
                    } else {
                        type = 2;
                    }
                }else if((getAttachOrder(bond, from) == 2 && getAttachOrder(bond, to) == 1) 
                		 || (getAttachOrder(bond, from) == 1 && getAttachOrder(bond, to) == 2)) {
                	
                	// An order 1/2 pair within one lane is not registered; across lanes it becomes
                	// type 3.
                	if(fromChain.isInSameLane(from.getSgroup(), to.getSgroup())) { 
                        return false;
                	}else {
                		type = 3;
                	}
                	
                }else {
                	return false;
                }
            }
        }else {
            if(getAttachOrder(bond, from) > 2 || getAttachOrder(bond, to) > 2) {
                type = 2;
            }else {

                // between different chains only bonds connecting the chain ends are registered
                if(fromChain.getLeftEnd().getSuperAtom().equals(from) && toChain.getRightEnd().getSuperAtom().equals(to)) {
                    // Requires from to be the left end of its chain and to the right end of the
                    // other chain; any other pairing is rejected.
                    type = 2;
                }else {
                    return false;
                }

            }

        }

        SgroupBondEntity bondToReg = new SgroupBondEntity(from, to, type, bond);

        // Looks for an equal entity that is already registered, so that re-registering keeps its
        // earlier color instead of generating a new one.
        int determBondId = bonds.indexOf(bondToReg);

        if(determBondId < 0) {
            // Only new type 2 bonds get a fresh color; other new entities stay without one, so
            // getBondColor paints them black unless a bond set applies.
            if(type == 2) {
                List<Color> color = colorGenerator.generateColors(1, usedColors);
                usedColors.add(color.get(0));
                bondToReg.setColor(color.get(0));
            }
        }else {
            bondToReg.setColor(bonds.get(bonds.indexOf(bondToReg)).getColor());
            // The reused color is appended again, so usedColors can hold duplicates.
            usedColors.add(bonds.get(bonds.indexOf(bondToReg)).getColor());
        }



        // Membership is checked by MolBond, so a known bond is updated in place rather than added
        // twice; both paths rerun shifting because the new entity can create overlaps.
        if (!bonds.contains(bond)) {
            bonds.add(bondToReg, bond);
            adjustBridges();
        }
        else {
            bonds.updated(bondToReg, bond);
            adjustBridges();
        }


        return true;
    }


    /**
     * Swaps the ends only when fromSgroup lies to the right of toSgroup and the lane test does not
     * put fromSgroup first. The lane test applies only when the chain has several lanes and
     * contains both. Example: from x=5, to x=2, single lane returns toSgroup; fromLane 0, toLane 1
     * keeps fromSgroup.
     */
    private SgroupAtom getFrom(SgroupAtom fromSgroup, SgroupAtom toSgroup) {
        final SGroupChain fromChain = getChainForSgroup(fromSgroup);

        boolean fromLaneIsBeforeTo = false;
        if(fromChain != null && fromChain.getLaneCount()>1 && fromChain.containsSgroup(toSgroup.getSgroup())) {
            final int fromLane = fromChain.getLaneIndexOfSgroup(fromSgroup.getSgroup());
            final int toLane = fromChain.getLaneIndexOfSgroup(toSgroup.getSgroup());
            fromLaneIsBeforeTo = (fromLane <= toLane);
        }

        if (!(fromSgroup.getX() <= toSgroup.getX()) && !fromLaneIsBeforeTo) {
            return toSgroup;
        } else {
            return fromSgroup;
        }
    }

    /**
     * Derived from getFrom, so the two results are always the pair in opposite roles.
     */
    private SgroupAtom getTo(SgroupAtom fromSgroup, SgroupAtom toSgroup) {
        return (getFrom(fromSgroup, toSgroup) == fromSgroup) ? toSgroup : fromSgroup;
    }

    private SGroupChain getChainForSgroup(SgroupAtom sgroup) {
        return DefaultSGroupChain.findChainOfSgroup(sgroup.getSgroup(), sgroupChains);
    }

    /**
     * Order of the attachment point the bond crosses at that S-group; 0 when none is found, which
     * passes none of the order tests above.
     */
    private int getAttachOrder(MolBond bond, SgroupAtom sgroup) {
        final AttachmentPoint attp = SuperatomSgroupUtil.getAttachmentPointOfCrossingBond(sgroup.getSgroup(), bond);
        return attp!=null ? attp.getOrder() : 0;
    }


    /**
     * Unmarked bonds are removed before drawing, so only entries still marked are painted. The
     * highlight is drawn after the line, so it lies on top of it.
     */
    public void paint(Graphics2D g, CTransform3D transform, Color highlightColor) {

        bonds.removeUnmarkedBonds();
        Color colorToPaintWith = null;

        for (SgroupBondEntity bond : bonds) {
            colorToPaintWith = bond.isSelected() ? theColors.getSelectionColor() : getBondColor(bond, bonds);

            drawBentLine(g, transform, bond.getPoints(), colorToPaintWith);
            if (bond.isHighlighted())
                highlightBentLine(g, transform, bond.getPoints(), highlightColor);
        }

    }

    public void paint(Graphics2D g, CTransform3D transform) {
        this.paint(g, transform, Color.BLUE);
    }


    /**
     * Returns the bond set color if the bond belongs to a set, otherwise the
     * bridge's own color when amino acid bond coloring is enabled, otherwise black.
     */
    private Color getBondColor(SgroupBondEntity aBond, SgroupBondContainer bonds) {
        // An entity that is not in the container is painted black.
        final int index = bonds.indexOf(aBond);
        if (index < 0) {
            return Color.BLACK;
        }
        final MolBond bond = bonds.getMolBond(index);
        // The bond set color is used only when the bond has a nonzero set sequence and its
        // document can be reached through the parent.
        if(bond != null && bond.getSetSeq() != 0
           && bond.getParent()!=null
           && bond.getParent().getDocument()!=null ) {
            return bond.getParent().getDocument().getBondSetColor(bond.getSetSeq());
        } else if(aBond.getColor() != null && common.isAminoAcidBondColoringEnabled()) {
            return aBond.getColor();
        }
        return Color.BLACK;
    }


    /**
     * Clears the container that is shared through the document, which affects every helper that
     * uses it.
     */
    public void clear() {
        bonds.clear();
    }


    /**
     * True only for bonds that are neither bold nor flagged and whose two atoms both carry an
     * ATOMIC_NUMBER_FLAG object equal to MolAtom.SGROUP; if either object is missing, the result
     * is false.
     */
    boolean checkDrawingBond(MolBond b) {
        if (b.isBold() || ((b.getFlags() & 0x3f0) > 0)) return false;
        if (b.getAtom1().getTemporaryObject(ATOMIC_NUMBER_FLAG) == null || b.getAtom2().getTemporaryObject(ATOMIC_NUMBER_FLAG) == null)
            return false;

        return b.getAtom1().getTemporaryObject(ATOMIC_NUMBER_FLAG).equals(MolAtom.SGROUP) && b.getAtom2().getTemporaryObject(ATOMIC_NUMBER_FLAG).equals(MolAtom.SGROUP);

    }


    /**
     * A new shifter is built for each call because a shifter instance only runs its loop once.
     */
    private void adjustBridges() {
        SgroupBondShifter sbs = new SgroupBondShifter(bonds, sgroupChains);
        sbs.adjustBridges();
    }

    /**
     * Each point is copied before it is transformed, so the stored points stay in model
     * coordinates. Consecutive points are joined, so fewer than two points draw nothing. The
     * caller's color and stroke are restored afterwards.
     */
    private void drawBentLine(Graphics2D g, CTransform3D transform, DPoint3[] points, Color color) {
        final Color baseColor = g.getColor();
        final Stroke baseStroke = g.getStroke();

        g.setColor(color);
        g.setStroke(new BasicStroke((float)Math.abs(common.getWireThickness() * transform.getScale())));

        DPoint3 prevPoint = null;

        for (DPoint3 modelPoint : points) {

            DPoint3 point = new DPoint3(modelPoint);
            transform.transform(point);
            if (prevPoint != null) {
                Line2D line = new Line2D.Double(point.x, point.y, prevPoint.x, prevPoint.y);

                g.draw(line);
            }
            prevPoint = point;
        }

        g.setStroke(baseStroke);
        g.setColor(baseColor);
    }


    /**
     * Draws on a copy of the graphics, so the caller's state is untouched. The stroke is wider
     * than the wire by r times the scale and has round caps and joins, and a single path keeps the
     * joins continuous; with no points nothing is drawn.
     */
    private void highlightBentLine(Graphics2D g, CTransform3D transform, DPoint3[] points, Color color) {

        final double r = 0.25666666666666665;

        final Graphics2D graphics = (Graphics2D)g.create();

        graphics.setColor(color);
        float width = (float)((common.getWireThickness() + r) * Math.abs(transform.getScale()));
        graphics.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

        Path2D path = null;

        for (DPoint3 modelPoint : points) {

            DPoint3 point = new DPoint3(modelPoint);
            transform.transform(point);

            if(path == null) {
                path = new Path2D.Double();
                path.moveTo(point.x, point.y);
            }else {
                path.lineTo(point.x, point.y);
            }

        }

        if(path != null) {
            graphics.draw(path);
        }

        graphics.dispose();
    }



}
