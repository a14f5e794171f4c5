/*
 * Draws a four-item menu centred on the screen, turns key presses and taps into a selection, and
 * acts on it: it resets and shows the frequency screen, flips the shared sound or vibration
 * switch, or ends the MIDlet. The constructor also scales the banner, selection-line and close
 * images into public static fields that the other screens draw, so it must run after the screen
 * size in Common is set. Labels are rebuilt from the switches on every paint, so a flip shows at
 * the next repaint.
 */
package com.belvelio.essentials;

import common.Common;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Settings;

/**
 * Main menu: opens the frequency screen, switches the sound and the vibration, and exits. It also
 * loads the banner, selection and close images that the other screens draw.
 */
final public class MainMenu extends Canvas
{
	public static Image defaultAdImage;
	public static Image selectionImage;
	public static Image closeImage;
	public static int adBannerHeight;
	
	private Midlet midlet;
	
	/**
	 * Read once when the menu is built, so the layout keeps the size Common held at that moment.
	 */
	private int screenHeight = Common.SCREEN_HEIGHT;
	private int screenWidth = Common.SCREEN_WIDTH;
	
	private Font labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	
	//Items: 0 frequency screen, 1 sound, 2 vibration, 3 exit
	private int itemCount = 4;
	private int selectedIndex = 0;
	/**
	 * Each row is twice the font height, leaving room to centre the label in it.
	 */
	private int itemHeight = labelFont.getHeight() * 2;
	/**
	 * Centres the block of rows. For example, with a 320-pixel screen and a 16-pixel font, rows
	 * are 32 high and itemY is 160 - 4*32/2 = 96, so the rows span 96 to 224.
	 */
	private int itemY = screenHeight/2 - itemCount * itemHeight/2;
	
	MainMenu(Midlet midlet)
	{
		setFullScreenMode(true);
		this.midlet = midlet;
		
		// The banner spans the width and an eighth of the height, for example 240x40 on a 240x320
		// screen; the close button is a square of the same height.
		adBannerHeight = screenHeight/8;
		// If one image fails to load, the images after it are not scaled either and keep their
		// earlier values, which are null on the first build.
		try
		{
			defaultAdImage = Common.Resizer(Image.createImage("/images/menu/banner.png"), screenWidth, adBannerHeight);
			selectionImage = Common.Resizer(Image.createImage("/images/menu/selection.png"), screenWidth, 3);
			closeImage = Common.Resizer(Image.createImage("/images/menu/close.png"), adBannerHeight, adBannerHeight);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Any index other than 0, 1 or 2 falls through to the exit label.
	 */
	private String itemLabel(int index)
	{
		if (index == 0)
			return "Frequencies";
		if (index == 1)
			return Settings.isSoundEnabled() ? "Sound: On" : "Sound: Off";
		if (index == 2)
			return Settings.isVibrationEnabled() ? "Vibration: On" : "Vibration: Off";
		return "Exit";
	}
	
	protected final void paint(Graphics graphics)
	{
		graphics.setColor(0, 0, 64);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		graphics.setFont(labelFont);
		
		for (int i = 0; i < itemCount; i++)
		{
			int y = itemY + i * itemHeight;
			// The selected row gets a gold band with dark text, and the other rows get white text.
			if (selectedIndex == i)
			{
				graphics.setColor(255, 215, 0);
				graphics.fillRect(0, y, screenWidth, itemHeight);
				graphics.setColor(25, 25, 25);
			}
			else
				graphics.setColor(255, 255, 255);
			// The top of the text sits half a font height above the row's middle. With 32-pixel
			// rows and a 16-pixel font, that is y + 8.
			graphics.drawString(itemLabel(i), screenWidth/2, y + itemHeight/2 - labelFont.getHeight()/2,
					Graphics.HCENTER | Graphics.TOP);
		}
	}
	
	public final void update()
	{
		repaint();
		// Blocks until the paint is done, so the caller sees the screen drawn.
		serviceRepaints();
	}
	
	public final void keyPressed(int keyCode)
	{
		switch (keyCode)
		{
			case -1: //UP
				// Moving up from the first item wraps to exit, and moving down from exit wraps to
				// the first item. Other key codes are ignored.
				if(--selectedIndex < 0)
					selectedIndex = itemCount - 1;
				break;
			case -2: //DOWN
				if(++selectedIndex == itemCount)
					selectedIndex = 0;
				break;
			case -5: //OK
				activate();
				break;
		}
	}
	
	public final void pointerPressed(int x, int y)
	{
		// Taps outside the rows do nothing. With rows from 96 to 224 and 32 high, a tap at y = 150
		// picks (150 - 96) / 32 = 1, which is the sound switch.
		if (y >= itemY && y < itemY + itemCount * itemHeight)
		{
			selectedIndex = (y - itemY) / itemHeight;
			activate();
		}
	}
	
	private void activate()
	{
		if (selectedIndex == 0)
		{
			// Resets the frequency screen before showing it, so it starts from its first state
			// each time.
			midlet.optionsCanvas.reset();
			Display.getDisplay(midlet).setCurrent(midlet.optionsCanvas);
		}
		else if (selectedIndex == 1)
			Settings.setSoundEnabled(!Settings.isSoundEnabled());
		else if (selectedIndex == 2)
			Settings.setVibrationEnabled(!Settings.isVibrationEnabled());
		else
		{
			// destroyApp cancels the timer first; notifyDestroyed then tells the platform the
			// MIDlet has ended.
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
		}
	}
}
