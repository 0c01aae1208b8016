package com.renmerix;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.prefs.Preferences;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs on the sound device that the build names: stubs/alsa/asoundrc on a machine without sound.
 */
public class SoundTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The synthesizer reads the user preferences; on a new machine the JDK notes on standard error
   * that it made their folder, so that happens here, before standard error is checked.
   */
  @BeforeClass
  public static void makeUserPreferences()
  {
    Preferences.userRoot();
  }

  /**
   * Runs the call with standard error captured, checks that it printed nothing and returns how
   * long it took in milliseconds.
   */
  private static long timeWithoutErrors(Runnable call)
  {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream systemErr = System.err;
    System.setErr(new PrintStream(err, true));
    long start = System.currentTimeMillis();
    try
    {
      call.run();
    }
    finally
    {
      System.setErr(systemErr);
    }
    assertEquals("", err.toString());
    return System.currentTimeMillis() - start;
  }

  @Test
  public void notesAndChordsPlayForTheirDuration()
  {
    assertTrue(timeWithoutErrors(new Runnable() { public void run() { PjUtils.playNote(); } }) >= 200);
    assertTrue(timeWithoutErrors(new Runnable() { public void run() { PjUtils.playChord(60, 64, 67, 300); } }) >= 300);
    final PjApplication app = new PjApplication();
    assertTrue(timeWithoutErrors(new Runnable() { public void run() { app.playNote(67, 100); } }) >= 100);
    app.dispose();
  }

  @Test
  public void playSoundFileStartsAClip() throws Exception
  {
    File wav = folder.newFile("tone.wav");
    AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
    byte[] silence = new byte[16000];
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(silence), format, 8000),
        AudioFileFormat.Type.WAVE, wav);

    Clip clip = PjUtils.playSoundFile(wav.getPath());
    assertNotNull(clip);
    long deadline = System.currentTimeMillis() + 800;
    while (!PjUtils.soundClipIsRunning(clip) && System.currentTimeMillis() < deadline)
      PjUtils.sleep(10);
    assertTrue(PjUtils.soundClipIsRunning(clip));
    clip.close();

    try
    {
      PjUtils.playSoundFile(new File(folder.getRoot(), "missing.wav").getPath());
      fail("a missing sound file is refused");
    }
    catch (IllegalArgumentException expected)
    {
    }
  }
}
