/*
 * Checks which decorator the factory picks for a bond's flags or atoms, and that each one paints
 * its mark on a carbon bond from pixel (20, 50) to (100, 50). decorate paints only the decorator,
 * never the bond line, so any ink comes from the decoration alone. The R-atom case checks that a
 * bond order mark is drawn in its expected colours.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.decorator;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.atom;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.bond;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.configurer;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.image;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.ink;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.inkIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class BondDecoratorFactoryTest {

	/**
	 * Fails unless exactly one decorator of the expected class is chosen, then paints it on a
	 * fresh white image.
	 */
	private static BufferedImage decorate(MolBond bond, Class<?> expected) {
		List<BondDecorator> decorators = BondDecoratorFactory.getDecoratorsFor(bond);
		assertEquals(1, decorators.size());
		assertEquals(expected, decorators.get(0).getClass());
		BufferedImage img = image();
		decorators.get(0).decorateBond(bond, configurer(new MolPainterCommon()), img.createGraphics());
		return img;
	}

	@Test
	void eachDecoratorPaintsOnItsBond() {
		Molecule m = new Molecule();
		// The molecule is placed in a document; the document itself is not kept.
		new MDocument(m);
		MolAtom a1 = atom(m, 6, 0, 0);
		MolAtom a2 = atom(m, 6, 2, 0);
		MolBond b = bond(m, a1, a2, 1, 0);
		// A plain single bond with no flags gets no decorators.
		assertTrue(BondDecoratorFactory.getDecoratorsFor(b).isEmpty());

		// a bar across the middle of the bond
		b.setFlags(0x3000);
		BufferedImage reacting = decorate(b, ReactingCenterDecoration.class);
		// The bar crosses at the bond midpoint, x 60, reaching 15 pixels above and below; x 40 on
		// the bond stays paper since no bond line is drawn.
		assertTrue(ink(reacting, 60, 35) && ink(reacting, 60, 65) && !ink(reacting, 40, 50));

		// a square around the middle, 2 * 11.2 pixels wide
		b.setFlags(0x200);
		BufferedImage stereo = decorate(b, StereoCenterDecoration.class);
		// With half side 11.2 the square's top edge lies near y 50 - 11.2 = 38.8 and its left edge
		// near x 48.8, while its centre stays empty.
		assertTrue(inkIn(stereo, 60, 60, 37, 40) && inkIn(stereo, 47, 50, 50, 50) && !ink(stereo, 60, 50));

		// a bracket a third of the way from the link node
		b.setFlags(0);
		a1.setLinkNode(3, 0, -1);
		BufferedImage linkNode = decorate(b, LinkNodeDecorator.class);
		// A third of the 80 pixel bond from atom 1 is 20 + 26.7 = 46.7, so the bracket lies near x
		// 45 to 48; the far half stays clear.
		assertTrue(inkIn(linkNode, 45, 48, 35, 35) && !inkIn(linkNode, 70, 100, 20, 45));
	}

	@Test
	void bondOrderOfAnRAtom() {
		RgMolecule rg = new RgMolecule();
		new MDocument(rg);
		// An R-atom with group number 1, bonded first to a carbon at (0, 2), then to the carbon at
		// (2, 0) whose bond is decorated.
		MolAtom r = atom(rg, MolAtom.RGROUP, 0, 0);
		r.setRgroup(1);
		bond(rg, r, atom(rg, 6, 0, 2), 1, 0);
		MolBond b = bond(rg, r, atom(rg, 6, 2, 0), 1, 0);
		Molecule member = new Molecule();
		// The member molecule's one atom is its only attachment point.
		atom(member, 8, 0, 0).setAttach(1);
		rg.addRgroupMember(1, member);
		// the bond is the R-atom's second past its one attachment point: a red "2" in a pink ring
		BufferedImage img = decorate(b, BondOrderDecorator.class);
		// Reads a 50 by 30 block from (20, 35), around the R-atom at pixel (20, 50) and the first
		// part of the bond.
		int[] pixels = img.getRGB(20, 35, 50, 30, null, 0, 50);
		assertTrue(Arrays.stream(pixels).anyMatch(p -> p == Color.PINK.getRGB()));
		assertTrue(Arrays.stream(pixels).anyMatch(p -> p == Color.RED.getRGB()));
	}
}
