/*
 * Demonstrates the library end to end: reads aspirin and a carboxyl fragment, prints aspirin's
 * formula and mass, and prints every match of the fragment in aspirin. It then reads acetic acid
 * with 2D coordinates from a molfile, paints its bonds into a 170 by 160 image and saves that as
 * bonds.png. The drawing part builds one view and one painter settings object, which the fog, the
 * point calculator and the bond configurer all take.
 */
import beldetia.formats.MolImporter;
import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.GraphicalPointCalculator;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.colors.DefaultFogCalculator;
import beldetia.marvin.paint.internal.colors.FogCalculationContext;
import beldetia.marvin.paint.internal.graphicselement.bond.TechnicalBondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.factory.BondRepresentationFactorySelector;
import beldetia.sss.search.SearchHit;
import beldetia.struc.CTransform3D;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.calculations.elemanal.LegacyElementalAnalysisWrapper;
import com.beldetia.search.AromatizationMethod;
import com.beldetia.search.SimpleSearcher;
import com.beldetia.search.SimpleSearcherFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Reads, analyses, searches and draws molecules; see the README for how to run it. */
public class Example {

	public static void main(String[] args) throws Exception {
		// Both structures are read from SMILES strings; carboxyl serves as the substructure query
		// below.
		Molecule aspirin = MolImporter.importMol("CC(=O)Oc1ccccc1C(=O)O");
		Molecule carboxyl = MolImporter.importMol("C(=O)O");

		LegacyElementalAnalysisWrapper analysis = new LegacyElementalAnalysisWrapper();
		analysis.setMolecule(aspirin, false);
		System.out.println("formula " + analysis.formula() + ", mass " + analysis.mass());

		SimpleSearcher searcher = SimpleSearcherFactory.createAromatizedSearcher(AromatizationMethod.GENERAL);
		searcher.setQuery(carboxyl);
		searcher.setTarget(aspirin);
		// findNextHit returns null once no further hit is left, which ends the loop; each hit is
		// printed as its mapping array.
		for (SearchHit hit = searcher.findNextHit(); hit != null; hit = searcher.findNextHit()) {
			System.out.println("hit " + Arrays.toString(hit.getMapping()));
		}

		// acetic acid with 2D coordinates
		Molecule acid = MolImporter.importMol("\n  example\n\n"
				+ "  4  3  0  0  0  0  0  0  0  0999 V2000\n"
				+ "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "    1.3000    0.7500    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "    1.3000    2.2500    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "    2.6000    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "  1  2  1  0\n  2  3  2  0\n  2  4  1  0\nM  END\n");
		// scale is passed both to the view and to the bond configurer, so a change to it reaches
		// both.
		double scale = 40;
		MolPainterCommon common = new MolPainterCommon();
		MolPainterTransformations view = new MolPainterTransformations(new CTransform3D(), scale, 30, 130);
		// the fog fades the far bonds of a 3D molecule toward the background
		DefaultFogCalculator fog = new DefaultFogCalculator(Color.WHITE, common.getFogFactor(),
				new FogCalculationContext(acid, view.getTransformMatrix()));
		// The configurer gathers what each bond shape is built from: the scale, the shared painter
		// settings, a point calculator over the view, the fonts for this scale, a ColorCollection
		// given white, and the fog.
		TechnicalBondConfigurer configurer = new TechnicalBondConfigurer(scale, common,
				new GraphicalPointCalculator(common, view), common.getFontSettingsFor(scale, null),
				new ColorCollection(Color.WHITE), fog);
		BufferedImage image = new BufferedImage(170, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// A new TYPE_INT_RGB image starts all black, so it is filled white first, to match the
		// white given to the fog and the colours.
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 170, 160);
		for (MolBond bond : acid.getBondArray()) {
			// Each bond gets its shape from the factory selector, and each shape paints onto the
			// same graphics.
			BondRepresentationFactorySelector.createBondShape(bond, configurer).paint(g);
		}
		// The file is written relative to the working directory; an I/O failure leaves main with
		// the exception.
		ImageIO.write(image, "png", new File("bonds.png"));
		System.out.println("wrote bonds.png");
	}
}
