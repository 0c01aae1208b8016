/*
 * Static helpers for shapes and sounds. Geometry tests compare component bounds and return
 * five-element boolean arrays indexed by kTOP through kANY. Media helpers play MIDI notes and
 * sampled clips named by URL or file path. newComponentInstance acquires components by canonical
 * name from the GvProperties management service. A lazily created singleton owns a TimeReporter;
 * the first tick listener registration creates both and starts the timer.
 */
package com.renmerix;

import com.evromex.properties.GvIManagement;
import com.evromex.properties.GvProperties;
import com.evromex.util.logger.GvLogger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.net.InetAddress;
import java.net.URL;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.JFrame;
import javax.swing.Timer;

public class PjUtils {

    public static final String kPROPERTY_TICK = PjUtils.class.getName() + ".tick";

	/**
	 * These are indexes into the arrays returned by sidesInside and sidesTouch; kANY summarises
	 * the other four.
	 */
	public static final int kTOP = 0;
	public static final int kLEFT = 1;
	public static final int kBOTTOM = 2;
	public static final int kRIGHT = 3;
	public static final int kANY = 4;
	
	/**
	 * A MIDI note number, used by the no-argument playNote.
	 */
	public static final int kNOTE_MIDDLE_C = 60;

	/**
	 * Milliseconds between two kPROPERTY_TICK events.
	 */
	public static final int kTICK_INTERVAL_MSEC = 50;
	    
    /**
     * Holds the first instance constructed; later constructions leave it unchanged.
     */
    protected static PjUtils singleton;
    
    protected TimeReporter timeReporter;
                      
    protected PjUtils() {
    	super();
    	if (singleton == null) {
    		singleton = this;
    	}
    }
    
    /**
     * Keys other than kPROPERTY_TICK are ignored without error.
     */
    public static void addPropertyChangeListener(String propertyKey, PropertyChangeListener listener) {
    	if (kPROPERTY_TICK.equals(propertyKey)) {
    		// the time reporter is created lazily on the first request
    		PjUtils.sharedInstance().getTimeReporter().addPropertyChangeListener(propertyKey, listener);
    	}
    }
    
    public static boolean contains(Object container, Component contained) {
    	// A JFrame or PjIApplication is replaced by its content pane, other Components are used as
    	// given, and anything else is rejected below.
    	Component targetContainer =
			container instanceof JFrame ?
				((JFrame) container).getContentPane() :
			container instanceof PjIApplication ? 
				((PjIApplication) container).getFrame().getContentPane() :
			container instanceof Component ?
				(Component) container : null;
		if (targetContainer == null)
			throw new IllegalArgumentException("container must be PjIApplication or Component");

		Rectangle containerBounds = targetContainer.getBounds();
		Rectangle containedBounds = contained.getBounds();
    	// This is true only when the contained rectangle lies wholly inside. Both rectangles come
    	// from getBounds, so each is in its own parent's coordinates.
    	return containerBounds.contains(containedBounds);
    }
    
