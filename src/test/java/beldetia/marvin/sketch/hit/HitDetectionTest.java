/*
 * Checks hit detection on a small document laid out at 30 pixels per unit, and how hits paint
 * their markers. A DefaultDetectionTarget answers a screen point and a pixel tolerance with a
 * PointedObject, or null, using the collectors added to it. The shared transformation t and
 * MolPainterCommon supply coordinates and font settings for both detection and painting. sgroupOn
 * builds the same data group on any atom. paint renders one marker onto a white image, and
 * countNonWhite shows whether anything was drawn.
 */
package beldetia.marvin.sketch.hit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.common.util.tex.FontType;
import beldetia.formats.MolImporter;
import beldetia.marvin.paint.internal.AtomLabeller;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.canvas.layers.HighlightDisplayConstants;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.marvin.sketch.hit.collector.Collectors;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.NoStructure;
import beldetia.struc.RgMolecule;
import beldetia.struc.graphics.MRectangle;
import beldetia.struc.sgroup.DataSgroup;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

class HitDetectionTest {

    /** C-C-O(-) along the x axis at 0, 1.5 and 3. */
    static final String MOLFILE = "\n  test\n\n"
            + "  3  2  0  0  0  0            999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    3.0000    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  1  0  0  0  0\n"
            + "  2  3  1  0  0  0  0\n"
            + "M  CHG  1   3  -1\n"
            + "M  END\n";

    /** 30 pixels per unit, the model origin at (100, 200), y up. */
    private final MolPainterTransformations t = new MolPainterTransformations(new CTransform3D(), 30, 100, 200);
    /**
     * Supplies the font settings handed to the text-based collectors and is passed to every
     * paintMarker call.
     */
    private final MolPainterCommon common = new MolPainterCommon();

    @Test
    void detectsTheObjectUnderAPointInCollectorOrder() throws Exception {
        Molecule mol = MolImporter.importMol(MOLFILE);
        MDocument doc = new MDocument(mol);
        MRectangle rect = new MRectangle(new DPoint3(0, 3, 0), new DPoint3(3, 5, 0));
        doc.addObject(rect);
        NoStructure nothing = new NoStructure(new DPoint3(6, 0, 0));
        NoStructure.storeInDocument(nothing, doc);
        // A data group on the oxygen gives the sgroup collector an object in this document.
        mol.addSgroup(sgroupOn(mol.getAtom(2)));
        // Font settings for scale 30; the same object feeds the noStructure, sgroup and charge
        // collectors.
        FontSettings fonts = common.getFontSettingsFor(30, null);
        // Collectors are added one by one; a target with none of them added finds nothing, as the
        // last assertion of this test shows.
        DefaultDetectionTarget target = new DefaultDetectionTarget(doc, t);
        target.addCollector(Collectors.atomCollector());
        target.addCollector(Collectors.bondCollector());
        target.addCollector(Collectors.mObjectCollector(30));
        target.addCollector(Collectors.mPointCollector(30));
        target.addCollector(Collectors.noStructureCollector(fonts));
        target.addCollector(Collectors.sgroupCollector(fonts));
        target.addCollector(Collectors.chargeCollector(new AtomLabeller(), fonts));
        target.addCollector(Collectors.atomPairCollector(null));

        // (102, 201) lies within the 5-pixel tolerance of atom 0, which sits on pixel (100, 200).
        assertEquals(new AtomPO(mol.getAtom(0)), target.detectHit(new Point2D.Double(102, 201), 5));
        // (122, 203) lies on the first C–C bond between pixels 100 and 145. It is 22 pixels from
        // atom 0 and 23 from atom 1, far outside the 5-pixel tolerance of either atom.
        assertEquals(new BondPO(mol.getBondArray()[0]), target.detectHit(new Point2D.Double(122, 203), 5));
        // With y up, the rectangle's model corners (0, 3) and (3, 5) give pixels x 100 to 190 and
        // y 110 up to 50, so (145, 108) is 2 pixels inside its lower edge.
        assertEquals(new MObjectPO(rect), target.detectHit(new Point2D.Double(145, 108), 5));
        // The NoStructure at model (6, 0) sits on pixel (280, 200), 4 pixels from the probe. The
        // hit must wrap that very instance.
        assertSame(nothing, target.detectHit(new Point2D.Double(284, 200), 5).getContainedObject());
        // (400, 400) is far from every object in the document.
        assertNull(target.detectHit(new Point2D.Double(400, 400), 5));
        assertNull(new DefaultDetectionTarget(doc, t).detectHit(new Point2D.Double(100, 200), 5));
    }

