/*
 * Presents a Swing window through a JComponent facade: initialize builds a JFrame whose content
 * pane is a black, left-flowing PjThreadSafePanel, and the methods for size, title, location,
 * layout, visibility and child components forward to that frame or pane instead of acting on this
 * component. Text, font and image calls go to one centred JLabel that is created lazily and placed
 * in the content pane. The first instance constructed is kept in a static field until that
 * instance is disposed. Static factories build instances directly, through a reflectively found
 * bridge helper, or through PjUtils, and the sound methods hand straight to PjUtils.
 */
package com.renmerix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.LayoutManager;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PjApplication extends JComponent implements PjIApplication
{
  /**
   * Set by the first constructor run while no instance is held; later instances never replace it,
   * and only dispose on that same instance clears it.
   */
  protected static PjApplication currentInstance;

  protected JFrame frame;
  protected JLabel label;

  public PjApplication()
  {
    initialize();

    if (currentInstance==null)
      currentInstance = this;
  }

  public void addShape(PjIShape shape)
  {
    // Container.add ends in the overridden addImpl, so the shape is placed in the frame's content
    // pane; a PjIShape that is not a Component fails the cast.
    super.add((Component)shape);
  }

  protected void addImpl(Component comp, Object constraints, int index)
  {
    // Every add overload inherited from Container funnels here, so children go to the content pane
    // rather than into this component.
    getContainer().addImpl(comp, constraints, index);
  }

  public void dispose()
  {
    getFrame().dispose();

    if (getCurrentInstance() == this)
      currentInstance = null;
  }

  public Component[] getComponents()
  {
    return getContainer().getComponents();
  }

  protected PjThreadSafePanel getContainer()
  {
    // The cast holds because initialize installs a PjThreadSafePanel as content pane; a different
    // pane type set later would make this throw ClassCastException.
    return (PjThreadSafePanel)getFrame().getContentPane();
  }

  public static PjApplication getCurrentInstance()
  {
    return currentInstance;
  }

  public Font getFont()
  {
    return getLabel().getFont();
  }

  public Color getFontColor()
  {
    return getLabel().getForeground();
  }

  public float getFontSize()
  {
    return getLabel().getFont().getSize2D();
  }

  public JFrame getFrame()
  {
    return frame;
  }

  /**
   * Reports the content pane height, while setHeight resizes the whole frame, so after
   * setHeight(400) this returns 400 less the frame's title bar and borders.
   */
  public int getHeight()
  {
    return getContainer().getHeight();
  }

  public Image getImage()
  {
    Image retVal = null;
    JLabel label = getLabel();
    if (label != null)
    {
      ImageIcon icon = (ImageIcon) label.getIcon();
      if (icon != null)
          retVal = icon.getImage();
    }
    return retVal;
  }

  protected JLabel getLabel()
  {
    // Created on first use, even by a getter such as getFont, and added through addImpl into the
    // content pane, where the left-aligned FlowLayout positions it after any earlier children.
    if (label == null)
    {
      label = new JLabel((String)null, SwingConstants.CENTER);
      label.setSize(getContainer().getSize());
      add( label );
    }

    return label;
  }

  public LayoutManager getLayout()
  {
    return getContainer().getLayout();
  }


  public String getText()
  {
    return getLabel().getText();
  }

  public String getTitle()
  {
    return getFrame().getTitle();
  }

  public int getWidth()
  {
    return getContainer().getWidth();
  }

  protected void initialize()
  {
    frame = new JFrame();
    Dimension size = PjUtils.getScreenSize();
    // Half the screen in each direction: with a 1920 x 1080 screen the packed frame is 960 x 540,
    // and the later setLocation puts it at (960, 0), the top-right quarter.
    frame.setPreferredSize(new Dimension(size.width/2, size.height/2));
    frame.setTitle("RenmeRix Application");
    PjThreadSafePanel contentPane = new PjThreadSafePanel();
    contentPane.setBackground(Color.black);
    contentPane.setName(frame.getRootPane().getName()+".contentPane");
    contentPane.setLayout(new FlowLayout(FlowLayout.LEFT));
    frame.setContentPane(contentPane);
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.pack();
    frame.setLocation(size.width/2, 0);
  }

  public static void main(String[] args)
  {
    PjApplication myApp = new PjApplication();
    myApp.setVisible(true);
  }

  public static PjIApplication newComponentInstance()
  {
    return newComponentInstance(null, null);
  }

  public static PjIApplication newComponentInstance(String alias)
  {
    return newComponentInstance(alias, null);
  }

  public static PjIApplication newComponentInstance(String componentName, String hostname)
  {
    return (PjIApplication)
        PjUtils.newComponentInstance(PjApplication.class.getName(), componentName, hostname);
  }

  public static PjApplication newInstance()
  {
    return newInstance(PjApplication.class);
  }

  public static PjApplication newInstance(Class instanceClass)
  {
    PjApplication instance = null;

    try
    {
      // Any failure while finding the helper class or method, invoking it, or casting the result
      // lands in the catch, which builds a plain PjApplication and ignores instanceClass.
      Class gvSWTUtilClass = Class.forName("com.evromex.util.GvSWTUtil");
      Method swtAwtBridgeInvokeMethod = gvSWTUtilClass.getMethod("swtAwtBridgeInvoke",
          new Class[] {String.class, Class[].class, Object.class, Object[].class});
      instance = (PjApplication)swtAwtBridgeInvokeMethod.invoke(null,
          new Object[] {"<init>", null, instanceClass, null});
    }
    catch (Exception e)
    {
      instance = new PjApplication();
    }

    return instance;
  }

  public void playChord(int note1, int note2, int note3, int durationMsec)
  {
    PjUtils.playChord(note1, note2, note3, durationMsec);
  }

  public void playNote()
  {
    PjUtils.playNote();
  }

  public void playNote(int note, int durationMsec)
  {
    PjUtils.playNote(note,  durationMsec);
  }

  public void playSoundFile(String urlOrFilepath)
  {
    PjUtils.playSoundFile(urlOrFilepath);
  }

  public void remove(Component comp)
  {
    getContainer().remove(comp);
  }

  public void setBackground(Color background)
  {
    // Colours the content pane, which is black by default, not this component.
    getFrame().getContentPane().setBackground(background);
  }

  public void setFont(Font font)
  {
    getLabel().setFont(font);
  }

  public void setFontColor(Color fontColor)
  {
    getLabel().setForeground(fontColor);
  }

  public void setFontSize(float fontSize)
  {
    getLabel().setFont( getLabel().getFont().deriveFont( fontSize ) );
  }

  public void setHeight(int height)
  {
    getFrame().setSize(new Dimension(getFrame().getSize().width, height));
    getFrame().validate();
    getFrame().repaint();
  }

  public void setImage(String urlOrFilepath)
  {
    URL imageURL = PjUtils.getMediaURL(urlOrFilepath);
    if (imageURL != null)
      getLabel().setIcon(new ImageIcon(imageURL));
  }

  public void setImage(Image image)
  {
    getLabel().setIcon(new ImageIcon(image));
  }

  public void setLayout(LayoutManager layout)
  {
    getFrame().setLayout(layout);
  }

  public void setLocation(int x, int y)
  {
    getFrame().setLocation(x, y);
  }

  public void setText(String text)
  {
    getLabel().setText(text);
  }

  public void setTitle(String title)
  {
    getFrame().setTitle(title);
  }

  public void setVisible(boolean bVisible)
  {
    getFrame().setVisible(bVisible);
  }

  public void setWidth(int width)
  {
    getFrame().setSize(new Dimension(width, getFrame().getSize().height));
    getFrame().validate();
    getFrame().repaint();
  }

}
