/*
 * Checks the application window: main opens a black, half-screen frame, setters on the application
 * reach the frame and its content pane, components added to the application land in that pane, and
 * dispose closes the frame and clears the current instance.
 */
package com.renmerix;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PjApplicationTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Some tests dispose their application themselves, which leaves no current instance, so
   * disposing is skipped then.
   */
  @After
  public void disposeWindow()
  {
    if (PjApplication.getCurrentInstance() != null)
      PjApplication.getCurrentInstance().dispose();
  }

  @Test
  public void mainOpensBlackWindowOfHalfTheScreen()
  {
    PjApplication.main(new String[0]);
    PjApplication app = PjApplication.getCurrentInstance();
    Dimension screen = PjUtils.getScreenSize();

    assertTrue(app.getFrame().isShowing());
    assertEquals("RenmeRix Application", app.getTitle());
    // Integer halves of the screen, e.g. a 1920 by 1080 screen gives a 960 by 540 frame.
    assertEquals(new Dimension(screen.width/2, screen.height/2), app.getFrame().getSize());
    assertEquals(Color.black, app.getFrame().getContentPane().getBackground());
  }

  @Test
  public void windowCallsReachTheFrameAndItsContentPane() throws Exception
  {
    PjApplication app = new PjApplication();
    File imageFile = folder.newFile("face.png");
    // A real 8 by 6 image is written so that setImage has a readable file to load.
    ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", imageFile);

    app.setText("Score");
    app.setImage(imageFile.getPath());
    app.setFontColor(Color.red);
    app.setFontSize(30f);
    app.setBackground(Color.blue);
    app.setTitle("Game");
    app.setWidth(300);
    app.setHeight(200);
    assertEquals("Score", app.getText());
    assertEquals(8, app.getImage().getWidth(null));
    assertEquals(Color.red, app.getFontColor());
    assertEquals(30f, app.getFontSize(), 0f);
    assertEquals(Color.blue, app.getFrame().getContentPane().getBackground());
    assertEquals("Game", app.getFrame().getTitle());
    assertEquals(new Dimension(300, 200), app.getFrame().getSize());
    try
    {
      // A path to a file that doesn't exist must raise IllegalArgumentException instead of leaving
      // the image unset.
      app.setImage(new File(folder.getRoot(), "missing.png").getPath());
      fail("a missing image file is refused");
    }
    catch (IllegalArgumentException expected)
    {
    }

    PjOval oval = new PjOval();
    PjRectangle rectangle = new PjRectangle();
    app.add(oval);
    app.addShape(rectangle);
    // The application reports exactly the content pane's children, in the same order, including
    // shapes added through addShape.
    assertEquals(Arrays.asList(app.getComponents()), Arrays.asList(app.getFrame().getContentPane().getComponents()));
    assertSame(app.getFrame().getContentPane(), oval.getParent());
    assertSame(app.getFrame().getContentPane(), rectangle.getParent());
    app.remove(oval);
    assertNull(oval.getParent());
    assertFalse(Arrays.asList(app.getComponents()).contains(oval));

    app.dispose();
    // Dispose clears the current instance as well as releasing the frame's native resources.
    assertNull(PjApplication.getCurrentInstance());
    assertFalse(app.getFrame().isDisplayable());
  }

  @Test
  public void getLayoutReadsTheContentPaneLayout()
  {
    PjApplication app = new PjApplication();
    assertTrue(app.getLayout() instanceof FlowLayout);
    // The default layout is a left-aligned FlowLayout, read from the content pane.
    assertEquals(FlowLayout.LEFT, ((FlowLayout) app.getLayout()).getAlignment());

    GridLayout grid = new GridLayout(2, 2);
    app.setLayout(grid);
    assertSame(grid, app.getLayout());
  }

  @Test
  public void newInstanceWithoutSwtBridgeGivesPlainApplication()
  {
    // In this test setup newInstance yields exactly PjApplication, not a subclass.
    PjApplication app = PjApplication.newInstance();
    assertEquals(PjApplication.class, app.getClass());
  }
}
