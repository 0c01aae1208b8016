/*
 * Wraps a VLC native media player behind a property store, so that playback settings and player
 * events are both kept as named properties. Writing the URI, loop or location property through the
 * setProperty overrides first stores the value and then applies it to the player; for example, the
 * URI triggers playMedia. Reads work the other way. The library and player objects are themselves
 * properties, created in getPropertyInitialValue, where the player is built from the library
 * instance. initialize attaches two listener classes that turn VLC callbacks into numeric states
 * or time-stamped properties, and the getters for paused and playing read those states back.
 */
package com.evromex.gui.elements.embedded;

import com.evromex.properties.GvProperties;
import com.evromex.properties.datastore.GvAbstractPropertiesOwner;
import com.evromex.util.logger.GvLogger;

import java.awt.Dimension;
import java.awt.Point;
import java.net.URI;

import uk.co.caprica.vlcj.binding.LibVlc;
import uk.co.caprica.vlcj.binding.internal.libvlc_instance_t;
import uk.co.caprica.vlcj.binding.internal.libvlc_media_t;
import uk.co.caprica.vlcj.player.DefaultMediaPlayer;
import uk.co.caprica.vlcj.player.MediaPlayer;
import uk.co.caprica.vlcj.player.MediaPlayerEventListener;
import uk.co.caprica.vlcj.player.MediaPlayerFactory;
import uk.co.caprica.vlcj.player.events.VideoOutputEventListener;

/**
 * GvVLCMediaPlayer implements the <code>GvIMediaPlayer</code> interface using
 * the VLCJ framework and native library.
 * 
 * 
 * @see com.evromex.gui.elements.embedded.GvIMediaPlayer
 * @see <a href="http://vlcj.org/guide/">VLCJ Developers Guide</a>
 * @see <a href="http://www.videolan.org/doc/doxygen/html/group__libvlc__core.html">LibVLC Core API</a>
 */
