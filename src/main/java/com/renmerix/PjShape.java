/*
 * Serves as the base for drawable shapes: a 100 x 100 transparent panel with a BorderLayout, a
 * label for text and image, motion flags, and a record of which sides touch other components. The
 * label is created on first use but is placed in the panel only by setText or setImage. The
 * touching record is a five-entry boolean array indexed by the PjUtils side constants and kANY;
 * getSidesTouching builds it lazily and clearSidesTouching drops it. addSidesTouching fills it
 * from PjUtils.sidesTouch and also marks the other shape.
 */
package com.renmerix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PjShape extends PjThreadSafePanel implements PjIShape
{
  protected boolean bMovingDown;
  protected boolean bMovingRight;
  protected boolean[] bSidesTouching;
  protected JLabel label;


  public void addSidesTouching(Component component)
  {
    boolean[] touchingSides = PjUtils.sidesTouch(this, component);

    // Returns early unless the kANY entry of the contact result is set; only indices 0 to 3 are
    // then examined.
    if ( ! touchingSides[PjUtils.kANY] ) { return; }

    for ( int k = 0; k < 4; k++ ) {

      if ( ! touchingSides[k] ) { continue; }
      
      // Against another shape both records are updated: this one at k, the other at (k + 2) % 4,
      // which pairs 0 with 2 and 1 with 3, and both get kANY. Against the application only this
      // shape's entry k is set, and any other component type records nothing.
      if ( component instanceof PjShape ) {

        ((PjShape)component).getSidesTouching()[ (k + 2) % 4 ] = true;
        ((PjShape)component).getSidesTouching()[PjUtils.kANY] = true;
        
        getSidesTouching()[ k ] = true;
        getSidesTouching()[PjUtils.kANY] = true;
        
      } else if ( component instanceof PjApplication ) {

        getSidesTouching()[ k ] = true;

      }

    }
  }
  
  /**
   * Drops the array rather than clearing it, so the next access allocates a fresh all-false one.
   */
  public void clearSidesTouching()
  {
    bSidesTouching = null;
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

  public int getHeight()
  {
    return getSize().height;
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
    return getLabel(false);
  }

  protected JLabel getLabel(boolean bAddAsNecessary)
  {
    if (label == null)
    {
      label = new JLabel((String)null, SwingConstants.CENTER);
    }

    // Only setText and setImage pass true; getters and font setters work on the detached label, so
    // a font set first is kept once text later places the label in the centre.
    if (bAddAsNecessary && ! this.equals( label.getParent() ) )
    {
      label.setSize(getSize());
      add( label, BorderLayout.CENTER );
    }

    return label;
  }

  public boolean getMovingDown()
  {
    return bMovingDown;
  }

  public boolean getMovingRight()
  {
    return bMovingRight;
  }

  public boolean[] getSidesTouching()
  {
    if ( bSidesTouching == null ) { bSidesTouching = new boolean[5]; }
    return bSidesTouching;
  }

  public String getText()
  {
    return getLabel().getText();
  }

  protected boolean getTouchingAny()
  {
    boolean bTouchingAny = false;
    
    // Also counts the kANY entry.
    for ( boolean bSideTouching : getSidesTouching() ) {
      if ( bSideTouching ) { bTouchingAny = true; break; }
    }

    return bTouchingAny;
  }

  public boolean getTouchingBottom()
  {
    return getSidesTouching()[ PjUtils.kBOTTOM ];
  }

  public boolean getTouchingLeft()
  {
    return getSidesTouching()[ PjUtils.kLEFT ];
  }

  public boolean getTouchingRight()
  {
    return getSidesTouching()[ PjUtils.kRIGHT ];
  }

  public boolean getTouchingTop()
  {
    return getSidesTouching()[ PjUtils.kTOP ];
  }

  public int getWidth()
  {
    return getSize().width;
  }

  protected void initialize()
  {
    super.initialize();
    setSize(new Dimension(100, 100));
    setPreferredSize(new Dimension(100, 100));
    setOpaque(false);
    setBackground(null);
    setLayout(new BorderLayout());
  }

  public static void main(String[] args)
  {
    PjApplication myApp = new PjApplication();
    PjShape myShape = new PjShape();
    myShape.setOpaque(true);
    myShape.setBackground(Color.blue);
    myShape.setWidth(200);
    myShape.setHeight(200);
    myApp.add(myShape);
    myApp.setVisible(true);
    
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
    // Keeps the preferred width, not the current width, and sets both size and preferred size so a
    // layout manager such as the application's FlowLayout keeps the new height; from the default
    // size, setHeight(50) gives 100 x 50.
    this.setSize(new Dimension(getPreferredSize().width, height));
    this.setPreferredSize(new Dimension(getPreferredSize().width, height));
  }

  public void setImage(String urlOrFilepath)
  {
    URL imageURL = PjUtils.getMediaURL(urlOrFilepath);
    if (imageURL != null)
      getLabel(true).setIcon(new ImageIcon(imageURL));
  }

  public void setImage(Image image)
  {
    getLabel(true).setIcon(new ImageIcon(image));
  }

  public void setMovingDown( boolean bMovingDown )
  {
    this.bMovingDown = bMovingDown;
  }

  public void setMovingRight( boolean bMovingRight )
  {
    this.bMovingRight = bMovingRight;
  }

  public void setSize(Dimension size)
  {
    super.setSize(size);
    // Keeps an existing label the same size as the shape; no label is created here.
    if (label != null)
      label.setSize(this.getSize());
  }

  public void setText(String text)
  {
    getLabel(true).setText(text);
  }

  public void setTouchingBottom( boolean bTouchingBottom ) 
  {
    getSidesTouching()[ PjUtils.kBOTTOM ] = bTouchingBottom;
  }

  public void setTouchingLeft( boolean bTouchingLeft )
  {
    getSidesTouching()[ PjUtils.kLEFT ] = bTouchingLeft;
  }

  public void setTouchingRight( boolean bTouchingRight ) 
  {
    getSidesTouching()[ PjUtils.kRIGHT ] = bTouchingRight;
  }

  public void setTouchingTop( boolean bTouchingTop ) 
  {
    getSidesTouching()[ PjUtils.kTOP ] = bTouchingTop;
  }

  public void setWidth(int width)
  {
    this.setSize(new Dimension(width, getPreferredSize().height));
    this.setPreferredSize(new Dimension(width, getPreferredSize().height));
  }
}
