/*
 * Runs each demo's main and checks that its window shows with the demo's shape as the first
 * component of the current application.
 */
package com.renmerix;

import static org.junit.Assert.*;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * Each demo main shows its shape in a visible window.
 */
public class DemoMainsTest
{
  /**
   * Each main opens a window on the current application, so it is closed after every test to keep
   * the next test from finding it.
   */
  @After
  public void disposeWindow()
  {
    app().dispose();
  }

  private void assertShows(Class shapeClass)
  {
    assertTrue(app().getFrame().isShowing());
    Component shape = app().getComponents()[0];
    assertEquals(shapeClass, shape.getClass());
    assertTrue(shape.isShowing());
  }

  @Test
  public void shapeMain()
  {
    PjShape.main(new String[0]);
    assertShows(PjShape.class);
    // The plain shape demo sizes its shape 200 pixels wide.
    assertEquals(200, app().getComponents()[0].getWidth());
  }

  @Test
  public void ovalMain()
  {
    PjOval.main(new String[0]);
    assertShows(PjOval.class);
  }

  @Test
  public void rectangleMain()
  {
    PjRectangle.main(new String[0]);
    assertShows(PjRectangle.class);
  }

  @Test
  public void triangleMain()
  {
    PjTriangle.main(new String[0]);
    assertShows(PjTriangle.class);
  }

  @Test
  public void polygonMainEndsAtNineteenSides()
  {
    // The argument sets the side count, so the polygon shown must end with 19 sides.
    PjPolygon.main(new String[] {"19"});
    assertShows(PjPolygon.class);
    assertEquals(19, ((PjPolygon) app().getComponents()[0]).getNumSides());
  }

  private static PjApplication app()
  {
    return PjApplication.getCurrentInstance();
  }
}
