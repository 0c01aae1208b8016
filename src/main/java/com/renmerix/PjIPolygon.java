/*
 * Extends the shape contract with a side count that PjPolygon draws from.
 */
package com.renmerix;

public interface PjIPolygon extends PjIShape
{
  public int getNumSides();
  public void setNumSides(int numSides);
}
