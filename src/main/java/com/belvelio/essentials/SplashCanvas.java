/*
 * Shows a developer credit, then a full-screen splash image, then hands over to the main menu,
 * counting one tick per paint call. sizeChanged, also called from the constructor, stores the size
 * in Common and loads both images scaled to it.
 */
package com.belvelio.essentials;

import common.Common;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas
{
	private Midlet midlet;
	
	private int	screenHeight = Common.SCREEN_HEIGHT;
	private int	screenWidth = Common.SCREEN_WIDTH;
	
	protected final void sizeChanged(int width, int height)
	{
		
		// we can catch height/width changing event here
		Common.SCREEN_WIDTH = screenWidth = getWidth();
		Common.SCREEN_HEIGHT = screenHeight = getHeight();		
	    
		try {
			
			splashImage = Common.Resizer(Image.createImage("/images/loading/splash_page.png"),screenWidth,screenHeight);
			// The logo is three quarters of the screen width and 50 pixels high, and its height
			// spaces the text above and below it.
			logoImage = Common.Resizer(Image.createImage("/images/loading/logo.png"),screenWidth - (screenWidth/4),50);
		}

		catch (Exception e) {
			System.out.println("SPLASH SCREEN RESOURCE ERROR");
		} 
		
	}
	
	 
	
	private Image splashImage;
	private Image logoImage;
	
	private int displayTicks = 8;
	private int elapsedTicks = 0;
	
	private String siteUrl = "www.developer.example";

	//Constructor
	public SplashCanvas(Midlet midlet)
	{
		this.midlet = midlet;
		setFullScreenMode(true);
		sizeChanged(getWidth(), getHeight());
	}

	public final void paint(Graphics graphics)
	{
 
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
  
		// Credits show for the first half of the ticks; if AppTimerSpeed were 100, the limit would
		// be 10*8/2 = 40 paints out of 80.
		if(elapsedTicks < (1000/Midlet.AppTimerSpeed) * displayTicks/2)
		{
			graphics.setColor(25, 25, 25);
			graphics.drawString("Developed By", screenWidth/2, screenHeight/2 - logoImage.getHeight(), 
					Graphics.HCENTER | Graphics.TOP);
			graphics.drawImage(logoImage, screenWidth/2, screenHeight/2, 
					Graphics.HCENTER | Graphics.VCENTER);
			graphics.drawString(siteUrl, screenWidth/2, screenHeight/2 + logoImage.getHeight(), 
					Graphics.HCENTER | Graphics.TOP);
		}
		else
		graphics.drawImage(splashImage, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
		
		// Once the count is reached, every later paint calls showMenu.
		if(elapsedTicks < (1000/Midlet.AppTimerSpeed) * displayTicks)
			elapsedTicks++;
		else
			midlet.showMenu();
		

	}

 
	

}
