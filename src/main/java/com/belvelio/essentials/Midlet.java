package com.belvelio.essentials;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import ads.AdBanner;

import unnamed.AdRefreshTask;
import unnamed.SoundPlayer;

/**
 * The start: builds the screens once, shows the splash and runs the timer that repaints them and
 * refreshes the ads.
 */
public final class Midlet extends MIDlet
{
	/**
	 * Timer period in milliseconds; the splash and the ad timer count their ticks in it.
	 */
	public static int AppTimerSpeed = 100;
	
	//Ad logic
	public static boolean logic = true;
	/**
	 * Starts at 1; the ad timer moves it to 2.
	 */
	public static int AD_STATE = 1;
	public static Image adImgV;
	
	public AdBanner vservAdBanner = new AdBanner();
	public SoundPlayer objsound;
	
	private SplashCanvas splash;
	private MainMenu mainMenu;
	OptionsCanvas optionsCanvas;
	private Timer timer;
	
	protected final void startApp()
	{
		// The phone calls startApp again after a pause; this keeps the screens and the timer from
		// being built twice.
		if (splash != null)
			return;
		
		// The splash sets the screen size that the other screens are built for, and the menu
		// loads the banner images that they draw.
		splash = new SplashCanvas(this);
		objsound = new SoundPlayer(this);
		mainMenu = new MainMenu(this);
		optionsCanvas = new OptionsCanvas(this);
		
		Display.getDisplay(this).setCurrent(splash);
		timer = new Timer();
		// The first tick comes one period after start, then one every 100 ms.
		timer.schedule(new AdRefreshTask(this, splash, mainMenu, optionsCanvas), AppTimerSpeed, AppTimerSpeed);
	}
	
	protected final void pauseApp()
	{
	}
	
	protected final void destroyApp(boolean unconditional)
	{
		timer.cancel();
	}
	
	public final void VadRequest()
	{
		adImgV = vservAdBanner.requestBanner();
	}
	
	public final void showMenu()
	{
		Display.getDisplay(this).setCurrent(mainMenu);
	}
}
