/*
 * Draws a shape as a filled regular polygon whose side count can change at runtime: setNumSides
 * stores the count and repaints, and paintComponent places the vertices on the ellipse inscribed
 * in the component, then stretches them to fill its width and height. A count of one draws an
 * ellipse instead.
 */
package com.renmerix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PjPolygon extends PjShape implements PjIPolygon
{
  protected int numSides;

  public PjPolygon()
  {
    super();
  }

  public PjPolygon(int numSides)
  {
    this();
    this.numSides = numSides;
  }

  public int getNumSides()
  {
    return numSides;
  }

  protected void initialize()
  {
    super.initialize();
    setBackground( Color.blue );
  }

  public static void main(String[] args)
  {
    PjApplication myApp = new PjApplication();
    int numSides = Integer.parseInt(args[0]);
    PjPolygon poly = new PjPolygon(numSides);
    myApp.add(poly);
    myApp.setVisible(true);

    // With argument 5 the shape first shows 5 sides, then after each 1.5 s pause is set to 5, 6
    // and so on up to 19; args[0] must hold an integer.
    while (numSides < 20)
    {
      PjUtils.sleep(1500);
      poly.setNumSides(numSides);
      numSides++;
    }
  }

  public static PjIPolygon newComponentInstance()
  {
    return newComponentInstance(null, null);
  }

  public static PjIPolygon newComponentInstance(String alias)
  {
    return newComponentInstance(alias, null);
  }

  public static PjIPolygon newComponentInstance(String componentName, String hostname)
  {
    return (PjIPolygon)
        PjUtils.newComponentInstance(PjPolygon.class.getName(), componentName, hostname);
  }

  protected void paintComponent(Graphics g)
  {
    Graphics2D g2D = (Graphics2D)g.create();
    g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Color background = getBackground();
    int numSides = getNumSides();
    if (isOpaque() || background.getAlpha()!=0)
    {
      g2D.setColor(background);
      if (numSides != 1)
      {
        double[] x = new double[numSides];
        double[] y = new double[numSides];
        double delta = Math.PI * 2 / numSides;
        // Odd counts turn by a further half turn, so the first vertex sits at angle 3π/2, straight
        // above the centre in screen coordinates; even counts turn by π/n, which puts a flat edge
        // at the top.
        double bias = (numSides%2==1 ? Math.PI :  Math.PI / numSides);
        double hAxis = getWidth() / 2.0;
        double vAxis = getHeight() / 2.0;
        double maxX = 0;
        double maxY = 0;
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        for (int i=0; i<numSides; i++)
        {
          double angle = (delta * i) + (Math.PI / 2) /* orient up */ + bias;
          double radius = (hAxis * vAxis) / Math.sqrt(Math.pow(vAxis*Math.cos(angle), 2.0) +
              Math.pow(hAxis*Math.sin(angle), 2.0));
          x[i] = radius * Math.cos(angle) + hAxis;
          y[i] = radius * Math.sin(angle) + vAxis;

          if (x[i] < minX)
            minX = x[i];
          if (y[i] < minY)
            minY = y[i];
        }

        // Shifts the vertices so the lowest x and y become 0 and records the largest, which the
        // scaling below stretches to the full width and height.
        for (int i=0; i<numSides; i++)
        {
          x[i] -= minX;
          y[i] -= minY;
          if (x[i] > maxX)
            maxX = x[i];
          if (y[i] > maxY)
            maxY = y[i];
        }

        // scale the vertices so they span the full width and height of the control
        double xRatio = getWidth()/maxX;
        // For a triangle in a 100 x 100 box the shifted vertices are about (43.3, 0), (86.6, 75)
        // and (0, 75), so the ratios are about 1.15 and 1.33 and the corners land near (50, 0),
        // (100, 100) and (0, 100).
        double yRatio = getHeight()/maxY;
        int[] xPoints = new int[x.length];
        int[] yPoints = new int[y.length];
        for (int i=0; i<numSides; i++)
        {
          xPoints[i] = (int)(x[i] * xRatio);
          yPoints[i] = (int)(y[i] * yRatio);
        }
        g2D.fillPolygon(xPoints, yPoints, numSides);
      }
      else
      {
        g2D.fillOval(0, 0, getWidth()-1, getHeight()-1);
      }
    }
    g2D.dispose();
  }

  public void setNumSides(int numSides)
  {
    this.numSides = numSides;
    this.repaint();
  }
}
