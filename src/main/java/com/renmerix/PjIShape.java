/*
 * States what a movable shape offers: background, font, text, image, size and location, two
 * direction flags for its motion, and flags for which of its sides touch something. In PjShape,
 * getSidesTouching returns the same array that the getTouching and setTouching methods read and
 * write, addSidesTouching sets entries from a contact check, and clearSidesTouching resets them
 * all.
 */
package com.renmerix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;

public interface PjIShape
{
  public void addSidesTouching(Component component);
  public void clearSidesTouching();
  public Color getBackground();
  public Font getFont();
  public Color getFontColor();
  public float getFontSize();
  public int getHeight();
  public Image getImage();
  public Point getLocation();
  public boolean getMovingDown();
  public boolean getMovingRight();
  public boolean[] getSidesTouching();
  public String getText();
  public boolean getTouchingBottom();
  public boolean getTouchingLeft();
  public boolean getTouchingRight();
  public boolean getTouchingTop();
  public int getWidth();
  public void setBackground(Color background);
  public void setFont(Font font);
  public void setFontColor(Color fontColor);
  public void setFontSize(float fontSize);
  public void setHeight(int height);
  public void setImage(String urlOrFilepath);
  public void setImage(Image image);
  public void setLocation(int x, int y);
  public void setMovingDown(boolean bMovingDown);
  public void setMovingRight(boolean bMovingRight);
  public void setText(String text);
  public void setTouchingBottom(boolean bTouchingBottom);
  public void setTouchingLeft(boolean bTouchingLeft);
  public void setTouchingRight(boolean bTouchingRight);
  public void setTouchingTop(boolean bTouchingTop);
  public void setWidth(int width);
}