    @Test
    void chargeSitsRightOfTheLabelAndDataLabelIsPointed() throws Exception {
        Molecule mol = MolImporter.importMol(MOLFILE);
        MDocument doc = new MDocument(mol);
        DataSgroup sg = sgroupOn(mol.getAtom(0));
        mol.addSgroup(sg);
        FontSettings fonts = common.getFontSettingsFor(30, null);
        DefaultDetectionTarget charges = new DefaultDetectionTarget(doc, t);
        charges.addCollector(Collectors.chargeCollector(new AtomLabeller(), fonts));
        // The "O" label is centred on (190, 200); the minus sign follows its upper right corner.
        double right = 190 + fonts.getBounds("O", FontType.Normal).getWidth() / 2;
        // The probe lies 3 pixels right of the label and half an ascent above the atom row. It is
        // found within 3 pixels, and the hit wraps the charged oxygen itself.
        PointedObject charge = charges.detectHit(new Point2D.Double(right + 3, 200 - fonts.getAscent(null, FontType.Normal) / 2), 3);
        assertSame(mol.getAtom(2), charge.getContainedObject());
        // Atom 0 carries no charge, so the charge collector finds nothing at its pixel.
        assertNull(charges.detectHit(new Point2D.Double(100, 200), 3));

        DefaultDetectionTarget groups = new DefaultDetectionTarget(doc, t);
        groups.addCollector(Collectors.sgroupCollector(fonts));
        // The label "pKa=4.8" starts 33 pixels right of the atom, its baseline 30 below.
        SgroupPO label = (SgroupPO) groups.detectHit(new Point2D.Double(140, 228), 1);
        assertTrue(label.isDataLabelPointed);
        // (70, 200) is 30 pixels left of atom 0, on the group's bracket rather than its label. It
        // still yields an SgroupPO, but one with isDataLabelPointed false.
        assertFalse(((SgroupPO) groups.detectHit(new Point2D.Double(70, 200), 2)).isDataLabelPointed);
    }

    @Test
    void pointedObjectsPaintTheirMarkers() throws Exception {
        Molecule mol = MolImporter.importMol(MOLFILE);
        MDocument doc = new MDocument(mol);
        MRectangle rect = new MRectangle(new DPoint3(0, 3, 0), new DPoint3(3, 5, 0));
        doc.addObject(rect);
        RgMolecule rg = new RgMolecule();
        Molecule member = MolImporter.importMol(MOLFILE);
        rg.addRgroupMember(1, member);
        // An 8 by 3 pixel area at (200, 180) stands for the charge sign that ChargePO is built
        // with.
        Area sign = new Area(new Rectangle2D.Double(200, 180, 8, 3));
        // One instance of each pointed-object type checked here; each must paint at least one
        // non-white pixel.
        List<PointedObject> pos = List.of(new AtomPO(mol.getAtom(0)), new BondPO(mol.getBondArray()[0]),
                new AtomPairPO(mol.getAtom(0), mol.getAtom(2), new double[] {1, 3}), new ChargePO(mol.getAtom(2), sign),
                new MObjectPO(rect), new NoStructurePO(new NoStructure(new DPoint3(1, 1, 0))), new SgroupPO(sgroupOn(mol.getAtom(1))));
        for (PointedObject po : pos) {
            // The class's simple name is the failure message, naming the type that painted
            // nothing.
            assertTrue(countNonWhite(paint(po, doc)) > 0, po.getClass().getSimpleName());
        }
        // The RgroupPO is painted against a document built on the R-group molecule. Its member's
        // atom 0 maps to pixel (100, 200), which must carry the R-group highlight colour.
        BufferedImage rgroup = paint(new RgroupPO(List.of(member)), new MDocument(rg));
        assertEquals(HighlightDisplayConstants.RGROUP_HIGHLIGHT_COLOR.getRGB(), rgroup.getRGB(100, 200));

        // A one-atom data group: its bracket is the atom's box padded by 30 pixels on each side.
        BufferedImage group = paint(new SgroupPO(sgroupOn(mol.getAtom(0))), doc);
        // With the 30-pixel padding, the bracket's left and right sides run through x 100 − 30 =
        // 70 and 100 + 30 = 130 on row 200.
        assertEquals(HighlightDisplayConstants.HIT_HINT_COLOR.getRGB(), group.getRGB(70, 200));
        assertEquals(HighlightDisplayConstants.HIT_HINT_COLOR.getRGB(), group.getRGB(130, 200));
    }

    /**
     * Each call builds a new group holding only the given atom. It is added to a molecule only
     * where a caller does so; the paint test uses groups that were never added.
     */
    private static DataSgroup sgroupOn(MolAtom atom) {
        DataSgroup sg = new DataSgroup("pKa", "4.8");
        sg.addAtom(atom);
        return sg;
    }

    /**
     * The white fill lets countNonWhite see the marker, and black is set as the drawing colour
     * before paintMarker receives common, t, scale 30 and the document.
     */
    private BufferedImage paint(PointedObject po, MDocument doc) {
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 400);
        g.setColor(Color.BLACK);
        po.paintMarker(g, common, t, 30, doc);
        g.dispose();
        return image;
    }

    /**
     * Counts every pixel whose packed RGB is not exactly white, over the whole image.
     */
    private static int countNonWhite(BufferedImage image) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                n += image.getRGB(x, y) != Color.WHITE.getRGB() ? 1 : 0;
            }
        }
        return n;
    }
}
