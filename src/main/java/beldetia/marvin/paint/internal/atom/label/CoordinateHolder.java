/*
 * Holds a mutable x/y coordinate pair and turns it into a DPoint3 with z set to zero.
 */
package beldetia.marvin.paint.internal.atom.label;

import beldetia.struc.DPoint3;

/**
 * Atom location in graphic space.
 * 
 */
public class CoordinateHolder {
  public double x;
  public double y;

  public CoordinateHolder(final double x, final double y) {
    this.x = x;
    this.y = y;
  }

  /**
   * Builds a new point on each call, so changing it leaves x and y unchanged.
   */
  public DPoint3 toDPoint3() {
    return new DPoint3(x, y, 0);
  }

}
