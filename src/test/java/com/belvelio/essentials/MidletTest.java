/*
 * Copies all console output into a buffer, so mark and printedSince can find messages printed
 * after a given point. current and shown poll the display, because screen changes happen on the
 * phone's thread. field, player and select use reflection to read and set private state of the
 * running program.
 */
package com.belvelio.essentials;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import common.Common;
import unnamed.Settings;

/**
 * Starts the MIDlet once in the headless phone and drives it as a user would, one job a test, in
 * the order of their names: each begins where the one before left the program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MidletTest
{
	/**
	 * Key codes passed straight to keyPressed, the same negative values the canvases switch on.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, RIGHT_SOFT = -7;
	
	static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	static Midlet midlet;
	static long shownAt;
	
	@BeforeClass
	public static void startPhone() throws Exception
	{
		// CommonTest calls this too, so a phone that has already started is not started again.
		if (midlet != null)
			return;
		final PrintStream out = System.out;
		// Each write still reaches the console and is also copied into printed under its lock,
		// because the program prints from other threads.
		System.setOut(new PrintStream(out) {
			public void write(byte[] buffer, int offset, int length) {
				super.write(buffer, offset, length);
				synchronized (printed) { printed.write(buffer, offset, length); }
			}
		});
		// Loading through the system class loader lets the cast below and the static fields the
		// tests read refer to the classes this test sees.
		Headless.main(new String[] {"--usesystemclassloader", Midlet.class.getName()});
		// The phone starts the MIDlet on a thread of its own.
		for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof Midlet); i++)
			Thread.sleep(100);
		midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
		for (int i = 0; i < 100 && current() == null; i++)
			Thread.sleep(100);
		// The time the first screen appeared; job1 measures the splash from it.
		shownAt = System.currentTimeMillis();
	}
	
	static Displayable current()
	{
		return Display.getDisplay(midlet).getCurrent();
	}
	
	/** The phone changes screens on its own thread: waits up to two seconds for one of type. */
	static Displayable shown(Class<?> type) throws InterruptedException
	{
		// Polls twenty times at 100 ms, then fails the assertion if a screen of that type is still
		// not shown.
		for (int i = 0; i < 20 && !type.isInstance(current()); i++)
			Thread.sleep(100);
		assertTrue(type.isInstance(current()));
		return current();
	}
	
	/** Waits up to the given seconds for a line that contains text to be printed after mark. */
	static boolean printedSince(int mark, String text, int seconds) throws InterruptedException
	{
		// Only text after mark counts, and the method returns false on timeout instead of failing.
		// The sleep runs after each check, so there are up to seconds * 10 checks.
		for (int i = 0; i < seconds * 10; i++, Thread.sleep(100))
			synchronized (printed) { if (printed.toString().substring(mark).contains(text)) return true; }
		return false;
	}
	
	static int mark()
	{
		// A mark is the length of the output captured so far.
		synchronized (printed) { return printed.toString().length(); }
	}
	
	static Field field(Class<?> owner, String name) throws Exception
	{
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
	
	static Player player(String name) throws Exception
	{
		return (Player) field(unnamed.SoundPlayer.class, name).get(midlet.objsound);
	}
	
	static void select(int index) throws Exception
	{
		// selectedIndex is static in OptionsCanvas, hence the null receiver.
		field(OptionsCanvas.class, "selectedIndex").setInt(null, index);
	}
	
	/** Back to the main menu, whose first item opens a freshly reset frequency screen. */
	static OptionsCanvas openFrequencyScreen() throws InterruptedException
	{
		// MainMenu keeps its selection between showings, so this helper needs the selection to
		// rest on item 0 before OK is pressed.
		midlet.showMenu();
		((MainMenu) shown(MainMenu.class)).keyPressed(OK);
		return (OptionsCanvas) shown(OptionsCanvas.class);
	}
	
	@Test
	public void job1StartShowsSplashThenMainMenu() throws Exception
	{
		assertTrue(current() instanceof SplashCanvas);
		// 80 ticks of 100 ms
		Thread.sleep(Math.max(0, shownAt + 6000 - System.currentTimeMillis()));
		assertTrue(current() instanceof SplashCanvas);
		for (int i = 0; i < 100 && current() instanceof SplashCanvas; i++)
			Thread.sleep(100);
		assertTrue(current() instanceof MainMenu);
	}
	
	@Test
	public void job2MainMenuOpensFrequenciesAndSwitchesSound() throws Exception
	{
		MainMenu menu = (MainMenu) shown(MainMenu.class);
		// Down moves to the sound switch, which starts on, so OK turns it off.
		menu.keyPressed(DOWN);
		menu.keyPressed(OK);
		assertFalse(Settings.isSoundEnabled());
		menu.keyPressed(UP);
		menu.keyPressed(OK);
		((OptionsCanvas) shown(OptionsCanvas.class)).keyPressed(LEFT);
		// With sound off, the select sound is expected to stay prefetched and not start.
		assertEquals(Player.PREFETCHED, player("selectSound").getState());
		
		// The same menu object is reused, since the MIDlet builds one menu only.
		midlet.showMenu();
		shown(MainMenu.class);
		menu.keyPressed(DOWN);
		menu.keyPressed(OK);
		assertTrue(Settings.isSoundEnabled());
		// Up returns to item 0, so openFrequencyScreen opens frequencies.
		menu.keyPressed(UP);
		openFrequencyScreen().keyPressed(LEFT);
		assertEquals(Player.STARTED, player("selectSound").getState());
	}
	
	@Test
	public void job3FrequencyScreenWrapsOpensToneAndGoesBack() throws Exception
	{
		OptionsCanvas options = openFrequencyScreen();
		select(0);
		options.keyPressed(UP);
		// Up from the first entry is expected to wrap to index 5, which means six entries.
		assertEquals(5, field(OptionsCanvas.class, "selectedIndex").get(null));
		// Down wraps to the top banner, then on to the second button.
		options.keyPressed(DOWN);
		options.keyPressed(DOWN);
		options.keyPressed(DOWN);
		options.keyPressed(OK);
		assertEquals(2, OptionsCanvas.screenState);
		assertEquals(3, field(unnamed.SoundMenu.class, "selectedSound").get(null));
		
		// Two presses are expected to lead back to the main menu.
		options.keyPressed(RIGHT_SOFT);
		options.keyPressed(RIGHT_SOFT);
		shown(MainMenu.class);
		
		// Taps above the first button, beside the buttons and below the last one choose nothing.
		options = openFrequencyScreen();
		int x = field(OptionsCanvas.class, "buttonX").getInt(options);
		int y = field(OptionsCanvas.class, "buttonY").getInt(options);
		select(2);
		options.pointerPressed(x + 5, y - 3);
		options.pointerPressed(x - 3, Common.SCREEN_HEIGHT / 2);
		options.pointerPressed(x + 5, Common.SCREEN_HEIGHT - y + 2);
		assertEquals(2, field(OptionsCanvas.class, "selectedIndex").get(null));
		assertEquals(1, OptionsCanvas.screenState);
		
		// Turned sideways, the buttons are centred anew: a tap on the right of the second opens it,
		// and a tap on the play screen's close corner leaves it.
		int width = Common.SCREEN_WIDTH, height = Common.SCREEN_HEIGHT;
		// The finally block restores the size and leaves the play screen, so later jobs start from
		// the upright frequency screen even if an assertion fails.
		try {
			options.sizeChanged(height, width);
			// Painting into an off-screen image lays the buttons out for the new size before the
			// taps.
			options.paint(Image.createImage(height, width).getGraphics());
			// On a 240x320 screen turned sideways, this taps (237, 110).
			options.pointerPressed(height * 3 / 4 - 3, width / 2 - 10);
			assertEquals(2, OptionsCanvas.screenState);
			assertEquals(3, field(unnamed.SoundMenu.class, "selectedSound").get(null));
			options.paint(Image.createImage(height, width).getGraphics());
			options.pointerReleased(height - 2, width - 2);
			assertEquals(1, OptionsCanvas.screenState);
		} finally {
			options.keyPressed(RIGHT_SOFT);
			options.sizeChanged(width, height);
			options.paint(Image.createImage(width, height).getGraphics());
		}
	}
	
	@Test
	public void job4PlayScreenStartsAndStopsTheTone() throws Exception
	{
		OptionsCanvas options = openFrequencyScreen();
		select(3);
		options.keyPressed(OK);
		// The mark is taken before the press, so only its own message counts.
		int mark = mark();
		options.keyPressed(OK);
		assertEquals(Player.STARTED, player("sound20kHz").getState());
		assertTrue(printedSince(mark, "play 20", 1));
		options.keyPressed(OK);
		assertEquals(Player.PREFETCHED, player("sound20kHz").getState());
		// A fourth OK starts the tone again, and leaving with the right soft key is expected to
		// stop it and return to the frequency screen.
		options.keyPressed(OK);
		options.keyPressed(RIGHT_SOFT);
		assertEquals(Player.PREFETCHED, player("sound20kHz").getState());
		assertEquals(1, OptionsCanvas.screenState);
		assertSame(options, current());
		
		// A tone with no data is skipped, and the others still play and stop.
		Class<?> type = new ClassLoader(getClass().getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.equals("unnamed.SoundPlayer"))
					return super.loadClass(name, resolve);
				try {
					byte[] code = Files.readAllBytes(Paths.get(getParent().getResource("unnamed/SoundPlayer.class").toURI()));
					return defineClass(name, code, 0, code.length);
				} catch (Exception error) {
					throw new ClassNotFoundException(name, error);
				}
			}
			public InputStream getResourceAsStream(String name) {
				// Manager.createPlayer throws a MediaException on empty data.
				return name.startsWith("sound/17") ? new ByteArrayInputStream(new byte[0]) : super.getResourceAsStream(name);
			}
		}.loadClass("unnamed.SoundPlayer");
		Object sounds = type.getConstructor(Midlet.class).newInstance(midlet);
		// An exception from play would surface as an InvocationTargetException and fail the test.
		type.getMethod("play", int.class).invoke(sounds, 2);
		type.getMethod("play", int.class).invoke(sounds, 3);
		Player tone = (Player) field(type, "sound18kHz").get(sounds);
		assertEquals(Player.STARTED, tone.getState());
		type.getMethod("stop", int.class).invoke(sounds, 2);
		assertEquals(Player.PREFETCHED, tone.getState());
	}
	
	@Test
	public void job5BannerShowsReadyAdOrOpensSite() throws Exception
	{
		OptionsCanvas options = openFrequencyScreen();
		select(0);
		// Ready only around this one press, so the next press takes the branch for no ad.
		midlet.vservAdBanner.adReady = true;
		int mark = mark();
		options.keyPressed(OK);
		midlet.vservAdBanner.adReady = false;
		assertTrue(printedSince(mark, "show the full-screen ad", 1));
		
		mark = mark();
		options.keyPressed(OK);
		// With no ad ready, the banner press is expected to print a URL request within five
		// seconds and stay on the frequency screen.
		assertTrue(printedSince(mark, "handle the following URL: http://www.developer.example", 5));
		assertEquals(1, OptionsCanvas.screenState);
		assertSame(options, current());
	}
	
	@Test
	public void job6TenthSidePressOpensFullScreenAd() throws Exception
	{
		OptionsCanvas options = openFrequencyScreen();
		midlet.vservAdBanner.adReady = true;
		int mark = mark();
		for (int press = 1; press < 10; press++)
			options.keyPressed(RIGHT);
		midlet.vservAdBanner.adReady = false;
		// The eighth press shows a ready ad.
		assertTrue(printedSince(mark, "show the full-screen ad", 1));
		assertEquals(1, OptionsCanvas.screenState);
		// Left is then expected to open state 3, and the right soft key to return to state 1.
		options.keyPressed(LEFT);
		assertEquals(3, OptionsCanvas.screenState);
		options.keyPressed(RIGHT_SOFT);
		assertEquals(1, OptionsCanvas.screenState);
	}
	
	@Test
	public void job7AdTimerMovesAdStateToTwo() throws Exception
	{
		// Waits up to thirty seconds for the timer to move the state; the message is searched in
		// all output since start.
		for (int i = 0; i < 300 && Midlet.AD_STATE == 1; i++)
			Thread.sleep(100);
		assertEquals(2, Midlet.AD_STATE);
		assertTrue(printedSince(0, "STATE CHANGED", 1));
	}
	
	@Test
	public void job8ExitEndsTheMidlet() throws Exception
	{
		midlet.showMenu();
		MainMenu menu = (MainMenu) shown(MainMenu.class);
		// Up from item 0 wraps to exit, which is item 3.
		menu.keyPressed(UP);
		menu.keyPressed(OK);
		// Waits up to five seconds for the MIDlet to end.
		for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
			Thread.sleep(100);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
