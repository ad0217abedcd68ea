package beldetia.marvin.paint.internal.atom.label;

import beldetia.marvin.paint.internal.GraphicsConfigurator;
import beldetia.marvin.paint.internal.GraphicsContext;

import java.awt.Graphics2D;

/**
 * Holder of a {@link Graphics2D} specific to the {@link LabelingSubject}.
 * 
 */
public abstract class AtomLabelPainter {
  
  /**
   * Created once and shared by every paintTo call. It stays null when the no-argument constructor
   * is used.
   */
  private final Graphics2D configuredGraphics;

  /**
   * Instantiate an atom label holder.
   * @param graphicsConfigurator to configure the held {@link LabelingSubject}
   * @param graphicsContext for configuration
   */
  protected AtomLabelPainter(final GraphicsConfigurator graphicsConfigurator, final GraphicsContext graphicsContext) {
    this.configuredGraphics = graphicsConfigurator.createGraphics(graphicsContext);
  }
  
  /**
   * Instantiate an atom label holder without initializing a graphics.
   */
  protected AtomLabelPainter() {
    this.configuredGraphics = null;
  }
  
  /**
   * Get the {@link Graphics2D} instance configured according to data from an {@link AtomLabelPainter}
   * @return configured Graphics
   */
  protected Graphics2D getConfiguredGraphics() {
    return configuredGraphics;
  }
  
  /**
   * Paint the label at the given place.
   * @param labelingSubject the subject whose label is painted
   */
  protected abstract void paintTo(final LabelingSubject labelingSubject);
  
}
