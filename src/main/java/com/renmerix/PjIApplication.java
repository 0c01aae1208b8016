/*
 * Lists what callers may do with an application window: manage child components and shapes; set
 * the window's title, size, location, layout, background and visibility; set the text, font and
 * image of its central label; and play notes, chords or sound files. PjApplication implements it,
 * and its newComponentInstance factories return this type.
 */
package com.renmerix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JFrame;

public interface PjIApplication
{
  /**
   * add(Component) and add(Component, Object, int) share Container's signatures, so PjApplication
   * meets them through the methods it inherits from JComponent.
   */
  public Component add(Component comp);
  public void addShape(PjIShape shape);
  public void add(Component comp, Object constraints, int index);
  public void dispose();
  public Component[] getComponents();
  public Font getFont();
  public Color getFontColor();
  public float getFontSize();
  public JFrame getFrame();
  public int getHeight();
  public Image getImage();
  public LayoutManager getLayout();
  public String getText();
  public String getTitle();
  public int getWidth();
  public void playChord(int note1, int note2, int note3, int durationMsec);
  public void playNote();
  public void playNote(int note,int durationMsec);
  public void playSoundFile(String urlOrFilepath);
  public void remove(Component comp);
  public void setBackground(Color background);
  public void setFont(Font font);
  public void setFontColor(Color fontColor);
  public void setFontSize(float fontSize);
  public void setHeight(int height);
  public void setImage(String urlOrFilepath);
  public void setImage(Image image);
  public void setLayout(LayoutManager layout);
  public void setLocation(int x, int y);
  public void setText(String text);

  public void setTitle(String title);
  public void setVisible(boolean bVisible);
  public void setWidth(int width);
}
