package com.renmerix;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Method;

import javax.swing.JPanel;

/**
A super class for panels that validate and repaint themselves whenever
a component is added or removed, and that listen to their own mouse events.
<br/><br/>
Swing components that are added must be added from the GUI thread.
*/
public class PjThreadSafePanel extends JPanel implements MouseListener, MouseMotionListener {
	/**
	 * Handles for the public add(Component, Object, int) and reshape(int, int, int, int), for use
	 * with SwingDeferredMethodUtils. If a lookup fails, the field stays null and the error is only
	 * printed, so any later deferred call with it throws IllegalArgumentException.
	 */
	protected final static Method kMETHOD_ADD_IMPL;
	protected final static Method kMETHOD_RESHAPE;
	
	static {
		Method addMethod = null;
		Method reshapeMethod = null;

		try {
			addMethod = PjThreadSafePanel.class.getMethod(
					"add", new Class[] {Component.class, Object.class, int.class});

			reshapeMethod = PjThreadSafePanel.class.getMethod(
					"reshape", new Class[] {int.class, int.class, int.class, int.class});
		
		} catch (NoSuchMethodException e) {
			System.out.println(e);
		}

		kMETHOD_ADD_IMPL = addMethod;
		kMETHOD_RESHAPE = reshapeMethod;		
	}
	
	public PjThreadSafePanel() {
		super();
		initialize();
	}

	/**
	 * Every Container.add overload ends up here, so each addition validates and repaints at once.
	 */
	protected void addImpl(final Component comp, final Object constraints, final int index) {
		super.addImpl(comp, constraints, index);
		validate();
		repaint();
	}
	
	/**
	 * Runs from the constructor, before subclass field initializers. Overrides must call super to
	 * keep the mouse listeners registered.
	 */
	protected void initialize() {
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void mouseClicked(MouseEvent e) {/* unimplmemented */}

	public void mouseDragged(java.awt.event.MouseEvent mouseEvent) {/* unimplmemented */}

	public void mouseEntered(MouseEvent e) {/* unimplmemented*/}

	public void mouseExited(MouseEvent e) {/* unimplmemented*/}

	public void mouseMoved(java.awt.event.MouseEvent mouseEvent) {/* unimplmemented */}

	public void mousePressed(MouseEvent e) {/* unimplmemented*/}

	public void mouseReleased(MouseEvent e) {/* unimplmemented*/}

	/**
	 * Only this remove overload validates and repaints.
	 */
	public void remove(final Component comp) {
		super.remove(comp);
		validate();
		repaint();
	}
	
	/**
	Invokes a method reflectively on its target; errors are reported
	to standard output.
	*/
	public static class MethodRunnable implements Runnable {
		
		protected Object target;
		protected Method method;
		protected Object[] args;
		
		public MethodRunnable(Object target, Method method, Object[] args) {
			this.target = target;
			this.method = method;
			this.args = args;
		}
		
		public void run() {
			try {
				// A null target suits static methods. Any failure is caught and printed, so it
				// never reaches the caller of invokeAndWait or invokeLater.
				method.invoke(target, args);
			} catch (Throwable t) {
				String msg = "Error encountered in deferred task created by "
					+ method.getDeclaringClass() + "."
					+ method.getName() + "(): ";
				System.out.println(msg + t);
			}
		}
	}

	/**
	* Utility methods for "deferring" method execution to the event dispatch thread of
	* the JVM.
	*/
	public static class SwingDeferredMethodUtils {
		
		/**
		* Throws a runtime exception if method is null.
		*/
		public static void invokeAndWait(Object target, Method method, Object[] args) throws Exception {
			// Checked here so the caller's thread gets the error, not the queued task.
			if (method == null) {
				throw new IllegalArgumentException("method may not be null");
			}
			// Blocks until the task has run. EventQueue rejects this call from the event dispatch
			// thread itself.
			EventQueue.invokeAndWait(new MethodRunnable(target, method, args));
		}
		
		/**
		* Throws a runtime exception if method is null.
		*/
		public static void invokeLater(Object target, Method method, Object[] args) {
			if (method == null) {
				throw new IllegalArgumentException("method may not be null");
			}
			EventQueue.invokeLater(new MethodRunnable(target, method, args));
		}

		/**
		* Throws a runtime exception if method is null.
		* Defers the call only when not already on the event dispatch thread.
		*/		
		public static boolean willInvokeLater(final Object target, Method method, Object[] args) {
			// A false result means the caller is already on the event dispatch thread and must
			// make the call directly.
			boolean bWillInvokeLater = false;
			if (method == null) {
				throw new IllegalArgumentException("method may not be null");
			}
			if (! EventQueue.isDispatchThread()) {
				invokeLater(target, method, args);
				bWillInvokeLater = true;
			}
			return bWillInvokeLater;
		}
		
	}
		
}
