/*
 * Checks that the panel's deferred calls run on the Swing event thread: invokeAndWait returns
 * after the call has run, willInvokeLater queues the call and returns at once, and a null method
 * is refused.
 */
package com.renmerix;

import static org.junit.Assert.*;

import java.awt.EventQueue;

import javax.swing.JLabel;

import org.junit.Test;

import com.renmerix.PjThreadSafePanel.SwingDeferredMethodUtils;

public class PjThreadSafePanelTest
{
  @Test
  public void deferredCallsRunOnTheEventThread() throws Exception
  {
    PjThreadSafePanel panel = new PjThreadSafePanel();
    JLabel now = new JLabel("now");
    // The arguments are passed as they stand to the add method that the constant selects, and the
    // label must be in the panel once the call returns.
    SwingDeferredMethodUtils.invokeAndWait(panel, PjThreadSafePanel.kMETHOD_ADD_IMPL, new Object[] {now, null, -1});
    assertSame(panel, now.getParent());

    JLabel later = new JLabel("later");
    final Object gate = new Object();
    boolean bDeferred;
    synchronized (gate)
    {
      // the event thread is held on the gate, so the deferred add can't have run yet on return
      EventQueue.invokeLater(new Runnable() { public void run() { synchronized (gate) {} } });
      bDeferred = SwingDeferredMethodUtils.willInvokeLater(panel, PjThreadSafePanel.kMETHOD_ADD_IMPL, new Object[] {later, null, -1});
      assertNull(later.getParent());
    }
    // True means the call was queued, not run on this thread.
    assertTrue(bDeferred);
    // An empty task waits behind the queued add, so once it returns the label has been added.
    EventQueue.invokeAndWait(new Runnable() { public void run() {} });
    assertSame(panel, later.getParent());

    try
    {
      SwingDeferredMethodUtils.invokeAndWait(panel, null, new Object[0]);
      fail("a null method is refused");
    }
    catch (IllegalArgumentException expected)
    {
    }
  }
}
