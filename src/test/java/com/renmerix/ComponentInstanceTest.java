package com.renmerix;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Components created by name through the management service.
 */
public class ComponentInstanceTest
{
  @Test
  public void newComponentInstanceGivesNewInstanceOfEachClass()
  {
    Object[][] made = new Object[][] {
      {PjApplication.class, PjApplication.newComponentInstance(), PjApplication.newComponentInstance("main")},
      {PjOval.class, PjOval.newComponentInstance(), PjOval.newComponentInstance("ball")},
      {PjPolygon.class, PjPolygon.newComponentInstance(), PjPolygon.newComponentInstance("star")},
      {PjRectangle.class, PjRectangle.newComponentInstance(), PjRectangle.newComponentInstance("paddle")},
      {PjTriangle.class, PjTriangle.newComponentInstance(), PjTriangle.newComponentInstance("ship")},
    };
    for (Object[] row : made)
    {
      assertEquals(row[0], row[1].getClass());
      assertEquals(row[0], row[2].getClass());
      assertNotSame(row[1], row[2]);
    }
    ((PjApplication) made[0][1]).dispose();
    ((PjApplication) made[0][2]).dispose();

    assertNull(PjUtils.newComponentInstance("com.renmerix.PjHexagon", "hex", null));
  }
}
