/*
 * Identifies vector output backends by the lowercased class name of the graphics object, returning
 * false for null. isPDFGraphics matches any name containing pdfgraphics2d, so it also accepts the
 * iText class that isITextPDFGraphics matches exactly.
 */
package beldetia.marvin.paint.internal.fontsettings;

import java.awt.Graphics;

public class VectorGraphicsUtil {

	public static boolean isPDFGraphics(Graphics g) {
		return g != null && g.getClass().getName().toLowerCase().contains("pdfgraphics2d");
	}

	public static boolean isEMFGraphics(Graphics g) {
		return g != null && (g.getClass().getName().toLowerCase().contains("emfgraphics2d") || g.getClass().getName().toLowerCase().contains("emfolegraphics2d"));
	}

	public static boolean isSVGGraphics(Graphics g) {
		return g != null && g.getClass().getName().toLowerCase().contains("svggraphics2d");
	}

	/**
	 * @return true if the graphics is an iText PdfGraphics2D object.
	 */
	public static boolean isITextPDFGraphics(Graphics g) {
		return g != null && g.getClass().getName().toLowerCase().equals("com.lowagie.text.pdf.pdfgraphics2d");
	}

}
