/*
 * Draws a shape as a filled, antialiased ellipse in its background colour, green unless changed,
 * using the PjShape base for size, text and image, and offers a demo main and component factories.
 */
package com.renmerix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PjOval extends PjShape implements PjIOval
{
  protected void initialize()
  {
    super.initialize();
    setBackground(Color.green);
  }

  public static void main(String[] args)
  {
    PjApplication myApp = new PjApplication();
    myApp.add(new PjOval());
    myApp.setVisible(true);
  }

  public static PjIOval newComponentInstance()
  {
    return newComponentInstance(null, null);
  }

  public static PjIOval newComponentInstance(String alias)
  {
    return newComponentInstance(alias, null);
  }

  public static PjIOval newComponentInstance(String componentName, String hostname)
  {
    return (PjIOval)
        PjUtils.newComponentInstance(PjOval.class.getName(), componentName, hostname);
  }

  protected void paintComponent(Graphics g)
  {
    // Works on a copy of the Graphics so the antialiasing hint and colour do not leak into later
    // painting; the copy is disposed at the end.
    Graphics2D g2D = (Graphics2D)g.create();
    g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Color background = getBackground();
    if (isOpaque() || background.getAlpha()!=0)
    {
      g2D.setColor(background);
      g2D.fillOval(0, 0, getWidth()-1, getHeight()-1);
    }
    g2D.dispose();
  }
}
