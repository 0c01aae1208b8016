/*
 * Draws a triangle filling the component's bounds, with the background defaulting to blue. Static
 * factories obtain instances by class name through PjUtils.newComponentInstance, optionally naming
 * a host, and main shows one inside a PjApplication.
 */
package com.renmerix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
A shape that paints a filled triangle in its background color.
*/
public class PjTriangle extends PjShape implements PjITriangle {

	protected void initialize() {
		super.initialize();
		setBackground(Color.blue); // default background, can be overridden
	}
	
	public static void main(String[] args) {
			PjApplication myApp = new PjApplication();
			myApp.add(new PjTriangle());
			myApp.setVisible(true);
	}
	
	public static PjITriangle newComponentInstance() {
		return newComponentInstance(null, null);
	}
	
	public static PjITriangle newComponentInstance(String alias) {
		return newComponentInstance(alias, null);
	}
	
	public static PjITriangle newComponentInstance(String componentName, String hostname) {
		return (PjITriangle) PjUtils.newComponentInstance(
			PjTriangle.class.getName(),
			componentName,
			hostname
		);
	}

	protected void paintComponent(Graphics g) {
		// Paints on a copy of the Graphics so the antialiasing hint does not carry over to later
		// painting; the copy is disposed at the end.
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color background = getBackground();
		// A non-opaque component whose background alpha is 0 draws nothing.
		boolean bDoDraw = isOpaque() || (background.getAlpha()) != 0;
		if (bDoDraw) {
			g2D.setColor(background);
			// apex at top center, base along the bottom edge
			int[] xPoints = new int[3];
			// Unset slots keep the array default of 0, so a 100x80 component gets points (0,80),
			// (50,0) and (100,80).
			xPoints[1] = getWidth() / 2;
			xPoints[2] = getWidth(); 
			int[] yPoints = new int[3];
			yPoints[0] = getHeight();
			yPoints[2] = getHeight();			
			g2D.fillPolygon(xPoints, yPoints, 3);	
		}
		g2D.dispose();
	}
	
}
