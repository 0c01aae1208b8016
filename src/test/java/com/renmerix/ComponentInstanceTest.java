/*
 * Checks that components are created by class through the management service: each factory with
 * and without an alias gives a distinct object of its own class, a class that can't be loaded
 * gives null, and on a host the factory serves loopback names but refuses an address of another
 * machine.
 */
package com.renmerix;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Components created by name through the management service, here and on a named host. The JMX
 * setting stays selected once a hostname was used, so the host cases run in one test.
 */
public class ComponentInstanceTest
{
  @Test
  public void newComponentInstanceGivesNewInstanceOfEachClass()
  {
    // Each row holds the expected class, then an instance made without an alias, then one made
    // with an alias.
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
      // Two calls for the same class must yield two objects, so the factory never hands back a
      // shared instance.
      assertNotSame(row[1], row[2]);
    }
    ((PjApplication) made[0][1]).dispose();
    ((PjApplication) made[0][2]).dispose();

    // A class that can't be loaded makes the management service return its exception, and the
    // factory turns that into null rather than throwing.
    assertNull(PjUtils.newComponentInstance("com.renmerix.PjHexagon", "hex", null));
  }

  @Test
  public void newComponentInstanceOnNamedHostServesOnlyThisMachine()
  {
    // A loopback address is one of this machine's own, so the component is still made here.
    PjIOval loopback = PjOval.newComponentInstance("ball", "127.0.0.1");
    assertEquals(PjOval.class, loopback.getClass());
    assertEquals(PjTriangle.class, PjTriangle.newComponentInstance("ship", "localhost").getClass());

    // This address belongs to no interface of this machine, so acquisition is refused and the
    // factory returns null.
    assertNull(PjRectangle.newComponentInstance("paddle", "192.0.2.1"));
    // After the host calls, creating without a host must still work and yield a new object, not
    // the one made through the loopback name.
    PjIOval later = PjOval.newComponentInstance("ball");
    assertEquals(PjOval.class, later.getClass());
    assertNotSame(loopback, later);
  }
}
