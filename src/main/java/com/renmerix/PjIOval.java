package com.renmerix;

/**
 * Oval shape type; adds nothing beyond PjIShape.
 */
public interface PjIOval extends PjIShape
{
  // there are currently no methods specific to PjIOval
}