public class GvVLCMediaPlayer extends GvAbstractPropertiesOwner
                              implements GvIMediaPlayer {

    /**
     * Fully qualified class name used as the namespace of every property key below, so these keys
     * cannot clash with same-named properties of other owners.
     */
    public static final String      kNAMESPACE = GvVLCMediaPlayer.class.getName();

    /**
     * Flag indicating whether or not to display this media player in full screen mode
     */
    public static final String      kPROPERTY_FULLSCREEN =
        GvProperties.makePropertyKey(GvProperties.makePropertyAttributes(new Object[]{ GvProperties.kATTRIB_NAMESPACE, kNAMESPACE,
                                                                                       GvProperties.kATTRIB_PROPERTY_NAME,      "fullscreen",
                                                                                       GvProperties.kATTRIB_DISPLAY_NAME,       "Fullscreen"}));

    /**
     * The underlying Java interface to the VLC native library.
     */
    public static final String      kPROPERTY_LIBVLC =
        GvProperties.makePropertyKey(GvProperties.makePropertyAttributes(new Object[]{ GvProperties.kATTRIB_NAMESPACE, kNAMESPACE,
                                                                                       GvProperties.kATTRIB_PROPERTY_NAME,      "libVLC",
                                                                                       GvProperties.kATTRIB_DISPLAY_NAME,       "VLC Library Instance"}));
    /**
     * Location of this media player's window on the screen.
     */
    public static final String      kPROPERTY_LOCATION =
        GvProperties.makePropertyKey(GvProperties.makePropertyAttributes(new Object[]{ GvProperties.kATTRIB_NAMESPACE, kNAMESPACE,
                                                                                       GvProperties.kATTRIB_PROPERTY_NAME,      "location",
                                                                                       GvProperties.kATTRIB_DISPLAY_NAME,       "Location"}));
    /**
     * Flag indicating whether media playback should loop when finished
     */
    public static final String      kPROPERTY_LOOP =
        GvProperties.makePropertyKey(GvProperties.makePropertyAttributes(new Object[]{ GvProperties.kATTRIB_NAMESPACE, kNAMESPACE,
                                                                                       GvProperties.kATTRIB_PROPERTY_NAME,      "loop",
                                                                                       GvProperties.kATTRIB_DISPLAY_NAME,       "Loop"}));

    /**
     * The VLC framework representation of the media player
     */
    public static final String      kPROPERTY_MEDIA_PLAYER =
        GvProperties.makePropertyKey(GvProperties.makePropertyAttributes(new Object[]{ GvProperties.kATTRIB_NAMESPACE, kNAMESPACE,
                                                                                       GvProperties.kATTRIB_PROPERTY_NAME,      "mediaPlayer",
                                                                                       GvProperties.kATTRIB_DISPLAY_NAME,       "Media Player"}));
    /**
     * The parent window of this media player's window.
     */
    public static final String      kPROPERTY_PARENT_WINDOW =
        GvProperties.makePropertyKey(GvProperties.makePropertyAttributes(new Object[]{ GvProperties.kATTRIB_NAMESPACE, kNAMESPACE,
                                                                                       GvProperties.kATTRIB_PROPERTY_NAME,      "parentWindow",
                                                                                       GvProperties.kATTRIB_DISPLAY_NAME,       "Parent Window"}));
    /**
     * Dimensions (height and width) of this media player's window when visible.
     */
    public static final String      kPROPERTY_SIZE =
        GvProperties.makePropertyKey(GvProperties.makePropertyAttributes(new Object[]{ GvProperties.kATTRIB_NAMESPACE, kNAMESPACE,
                                                                                       GvProperties.kATTRIB_PROPERTY_NAME,      "size",
                                                                                       GvProperties.kATTRIB_DISPLAY_NAME,       "Size"}));

    /**
     * Records when VLC reports video output by storing the current time in milliseconds, whatever
     * the boolean flag says, so a change of the property value marks each notification.
     */
    protected class VideoOutputEventHandler implements VideoOutputEventListener {

    	public void videoOutputAvailable(MediaPlayer mediaPlayer, boolean bVideoOutput) {
    		setProperty(kPROPERTY_TITLE_VIDEO_OUT_AVAILABLE, System.currentTimeMillis());	
    	}
    	
    }
    
    /**
     * Adapts each VLC player callback into the property store. Lifecycle callbacks call setState
     * with a fixed code, and getPaused and getPlaying compare against the same codes, 8 and 7. The
     * other callbacks store either the value VLC passes or, when there is none, the current time
     * in milliseconds.
     */
    protected class MediaPlayerEventHandler implements MediaPlayerEventListener {

        @Override
        public void backward(MediaPlayer mediaPlayer) {
            // A timestamp, not a position, so each backward event writes a new value even when two
            // events occur at the same point in the media.
            setProperty(kPROPERTY_BACKWARD, System.currentTimeMillis());
        }

        @Override
        public void buffering(MediaPlayer mediaPlayer) {
            // buffering state
            setState(6);
        }

        @Override
        public void endOfSubItems(MediaPlayer mediaPlayer) {
            setProperty(kPROPERTY_END_OF_SUBITEMS, System.currentTimeMillis());
        }

        @Override
        public void error(MediaPlayer mediaPlayer) {
            // error state
            setState(11);
        }

        @Override
        public void finished(MediaPlayer mediaPlayer) {
            // finished state
            setState(10);
        }

        @Override
        public void forward(MediaPlayer mediaPlayer) {
            setProperty(kPROPERTY_FORWARD, System.currentTimeMillis());
        }

        @Override
        public void lengthChanged(MediaPlayer mediaPlayer, long newLength) {
            // Stores the raw length that VLC supplies in newLength. Nothing in this class converts
            // its unit.
            setProperty(kPROPERTY_LENGTH_CHANGED, newLength);
        }

        @Override
        public void mediaChanged(MediaPlayer mediaPlayer) {
            setProperty(kPROPERTY_MEDIA_CHANGED, System.currentTimeMillis());
        }

        @Override
        public void newMedia(MediaPlayer mediaPlayer) {
            setProperty(kPROPERTY_NEW_MEDIA, System.currentTimeMillis());
        }

        @Override
        public void opening(MediaPlayer mediaPlayer) {
            // opening state
            setState(5);
        }

        @Override
        public void pausableChanged(MediaPlayer mediaPlayer, int newPausable) {
            setProperty(kPROPERTY_PAUSABLE_CHANGED, newPausable);
        }

        @Override
        public void paused(MediaPlayer mediaPlayer) {
            // paused state
            setState(8);
        }

        @Override
        public void playing(MediaPlayer mediaPlayer) {
            // playing state
            setState(7);
        }

        @Override
        public void positionChanged(MediaPlayer mediaPlayer, float newPosition) {
            // The position arrives as a float from VLC and is stored as is. getProgress does not
            // read it.
            setProperty(kPROPERTY_NEW_POSITION, newPosition);
        }

        @Override
        public void seekableChanged(MediaPlayer mediaPlayer, int newSeekable) {
            setProperty(kPROPERTY_SEEKABLE_CHANGED, newSeekable);
        }

        @Override
        public void snapshotTaken(MediaPlayer mediaPlayer, String filename) {
            setProperty(kPROPERTY_SNAPSHOT_TAKEN, filename);
        }

        @Override
        public void stopped(MediaPlayer mediaPlayer) {
            // stopped state
            setState(9);
        }

        @Override
        public void timeChanged(MediaPlayer mediaPlayer, long newTime) {
            setProperty(kPROPERTY_TIME_CHANGED, newTime);
        }

        @Override
        public void subItemFinished(MediaPlayer mediaPlayer, int subItemIndex) {
            setProperty(kPROPERTY_SUBITEM_FINISHED, subItemIndex);
        }

        @Override
        public void subItemPlayed(MediaPlayer mediaPlayer, int subItemIndex) {
            setProperty(kPROPERTY_SUBITEM_PLAYED, subItemIndex);
        }

        @Override
        public void titleChanged(MediaPlayer mediaPlayer, int newTitle) {
            setProperty(kPROPERTY_TITLE_CHANGED, newTitle);
        }

        @Override
        public void mediaDurationChanged(MediaPlayer mediaPlayer, long newDuration) {
            setProperty(kPROPERTY_MEDIA_DURATION_CHANGED, newDuration);
        }

        @Override
        public void mediaFreed(MediaPlayer mediaPlayer) {
            setProperty(kPROPERTY_MEDIA_FREED, System.currentTimeMillis());
        }

        @Override
        public void mediaMetaChanged(MediaPlayer mediaPlayer, int metaType) {
            setProperty(kPROPERTY_MEDIA_META_CHANGED, metaType);
        }

        @Override
        public void mediaParsedChanged(MediaPlayer mediaPlayer, int newStatus) {
            setProperty(kPROPERTY_MEDIA_PARSED_CHANGED, newStatus);
        }

        @Override
        public void mediaStateChanged(MediaPlayer mediaPlayer, int newState) {
            setProperty(kPROPERTY_MEDIA_STATE_CHANGED, newState);
        }

        @Override
        public void mediaSubItemAdded(MediaPlayer mediaPlayer, libvlc_media_t subItem) {
            // Stores the native media handle itself, so whoever reads this property receives a
            // libvlc object rather than a Java value.
            setProperty(kPROPERTY_SUBITEM_ADDED, subItem);
        }
        
    }

    // This is to get around the lack of accessor in the MediaPlayerFactory whereby we access
    // the libvlc Instance pointer when we create the DefaultMediaPlayer
    protected class GvDefaultMediaPlayer extends DefaultMediaPlayer {

        /**
         * Receives the library as GvIVLCLibrary and passes it to DefaultMediaPlayer. Because this
         * compiles, GvIVLCLibrary is a LibVlc subtype.
         */
        public GvDefaultMediaPlayer(GvIVLCLibrary libvlc, libvlc_instance_t instance) {
            super(libvlc, instance);
        }
        
    }
    
    /**
     * Subclassed only to expose the factory's protected native instance pointer, which
     * GvDefaultMediaPlayer needs as its second constructor argument.
     */
    protected class GvMediaPlayerFactory extends MediaPlayerFactory {

        public GvMediaPlayerFactory(LibVlc vlc) {
            super(vlc);
        }
        
        public libvlc_instance_t getInstance() {
            return this.instance;
        }

    }
    
    protected GvIVLCLibrary libVLC;
    
    /**
     * Constructs a new GvVLCMediaPlayer instance with all properties set to their default values.
     */
    public GvVLCMediaPlayer() {
        super();
    }
    
    /*
     * (non-Javadoc)
     * @see com.evromex.gui.elements.embedded.GvIMediaPlayer#getAudioVolume()
     */
    @Override
    public double getAudioVolume() {
        // VLC volume is an integer percentage and this interface uses a 0 to 1 fraction, so for
        // example a player volume of 50 returns 0.5.
        return (double)getMediaPlayer().getVolume() / 100.0;
    }

    public boolean getFullscreen() {
        // The cast and unboxing require the stored value to be a non-null Boolean.
        // getPropertyInitialValue supplies Boolean.FALSE as the default.
        return ((Boolean)getProperty(kPROPERTY_FULLSCREEN)).booleanValue();
    }

    @Override
    public long getLength() {
        return 0;
    }

    protected GvIVLCLibrary getLibVLC() {
        return (GvIVLCLibrary) getProperty(kPROPERTY_LIBVLC);
    }

    public Point getLocation() {
        return (Point) getProperty(kPROPERTY_LOCATION);
    }

    @Override
    public boolean getLoop() {
        return ((Boolean)getProperty(kPROPERTY_LOOP)).booleanValue();
    }

    public boolean getMute() {
        return getMediaPlayer().isMute();
    }
    
    protected DefaultMediaPlayer getMediaPlayer() {
        return (DefaultMediaPlayer) getProperty(kPROPERTY_MEDIA_PLAYER);
    }

    @Override
    public boolean getPaused() {
        // paused state
        if ( getState() == 8 ) return true;
        else return false;
    }

    @Override
    public boolean getPlaying() {
        // playing state
        if ( getState() == 7 ) return true;
        else return false;
    }

    @Override
    public double getProgress() {
        
        double retVal = 0.0;
        
        return retVal;
    }

    @Override
    public Object getPropertyInitialValue(String propertyKey) {
        
        Object value = null;
        
        // Keys are compared with ==, so only the constant String objects match. An equal but
        // distinct string falls through to the superclass default.
        if ( propertyKey == kPROPERTY_FULLSCREEN ) {
            value = Boolean.FALSE;
        } else if ( propertyKey == kPROPERTY_LIBVLC ) {
            // A new native library instance is created through the factory whenever this default
            // is requested.
            value = GvVLCLibraryFactory.factory().create();
        } else if ( propertyKey == kPROPERTY_LOOP ) {
            value = Boolean.FALSE;
        } else if ( propertyKey == kPROPERTY_MEDIA_PLAYER ) {
            // Reads the library through the property getter, so the library property is resolved
            // before the player is built from it. This local variable shadows the libVLC field.
            GvIVLCLibrary libVLC = getLibVLC();
            value = new GvDefaultMediaPlayer(libVLC, new GvMediaPlayerFactory(libVLC).getInstance());
        } else {
            value = super.getPropertyInitialValue(propertyKey);
        }
        
        return value;
    }

    public Dimension getSize() {
        return (Dimension) getProperty(kPROPERTY_SIZE);
    }

    @Override
    public String getURI() {
        return (String) getProperty(kPROPERTY_URI);
    }

    /*
     * (non-Javadoc)
     * @see com.evromex.properties.datastore.GvAbstractPropertiesOwner#initialize()
     */
    @Override
    protected void initialize() {
        // The superclass initialization runs first. getMediaPlayer depends on the property store,
        // so the listeners are registered only once the store is set up.
        super.initialize();
        
        DefaultMediaPlayer mediaPlayer = getMediaPlayer();
        // Registering these listeners here means every state change and event property after
        // initialization comes from VLC callbacks.
        mediaPlayer.addMediaPlayerEventListener(new MediaPlayerEventHandler());
        mediaPlayer.addVideoOutputEventListener(new VideoOutputEventHandler());
        
        // disable the marquee
        setMarqueeEnabled(false);
        
        // initialize the marquee size
        setMarqueeSize(0);
    }

    /**
     * Main entry point to GvVLCMediaPlayer to run a test.
     * 
     * @param args
     */
    public static void main(String args[]) {
        try {
            
            // the first argument must always be the application mode argument.
            if ( "test".equals(args[0].toLowerCase().replaceAll("-", "")) ) {
                // The test arguments are args[2] onward. For example, {"test", "m", "a", "b"}
                // gives {"a", "b"}, and exactly two arguments give an empty array.
                String testArgs[] = new String[args.length - 2];
                System.arraycopy(args, 2, testArgs, 0, testArgs.length);

                // args[1] must name a public method of the regression test class that takes a
                // single String[] parameter. The array is wrapped in an Object[] so reflection
                // passes it as one argument rather than spreading it out.
                GvVLCMediaPlayerSWTRegressionTest.class.getMethod(args[1], String[].class)
                    .invoke(new GvVLCMediaPlayerSWTRegressionTest(), new Object[]{ testArgs });
            }

        } catch ( Throwable t ) {
            // Catching Throwable also covers missing arguments. No arguments cause an index error;
            // one argument causes either an index error on args[1] or a negative array size when
            // the test array is allocated.
            GvLogger.logError(GvVLCMediaPlayer.class, "GvVLCMediaPlayer.main(): encountered exception", t, true);
        }
        // Logged on every run, whether or not the test mode matched or failed.
        GvLogger.logInfo(GvVLCMediaPlayer.class, "GvVLCMediaPlayer.main(): exiting");
    }
    
    /**
     * Factory method returning a new instance of GvVLCMediaPlayer to play the specified URI.
     * 
     * @param args  String array containing the URI of the media to be played.
     * @return      New media player that is playing the media when returned.
     */
    public static GvVLCMediaPlayer newInstance(String args[]) {
        GvVLCMediaPlayer mediaPlayer = new GvVLCMediaPlayer();
        // setURI already starts playback through setURIInternal, and setPlaying(true) then calls
        // play on the same player.
        mediaPlayer.setURI(args[0]);
        mediaPlayer.setPlaying(true);
        return mediaPlayer;
    }
    
    /*
     * (non-Javadoc)
     * @see com.evromex.gui.elements.embedded.GvIMediaPlayer#seek(long)
     */
    @Override
    public void seek(long position) {
    }

    /*
     * (non-Javadoc)
     * @see com.evromex.gui.elements.embedded.GvIMediaPlayer#setAudioVolume(double)
     */
    @Override
    public void setAudioVolume(double audioVolume) {
        // Values outside the closed range 0.0 to 1.0 are rejected. Both endpoints are allowed.
        if ( audioVolume < 0.0 || audioVolume > 1.0 ) {
            throw new IllegalArgumentException("volume value must be between 0.0 and 1.0");
        } else {
            // The cast truncates, so 0.755 becomes 75 rather than 76, and 1.0 becomes 100.
            int volumeValue = (int) (audioVolume*100.0);
            GvLogger.logInfo(this, "GvVLCMediaPlayer.setAudioVolume(): volume=" + volumeValue);
            getMediaPlayer().setVolume(volumeValue);
        }
    }

    public void setBounds(int x, int y, int width, int height) {
        // Location is stored before size. Each setter goes through setProperty separately, so any
        // property listeners see two separate changes.
        setLocation(x,y);
        setSize(width,height);
    }
    
    public void setFullscreen(boolean bFullScreen) {
        // Only stores the flag. The setProperty override has no fullscreen branch, so the player
        // itself is not changed here.
        setProperty(kPROPERTY_FULLSCREEN, Boolean.valueOf(bFullScreen));
    }

    public void setLocation(Point location) {
        // Copies the coordinates into a new Point rather than storing the caller's object, so
        // later changes to the argument do not affect the stored location.
        setLocation(location.x,location.y);
    }
    
    public void setLocation(int x, int y) {
        setProperty(kPROPERTY_LOCATION, new Point(x,y));
    }
    
    protected void setLocationInternal(Point location) {
    }
    
    /**
     * Set flag indicating whether media playback should loop when finished.
     */
    @Override
    public void setLoop(boolean bLoop) {
        // Goes through setProperty, which stores the flag and then calls setLoopInternal, so the
        // property and the player's repeat setting stay aligned.
        setProperty(kPROPERTY_LOOP, Boolean.valueOf(bLoop));
    }
    
    protected void setLoopInternal(boolean bLoop) {
        // Maps looping onto VLC's repeat flag. It is reached only through setProperty with
        // kPROPERTY_LOOP.
        getMediaPlayer().setRepeat(bLoop);
    }
    
    /**
     * Disable or enable the marquee.
     * 
     * @param bEnabled
     */
    public void setMarqueeEnabled(boolean bEnabled) {
        // Acts directly on the player without storing a property, so the marquee state is not
        // tracked in the property store.
        getMediaPlayer().enableMarquee(bEnabled);
    }
    
    /**
     * Set the marquee size.
     */
    public void setMarqueeSize(int size) {
        getMediaPlayer().setMarqueeSize(size);
    }
    
    @Override
    public void setMute(boolean bMute) {
        getMediaPlayer().mute(bMute);
    }
    
    /**
     * Pauses playback if it is playing, or starts playback when unpausing
     * if it is not playing.
     *   
     * @param bPaused
     */
    @Override
    public void setPaused(boolean bPaused) {
        // Pausing is requested only while the player reports playing, so pausing an idle or
        // stopped player does nothing.
        if ( bPaused ) {
            if ( getMediaPlayer().isPlaying() ) {
                getMediaPlayer().setPause(true);
            }
        } else {
            // Unpausing calls play only when the player is not playing. A paused player resumes,
            // and a player that is already playing is left alone.
            if ( !getMediaPlayer().isPlaying() ) {
                getMediaPlayer().play();
            }
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.evromex.gui.elements.embedded.GvIMediaPlayer#setPlaying(boolean)
     */
    @Override
    public void setPlaying(boolean bPlaying) {
        if ( bPlaying ) {
            getMediaPlayer().play();
        } else {
            // Turning playing off pauses rather than stops, through setPaused, so it has no effect
            // unless the player is currently playing.
            setPaused(true);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evromex.gui.elements.embedded.GvIMediaPlayer#setProgress(double)
     */
    @Override
    public void setProgress(double progress) {
    }

    @Override
    public String setProperty(String propertyKey, String value) {
        // Always call the super method first to store the property
        String retVal = super.setProperty(propertyKey, value);
        
        if ( propertyKey == kPROPERTY_URI ) {
            // Setting the URI property starts playback of the new media at once through playMedia,
            // whichever caller set it.
            setURIInternal(value);
        }
        
        return retVal;
    }
    
    @Override
    public Object setProperty(String propertyKey, Object value) {
        // Always call the super method first to store the property
        Object retVal = super.setProperty(propertyKey, value);
        
        // A location change calls setLocationInternal. Size has no branch, so a new size is only
        // stored.
        if ( propertyKey == kPROPERTY_LOCATION ) {
            setLocationInternal((Point)value);
        } else if ( propertyKey == kPROPERTY_LOOP ) {
            // The unboxing requires a non-null Boolean for the loop key. Other value types throw
            // ClassCastException after the value has been stored.
            setLoopInternal( ((Boolean) value).booleanValue() );
        } 
        
        return retVal;
    }
    
    public void setSize(Dimension size) {
        // Copies the width and height into a new Dimension rather than storing the caller's
        // object.
        setSize(size.width,size.height);
    }
    
    public void setSize(int width, int height) {
        setProperty(kPROPERTY_SIZE, new Dimension(width,height));
    }

    @Override
    public void setURI(String uri) {
        try {
            // If it is a file then make sure it is in the correct format so VLC won't barf
            URI fixup = new URI(uri);
            if ( "file".equals(fixup.getScheme()) ) {
                uri = "file://" + fixup.getRawPath();
            }
            
            // The argument's static type is String, so this calls the String overload of
            // setProperty, which is the one that triggers playMedia.
            setProperty(kPROPERTY_URI, uri);
        } catch ( Exception e ) {
            // A string that cannot be parsed as a URI, such as one containing raw spaces, is
            // logged and skipped. The stored URI is then left as it was and no playback starts.
            GvLogger.logError(this, e);
        }
    }

    protected void setURIInternal(String uri) {
        // Loads and starts the media in one call. It is reached only through the String
        // setProperty overload with kPROPERTY_URI.
        getMediaPlayer().playMedia(uri);
    }
    
    public void setVisible(boolean bVisible) throws Exception {
    }

}
