package com.renmerix;

/**
 * Rectangle shape type; adds nothing beyond PjIShape.
 */
public interface PjIRectangle extends PjIShape
{
  // there are currently no methods specific to PjIRectangle
}
