/*
 * Checks shapes and the geometry helpers behind them: text and image go to one label that follows
 * the shape's size, and side flags are set by hand, against another shape or against the window.
 * The pixel offsets used here assume shapes 100 pixels on a side, so a gap of exactly one pixel
 * counts as touching.
 */
package com.renmerix;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PjShapeTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Creates a shape placed at the given position, so the tests can set up gaps of exact pixel
   * sizes.
   */
  private static PjShape shapeAt(int x, int y)
  {
    PjShape shape = new PjShape();
    shape.setLocation(x, y);
    return shape;
  }

  @Test
  public void shapeCallsSetLabelSizeAndFlags() throws Exception
  {
    PjShape shape = new PjShape();
    // A new shape has no label until text or an image is set.
    assertEquals(0, shape.getComponentCount());
    shape.setText("Go");
    assertEquals("Go", ((JLabel) shape.getComponent(0)).getText());
    File imageFile = folder.newFile("face.png");
    ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", imageFile);
    shape.setImage(imageFile.getPath());
    // The image goes into the same label as the text, so the child count stays at one.
    assertEquals(1, shape.getComponentCount());
    assertEquals(6, shape.getImage().getHeight(null));

    shape.setWidth(150);
    shape.setHeight(70);
    assertEquals(150, shape.getWidth());
    assertEquals(70, shape.getHeight());
    assertEquals(150, shape.getPreferredSize().width);
    // The label is resized along with the shape.
    assertEquals(shape.getSize(), shape.getComponent(0).getSize());

    shape.setMovingDown(true);
    shape.setMovingRight(true);
    assertTrue(shape.getMovingDown() && shape.getMovingRight());
    shape.setTouchingTop(true);
    shape.setTouchingRight(true);
    // Index 0 holds top and index 3 right; the last slot stays false under these setters, while
    // getTouchingAny still reports true.
    assertTrue(Arrays.equals(new boolean[] {true, false, false, true, false}, shape.getSidesTouching()));
    assertTrue(shape.getTouchingAny());
  }

  @Test
  public void addSidesTouchingMarksBothShapesOnOppositeSides()
  {
    PjShape upper = shapeAt(10, 10);
    PjShape lower = shapeAt(40, 111);

    // Upper spans y 10 to 109 and lower starts at 111, one pixel below, so lower gets its top flag
    // and upper its opposite, bottom flag.
    lower.addSidesTouching(upper);
    assertTrue(Arrays.equals(new boolean[] {true, false, false, false, true}, lower.getSidesTouching()));
    assertTrue(Arrays.equals(new boolean[] {false, false, true, false, true}, upper.getSidesTouching()));

    PjShape left = shapeAt(10, 300);
    PjShape right = shapeAt(111, 350);
    right.addSidesTouching(left);
    // Left spans x 10 to 109 and right starts at 111; the rows overlap from y 350 to 399, so right
    // touches on its left and left on its right.
    assertTrue(right.getTouchingLeft() && left.getTouchingRight());

    lower.clearSidesTouching();
    assertTrue(Arrays.equals(new boolean[5], lower.getSidesTouching()));
    assertFalse(lower.getTouchingAny());
  }

  @Test
  public void addSidesTouchingAgainstWindowEdgesSetsThatSideOnly()
  {
    PjApplication app = new PjApplication();
    // With no layout manager, the positions set by shapeAt stay as they are.
    app.setLayout(null);
    app.setWidth(400);
    app.setHeight(300);
    PjShape corner = shapeAt(0, 0);
    // Flush with the right edge of the 400-pixel window, since the shape is 100 wide.
    PjShape right = shapeAt(app.getWidth() - 100, 50);
    PjShape middle = shapeAt(50, 50);
    app.add(corner);
    app.add(right);
    app.add(middle);

    corner.addSidesTouching(app);
    right.addSidesTouching(app);
    middle.addSidesTouching(app);
    // The flags are computed before dispose, so closing the window doesn't affect what is
    // asserted.
    app.dispose();
    // The corner touches top and left only; the window edges never set the last slot.
    assertTrue(Arrays.equals(new boolean[] {true, true, false, false, false}, corner.getSidesTouching()));
    assertTrue(Arrays.equals(new boolean[] {false, false, false, true, false}, right.getSidesTouching()));
    assertTrue(Arrays.equals(new boolean[5], middle.getSidesTouching()));
  }

  @Test
  public void sidesTouchNeedsOnePixelGapAndOverlapAlongTheOtherAxis()
  {
    PjShape reference = shapeAt(100, 100);

    // The reference ends at x 199, so 201 leaves a one-pixel gap and touches; 202 is too far and
    // 200 overlaps, and neither counts.
    assertTrue(PjUtils.sidesTouch(reference, shapeAt(201, 150))[PjUtils.kRIGHT]);
    assertFalse(PjUtils.sidesTouch(reference, shapeAt(202, 150))[PjUtils.kANY]);
    assertFalse(PjUtils.sidesTouch(reference, shapeAt(200, 150))[PjUtils.kANY]);
    // Along the other axis, a shape starting at y 201 still counts as overlapping the reference's
    // rows 100 to 199, but one at 202 doesn't.
    assertTrue(PjUtils.sidesTouch(reference, shapeAt(201, 201))[PjUtils.kRIGHT]);
    assertFalse(PjUtils.sidesTouch(reference, shapeAt(201, 202))[PjUtils.kANY]);
  }

  @Test
  public void sidesInsideFlagsEachSideWithinTheReference()
  {
    JPanel reference = new JPanel();
    reference.setBounds(0, 0, 100, 50);
    JPanel candidate = new JPanel();

    candidate.setBounds(10, 20, 30, 10);
    assertTrue(Arrays.equals(new boolean[] {true, true, true, true, true}, PjUtils.sidesInside(reference, candidate)));
    candidate.setBounds(80, 0, 30, 10);
    // The top lies on the reference's own top edge and the right runs to 110, past 100, so both
    // count as outside; the other sides stay inside.
    assertTrue(Arrays.equals(new boolean[] {false, true, true, false, true}, PjUtils.sidesInside(reference, candidate)));
    candidate.setBounds(200, 20, 30, 10);
    // A candidate wholly outside gets every flag false.
    assertTrue(Arrays.equals(new boolean[5], PjUtils.sidesInside(reference, candidate)));
  }

  @Test
  public void containsAndIntersectsCompareBounds()
  {
    PjApplication app = new PjApplication();
    PjShape inside = shapeAt(10, 10);
    // The shape starts 50 pixels before the window's right edge, so it sticks out 50 pixels past
    // it.
    PjShape outside = shapeAt(app.getWidth() - 50, 10);
    app.dispose();
    // Only the bounds are compared, so containment can still be read after the window is disposed.
    assertTrue(PjUtils.contains(app, inside));
    assertFalse(PjUtils.contains(app, outside));
    assertTrue(PjUtils.contains(app.getFrame(), inside));
    try
    {
      // A container argument that is not a component raises IllegalArgumentException.
      PjUtils.contains("window", inside);
      fail("a container that is no component is refused");
    }
    catch (IllegalArgumentException expected)
    {
    }

    assertTrue(PjUtils.intersects(inside, shapeAt(60, 60)));
    // A one-pixel gap counts as touching but not as intersecting.
    assertFalse(PjUtils.intersects(inside, shapeAt(111, 10)));
  }
}
