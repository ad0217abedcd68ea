package beldetia.marvin.paint.internal.canvas.layers;

import beldetia.marvin.paint.internal.PaintSettings;

import java.awt.Graphics2D;

/**
 * One layer of a painting, drawn over the layers below it.
 */
public interface Layer {

    void paintToGraphics(Graphics2D g, PaintSettings settings);
}
