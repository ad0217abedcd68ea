/*
 * Supplies an element's drawing Paint plus the color collection, background and foreground.
 */
package beldetia.marvin.paint.internal.colors;

import beldetia.marvin.paint.internal.ColorCollection;

import java.awt.Color;
import java.awt.Paint;

public interface ColorProvider {
    Paint getColoredPaint();

    ColorCollection getColors();

    Color getBackground();

    Color getForeground();

}