    /**
     * The string is tried first as a URL; if the URL constructor throws, it is treated as a file
     * path.
     */
    protected static URL getMediaURL(String urlOrFilepath) {
    	URL mediaURL = null;
    	try {
    		mediaURL = new URL(urlOrFilepath);
    	} catch (Exception e) {
    		// not a URL, try it as a file path below
    	}
		if (mediaURL == null) {
	   		File mediaFile = new File(urlOrFilepath);
	   		// Relative paths resolve against the user.dir working directory.
	   		if (! mediaFile.isAbsolute()) {
	   			mediaFile = new File(System.getProperty("user.dir"), urlOrFilepath);
	   		}
	   		// This runs outside playSoundFile's try block, so a missing file reaches that method's
	   		// caller as an IllegalArgumentException.
	   		if (! mediaFile.exists()) {
				throw new IllegalArgumentException("Media file not found " + mediaFile.getAbsolutePath());
	   		}
	   		try {
	   			mediaURL = mediaFile.toURI().toURL();
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}
		return mediaURL;
    }
	
    public static int getScreenHeight() {
    	return getScreenSize().height;
    }

    public static Dimension getScreenSize() {
    	return Toolkit.getDefaultToolkit().getScreenSize();    	
    }

    public static int getScreenWidth() {
    	return getScreenSize().width;
    }
    
    /**
     * The first call builds the reporter, whose constructor starts the tick timer.
     */
    protected TimeReporter getTimeReporter() {
    	if (timeReporter == null) {
    		timeReporter = new TimeReporter();
    	}
    	return timeReporter;
    }

    public static boolean intersects(Component component1, Component component2) {
    	return component1.getBounds().intersects(component2.getBounds());
    }
  
    /**
     * Builds names like "com.renmerix.PjTriangle/alias?force=true". With a hostname, the name is
     * prefixed by that host's address and the JMX management service is selected first. Returns
     * null on any failure.
     */
    public static Object newComponentInstance(String componentClassname, String componentName, String hostname) {
    	Object remoteComponent = null;
    	String canonicalName = componentClassname;
    	if (componentName != null) {
    		canonicalName += "/" + componentName;
    	}
    	// force a new instance
    	canonicalName += "?force=true";
    	try {
			// The JMX agent class is set as the management service before getManagementService is
			// called below, so a remote lookup uses it. The name becomes the host's address, then
			// a slash, then the local canonical name.
			if (hostname != null) {
				GvProperties.setProperty(
					GvProperties.kPROPERTY_MANAGEMENT_SERVICE_CLASSNAME,
					"com.evromex.properties.net.jmx.GvJMXAgent"
				);
				InetAddress inetAddr = null;
				if (hostname.equals("localhost")) {
					 inetAddr = InetAddress.getLocalHost();
				} else {
					inetAddr = InetAddress.getByName(hostname);
				}
				canonicalName = inetAddr.getHostAddress() + "/" + canonicalName;
			}
			
			GvIManagement managementService = GvProperties.getManagementService();
			Object result = managementService.acquire(canonicalName);
			// acquire can return a Throwable instead of throwing; that case is printed and null is
			// returned.
			if (result instanceof Throwable) {
				Throwable t = (Throwable) result;
				System.out.println(
		    		"ERROR: Can't acquire "
		    		+ componentClassname + ": "
		    		+ t.getClass().getName() + ": "
		    		+ t.getMessage()
		    	);
			} else {
				remoteComponent = result;
			}
		} catch (Exception e) {
			// Any thrown exception, including an unresolvable host, is logged and null is
			// returned.
			GvLogger.logError(PjUtils.class, e);
		}
    	return remoteComponent;
    }
    
    /**
     * Each call opens a new synthesizer and plays the three notes at velocity 127 on channels 1, 2
     * and 3. The caller is blocked for durationMsec, and then the synthesizer is closed. Failures
     * are printed, not thrown.
     */
    public static void playChord(int note1, int note2, int note3, int durationMsec) {
	    try {
	        Synthesizer synth = MidiSystem.getSynthesizer(); 
	        synth.open();
	        MidiChannel[] channels = synth.getChannels(); 
	        channels[1].noteOn(note1, 127);
	        channels[2].noteOn(note2, 127);
	        channels[3].noteOn(note3, 127);
	        Thread.sleep(durationMsec);
	        channels[1].noteOff(note1);
	        channels[2].noteOff(note2);
	        channels[3].noteOff(note3);
	        synth.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
    }

    /**
     * This matches playChord but plays a single note on channel 1.
     */
    public static void playNote(int note, int durationMsec) {
	    try {
	        Synthesizer synth = MidiSystem.getSynthesizer(); 
	        synth.open();
	        MidiChannel[] channels = synth.getChannels(); 
	        channels[1].noteOn(note, 127);
	        Thread.sleep(durationMsec);
	        channels[1].noteOff(note);
	        synth.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
    }

	 public static void playNote() {
	    playNote(kNOTE_MIDDLE_C, 200);
	 }

    /**
     * Returns as soon as playback starts; poll soundClipIsRunning to detect the end. It returns
     * null when the clip cannot be created, opened or started.
     */
    public static Clip playSoundFile(String urlOrFilepath) {
   		URL audioURL = getMediaURL(urlOrFilepath);
   		Clip clip = null;
   		if (audioURL != null) {
   			try {
	    		clip = AudioSystem.getClip();
	    		AudioInputStream audioStream = AudioSystem.getAudioInputStream(audioURL);
	    		clip.open(audioStream);
	    		// The stream can be closed here because Clip.open has already loaded the audio
	    		// data.
	    		audioStream.close();
	    		clip.start();    			
   			} catch (Exception e) {
   				clip = null;
   			}
   		}
		return clip;
    }
        
    /** returns the singleton instance of this class */
    public static PjUtils sharedInstance() {
    	// Created on the first call; the constructor stores itself in singleton.
    	if (singleton == null) {
    		new PjUtils();
    	}
    	return singleton;
    }
    
    /**
     * The reference is resolved as in contains, except that only PjApplication is unwrapped and
     * any other Component is used directly.
     */
    public static boolean[] sidesInside(Component reference, Component candidate) {
		Component targetContainer =
			reference instanceof JFrame ? ((JFrame) reference).getContentPane() :
			reference instanceof PjApplication ? ((PjApplication) reference).getFrame().getContentPane() :
			reference;

    	boolean[] bInside = new boolean[5];
    	Rectangle tst = candidate.getBounds();
		Rectangle ref = targetContainer.getBounds();
    	// Without intersection, every entry, including kANY, stays false.
    	if (ref.intersects(tst)) {
			// The reference's top and left are shifted in by one. For a reference at
			// (0,0,100,100), the limits are top 1, left 1, bottom 100 and right 100. A candidate
			// at (10,0,20,20) therefore gets top false and left, bottom and right true.
			int refTop = ref.y + 1;
			int refLeft = ref.x + 1;
			int refBottom = refTop + ref.height - 1;
			int refRight = refLeft + ref.width - 1;
			int tstTop = tst.y;
			int tstLeft = tst.x;
			int tstBottom = tstTop + tst.height;
			int tstRight = tstLeft + tst.width;
			bInside[kTOP] = tstTop >= refTop && tstTop <= refBottom;
			bInside[kLEFT] = tstLeft >= refLeft && tstLeft <= refRight;
			bInside[kBOTTOM] = tstBottom <= refBottom && tstBottom >= refTop;
			bInside[kRIGHT] = tstRight <= refRight && tstRight >= refLeft;
			bInside[kANY] = true;
    	}
    	return bInside;
    }
    
	/**
	 * Any candidate that is neither a PjShape nor a PjApplication is cast to JFrame, so other
	 * Component types throw ClassCastException.
	 */
	public static boolean[] sidesTouch(PjShape reference, Component candidate) {
		return candidate instanceof PjShape ?
			sidesTouch(reference, (PjShape) candidate) :
		candidate instanceof PjApplication ?
			sidesTouch(reference, ((PjApplication) candidate).getFrame()) :
			/* candidate is a JFrame */
			sidesTouch(reference, (JFrame) candidate);
	}
    
	public static boolean[] sidesTouch(PjShape reference, PjShape candidate) {
    	boolean[] bTouch = new boolean[5];
    	Rectangle tst = candidate.getBounds();
    	Rectangle ref = reference.getBounds();
    	// Sides touch across a one-pixel gap. A candidate at (0,0,10,10) touches the top of a
    	// reference at y = 11.
    	bTouch[kTOP] = ref.y == tst.y + tst.height + 1;
    	bTouch[kLEFT] = ref.x == tst.x + tst.width + 1;
    	bTouch[kBOTTOM] = tst.y == ref.y + ref.height + 1;
    	bTouch[kRIGHT] = tst.x == ref.x + ref.width + 1;
    	// A touching side also needs overlap along the other axis, with one pixel of slack at each
    	// end.
    	if (bTouch[kTOP]) {
    		bTouch[kTOP] &= 
    			tst.x <= ref.x + ref.width + 1
    			&& tst.x >= ref.x - tst.width - 1;
    	}
    	if (bTouch[kLEFT]) {
    		bTouch[kLEFT] &= 
    			tst.y <= ref.y + ref.height + 1
    			&& tst.y >= ref.y - tst.height - 1;
    	}
    	if (bTouch[kBOTTOM]) {
    		bTouch[kBOTTOM] &= 
    			tst.x <= ref.x + ref.width + 1
    			&& tst.x >= ref.x - tst.width - 1;
    	}
    	if (bTouch[kRIGHT]) {
    		bTouch[kRIGHT] &= 
    			tst.y <= ref.y + ref.height + 1
    			&& tst.y >= ref.y - tst.height - 1;
    	}
    	bTouch[kANY] = bTouch[kTOP] | bTouch[kLEFT] | bTouch[kBOTTOM] | bTouch[kRIGHT];
    	return bTouch;
    }
    
	/**
	 * Only the content pane's width and height are used, so the shape's bounds are taken as
	 * content-pane coordinates. Left is checked before right and top before bottom, so a shape
	 * spanning the full width reports only left.
	 */
	public static boolean[] sidesTouch(PjShape reference, JFrame candidate) {
    	boolean[] bTouch = new boolean[5];
    	Rectangle tst = candidate.getContentPane().getBounds();
    	Rectangle ref = reference.getBounds();
    	
    	if (ref.x == 0) {
    		bTouch[kLEFT] = true;
    		bTouch[kANY] = true;
    	} else if (tst.width == ref.x + ref.width) {
    		bTouch[kRIGHT] = true;
    		bTouch[kANY] = true;
    	}
    	
    	if (ref.y == 0) {
    		bTouch[kTOP] = true;
    		bTouch[kANY] = true;
    	} else if (tst.height == ref.y + ref.height) {
    		bTouch[kBOTTOM] = true;
    		bTouch[kANY] = true;
    	}
    	
    	return bTouch;
    }

	/**
	 * An interrupt is rethrown as an unchecked IllegalStateException.
	 */
	public static void sleep(long msec) {
		try {
			Thread.sleep(msec);
		} catch (InterruptedException ie) {
			throw new IllegalStateException(ie);
		}
	}

	public static boolean soundClipIsRunning(Clip soundClip) {
		return soundClip.isRunning();
	}
	
    /**
     * Holds the listeners for kPROPERTY_TICK and fires it every kTICK_INTERVAL_MSEC on the Swing
     * event thread, with the current time in milliseconds as the new value. The support object is
     * created on first use, with the reporter as the event source.
     */
    protected class TimeReporter {
    	
    	/**
    	 * Created on first use by getPropertyChangeSupport.
    	 */
    	protected PropertyChangeSupport propertyChangeSupportDelegate;
    	
    	public TimeReporter() {
    		// A Swing Timer delivers actionPerformed on the event dispatch thread. No reference to
    		// it is kept, so nothing here stops it.
    		new Timer(kTICK_INTERVAL_MSEC, new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
    				// With a null old value, PropertyChangeSupport fires on every tick.
    				getPropertyChangeSupport().firePropertyChange(kPROPERTY_TICK, null, System.currentTimeMillis());
    			}
    		}).start();
    	}

    	/**
    	 * Listeners are registered per property name, so this listener hears only propertyKey.
    	 */
    	public void addPropertyChangeListener(String propertyKey, PropertyChangeListener listener) {
    		getPropertyChangeSupport().addPropertyChangeListener(propertyKey, listener);
    	}
        
        protected PropertyChangeSupport getPropertyChangeSupport() {
        	if (propertyChangeSupportDelegate == null) {
        		propertyChangeSupportDelegate = new PropertyChangeSupport(this);
        	}
        	return propertyChangeSupportDelegate;
        }

    }
    
}
