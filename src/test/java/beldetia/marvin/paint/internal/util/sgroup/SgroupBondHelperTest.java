package beldetia.marvin.paint.internal.util.sgroup;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.struc.*;
import beldetia.struc.sgroup.SgroupAtom;
import beldetia.struc.sgroup.SuperatomSgroup;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * A chain of residues in two lanes, r0 r1 r2 over r3 r4, and a chain s0 s1 under them. Backbone
 * bonds join attachment point 2 to point 1 of the next residue; side chains join at point 3.
 */
class SgroupBondHelperTest {

	private final Molecule m = new Molecule();

	// one atom, whose attachment points take its bonds in the given order
	private SgroupAtom residue(double x, double y, int... orders) {
		SuperatomSgroup sg = new SuperatomSgroup(SgroupType.AMINOACID, "Xaa");
		sg.addAtom(atom(m, 6, x, y));
		for (int order : orders) {
			sg.addAttachmentPoint(sg.getAtomArray()[0], order);
		}
		m.addSgroup(sg);
		return (SgroupAtom) sg.getSuperAtom();
	}

	private MolBond join(SgroupAtom a, SgroupAtom b) {
		return bond(m, a.getSgroup().getAtomArray()[0], b.getSgroup().getAtomArray()[0], 1, 0);
	}

	@Test
	void bondsOfChainsAreRegisteredAndPaintedAsBridges() {
		SgroupAtom[] r = {residue(0, 0, 2, 3, 1), residue(1, 0, 1, 2, 3), residue(2, 0, 1, 2, 3), residue(0, -1, 1, 2),
				residue(1, -1, 1)};
		SgroupAtom s0 = residue(0, -2, 2);
		SgroupAtom s1 = residue(1, -2, 1, 3);
		MolBond backbone = join(r[0], r[1]);
		join(r[1], r[2]);
		MolBond laneChange = join(r[2], r[3]);
		join(r[3], r[4]);
		join(s0, s1);
		MolBond inLane = join(r[0], r[2]);
		MolBond acrossChains = join(r[1], s1);
		for (Sgroup sg : m.getSgroupArray()) {
			((SuperatomSgroup) sg).setContracted(true);
		}
		MolPainterCommon common = new MolPainterCommon();
		common.setAminoAcidBondColoringEnabled(true);
		// 20 pixels a unit, the origin at pixel (30, 30), y up
		CTransform3D ct = new CTransform3D(new double[] {20, 0, 0, 30, 0, -20, 0, 30, 0, 0, 20, 0});

		SgroupBondContainer bonds = SgroupBondUtil.initBondContainerFromDocument(new MDocument(m), ct, common);
		assertFalse(SgroupBondUtil.isBondRegisteredAsSgroupBond(backbone));
		Map<MolBond, Integer> types = new HashMap<>();
		Color bridgeColor = null;
		for (SgroupBondEntity e : bonds) {
			types.put(bonds.getMolBond(bonds.indexOf(e)), e.getType());
			bridgeColor = e.getType() == 2 ? e.getColor() : bridgeColor;
		}
		assertEquals(Map.of(inLane, 1, laneChange, 3, acrossChains, 2), types);

		// r1 to s1 runs down at x 1, pixel 50, in its own colour
		SgroupBondHelper helper = new SgroupBondHelper(m, common, ct, new ColorCollection(Color.WHITE));
		BufferedImage img = image();
		helper.paint(img.createGraphics(), ct);
		assertEquals(bridgeColor.getRGB(), img.getRGB(50, 60));
		// a paint keeps the bonds registered since the last one; one leaving the selection is blue
		assertTrue(helper.registerSgroupBond(s1, r[1], acrossChains));
		r[1].setSelected(true);
		helper.paint(img.createGraphics(), ct);
		assertEquals(Color.BLUE.getRGB(), img.getRGB(50, 60));
		assertFalse(SgroupBondUtil.isBondRegisteredAsSgroupBond(inLane));

		assertTrue(new SuperAtomSgroupAnalyzer(r[0].getSgroup()).hasValidConnectionPoint());
		assertFalse(new SuperAtomSgroupAnalyzer(r[4].getSgroup()).hasValidConnectionPoint());
	}
}
