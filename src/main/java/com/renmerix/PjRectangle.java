/*
 * Makes a shape that shows as a plain yellow rectangle, with a demo main and component factories.
 */
package com.renmerix;

import java.awt.Color;

public class PjRectangle extends PjShape implements PjIRectangle
{
  protected void initialize()
  {
    super.initialize();
    // Undoes the transparent default that PjShape.initialize sets, so the inherited painting can
    // fill the yellow background.
    setOpaque(true);
    setBackground(Color.yellow);
  }

  public static void main(String[] args)
  {
    PjApplication myApp = new PjApplication();
    myApp.add(new PjRectangle());
    myApp.setVisible(true);
  }

  public static PjIRectangle newComponentInstance()
  {
    return newComponentInstance(null, null);
  }

  public static PjIRectangle newComponentInstance(String alias)
  {
    return newComponentInstance(alias, null);
  }

  public static PjIRectangle newComponentInstance(String componentName, String hostname)
  {
    return (PjIRectangle)
        PjUtils.newComponentInstance(PjRectangle.class.getName(), componentName, hostname);
  }
}
