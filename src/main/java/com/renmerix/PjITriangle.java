package com.renmerix;

/**
 * Triangle shape type; adds nothing beyond PjIShape.
 */
public interface PjITriangle extends PjIShape
{
  // there are currently no methods specific to PjITriangle
}
