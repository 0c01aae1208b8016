package com.renmerix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Regular polygon whose vertices are stretched to fill the bounds. One side is drawn as an oval.
 */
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

  /**
   * Needs a starting side count in args[0], then adds a side every 1.5 s, stopping after 19.
   */
  public static void main(String[] args)
  {
    PjApplication myApp = new PjApplication();
    int numSides = Integer.parseInt(args[0]);
    PjPolygon poly = new PjPolygon(numSides);
    myApp.add(poly);
    myApp.setVisible(true);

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
        double[] width = new double[numSides];
        double[] height = new double[numSides];
        double delta = Math.PI * 2 / numSides;
        // Odd counts are turned by π so a vertex points up. Even counts are turned by π/n so the
        // top is a flat edge; n=4 gives corners at 45°, 135°, 225° and 315°.
        double bias = (numSides%2==1 ? Math.PI :  Math.PI / numSides);
        double hAxis = getWidth() / 2.0;
        double vAxis = getHeight() / 2.0;
        double maxWidth = 0;
        double maxHeight = 0;
        double minWidth = Double.MAX_VALUE;
        double minHeight = Double.MAX_VALUE;
        for (int i=0; i<numSides; i++)
        {
          double degrees = (delta * i) + (Math.PI / 2) /* orient up */ + bias;
          // Distance from the centre to an ellipse with semi-axes hAxis and vAxis at this angle,
          // so vertices lie on the ellipse inscribed in the bounds.
          double radius = (hAxis * vAxis) / Math.sqrt(Math.pow(vAxis*Math.cos(degrees), 2.0) +
              Math.pow(hAxis*Math.sin(degrees), 2.0));
          width[i] = radius * Math.cos(degrees) + hAxis;
          height[i] = radius * Math.sin(degrees) + vAxis;

          if (width[i] < minWidth)
            minWidth = width[i];
          if (height[i] < minHeight)
            minHeight = height[i];
        }

        // Shifts the smallest coordinates to 0, then the ratios below stretch the largest to full
        // width and height. A triangle in 100x100 spans y 0..75, scaled by 100/75.
        for (int i=0; i<numSides; i++)
        {
          width[i] -= minWidth;
          height[i] -= minHeight;
          if (width[i] > maxWidth)
            maxWidth = width[i];
          if (height[i] > maxHeight)
            maxHeight = height[i];
        }

        // scale the vertices so they span the full width and height of the control
        double xRatio = getWidth()/maxWidth;
        double yRatio = getHeight()/maxHeight;
        int[] widthInt = new int[width.length];
        int[] heightInt = new int[height.length];
        for (int i=0; i<numSides; i++)
        {
          widthInt[i] = (int)(width[i] * xRatio);
          heightInt[i] = (int)(height[i] * yRatio);
        }
        g2D.fillPolygon(widthInt, heightInt, numSides);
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
