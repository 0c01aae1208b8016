/*
 * Checks the timer notices that PjUtils sends: listeners on the tick key receive rising time
 * values on the Swing event thread, while a listener on any other key receives nothing.
 */
package com.renmerix;

import static org.junit.Assert.*;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class TickTest
{
  /**
   * Records each new value, and that it came on the Swing event thread.
   */
  private static class Recorder implements PropertyChangeListener
  {
    /**
     * A Vector, because values are added on the event thread while the test thread reads them.
     */
    List<Object> values = new Vector<Object>();
    boolean bOffEventThread;

    public void propertyChange(PropertyChangeEvent event)
    {
      // Once any call comes off the event thread, the flag stays set.
      bOffEventThread |= !SwingUtilities.isEventDispatchThread();
      values.add(event.getNewValue());
    }
  }

  @Test
  public void tickListenersReceiveTheTimeAndOtherKeysNothing()
  {
    Recorder ticks = new Recorder();
    Recorder other = new Recorder();
    PjUtils.addPropertyChangeListener(PjUtils.kPROPERTY_TICK, ticks);
    PjUtils.addPropertyChangeListener("com.renmerix.PjUtils.tock", other);

    // Allows twenty tick intervals for two ticks to arrive before giving up.
    long deadline = System.currentTimeMillis() + 20 * PjUtils.kTICK_INTERVAL_MSEC;
    while (ticks.values.size() < 2 && System.currentTimeMillis() < deadline)
      PjUtils.sleep(10);
    assertTrue(ticks.values.size() >= 2);
    // Each tick carries a later time than the one before.
    assertTrue((Long) ticks.values.get(1) > (Long) ticks.values.get(0));
    assertFalse(ticks.bOffEventThread);
    // Only listeners registered under the tick key are notified.
    assertTrue(other.values.isEmpty());
  }
}
