/*
 * Runs a menu of four frequency buttons framed by a top and a bottom ad banner, and routes drawing
 * and input to one of three screens through the static screenState: 1 for this menu, 2 for the
 * SoundMenu play screen, 3 for the full-screen InAppAd. One selection index covers every row: the
 * top banner is 0, the buttons are 1 to 4 and the bottom banner is 5. UP and DOWN move it with
 * wrap-around, and OK or a tap confirms it. reset places the button column and enters the main
 * mode, and paint recomputes that position only when the shared width changes. LEFT and RIGHT
 * presses feed counters that open the full-screen ad or the midlet's ad banner.
 */
package com.belvelio.essentials;

import common.Common;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.InAppAd;
import unnamed.SoundMenu;

/**
 * Options screen with four frequency buttons between a top and a bottom banner. screenState picks
 * what is drawn and who gets input: 1 is this menu, 2 the play screen, 3 the full-screen ad.
 */
final public class OptionsCanvas extends Canvas  
{
	public Midlet midlet;
 
	/**
	 * Cached size; paint compares this width with Common.SCREEN_WIDTH to detect a resize.
	 */
	private int screenHeight = Common.SCREEN_HEIGHT;
	private int screenWidth = Common.SCREEN_WIDTH;
			 
	private InAppAd inAppAd;
	 
	
	private Image backgroundImage;
	private Sprite soundButton;
	
	/**
	 * The constructor replaces this with a bold font chosen by screen height, and paint uses its
	 * height to centre each label in its button.
	 */
	public Font labelFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,Font.SIZE_SMALL);
	
	//Various Modes of operation
	private static final int MODE_MAIN = 1;
	/**
	 * currentMode starts as MODE_SUB, in which the first key or tap only switches to MODE_MAIN;
	 * reset sets MODE_MAIN directly.
	 */
	private static final int MODE_SUB = 2;
	
	//Project constants
	private int itemCount = 4;
	private int baseIndex = 0; //base index = top banner, skipped when disabled
	/**
	 * With four items lastIndex is 5, so the buttons take indices 1 to 4.
	 */
	private int lastIndex = baseIndex + itemCount + 1; //last index = bottom banner, skipped when disabled
	private int minIndex;
	/**
	 * These are the bounds for UP/DOWN wrap-around; with both banners enabled they are 0 and 5,
	 * and a disabled banner removes its end index.
	 */
	private int maxIndex;
	/**
	 * Index 0 enables the top banner and index 1 the bottom banner, for both selection and taps.
	 */
	private boolean buttonEnabled[] ={ true, true};
		
	private static String frequencyLabels[] = 
	{ 
		"17 kHz",
		"18 kHz",
		"20 kHz",
		"22 kHz",
	};
	
	/**
	 * Static, so the selection and the mode outlive any one OptionsCanvas; reset does not restore
	 * selectedIndex.
	 */
	private static int selectedIndex = 1; 
	private static int currentMode = MODE_SUB;
	/**
	 * advanceTick writes it to open the ad, and because it is public and static, other classes can
	 * switch it too.
	 */
	public static int screenState = 1; 
	
 
	/**
	 * tickCounter counts LEFT and RIGHT presses for the full-screen ad, while clickCounter counts
	 * RIGHT presses only, for the banner ad.
	 */
	private int tickCounter = 0;
	private int clickCounter = 0;

	/**
	 * Top-left corner of the button column, set by reset and after a resize, and read by paint and
	 * by the tap hit test.
	 */
	private int buttonX, buttonY;
	private int buttonGap;
	
	private SoundMenu playScreen;

	OptionsCanvas(Midlet midlet)
	{  
		setFullScreenMode(true);
		
		//Handling Grid Layout
		if(Common.SCREEN_HEIGHT < 220){
			labelFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,Font.SIZE_SMALL);
			buttonGap = 1;
		}
		else{
			labelFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,16);
			buttonGap = 3;
		}		
		this.midlet = midlet;
	
		playScreen = new SoundMenu(this);
		// inAppAd must exist before loadResources calls its loadImages.
		inAppAd = new InAppAd(midlet,this);
		
		loadResources();
		
		// The selection range is derived once, here, from the banner flags.
		if(buttonEnabled[0] == true)	//If top banner is enabled
			minIndex = baseIndex;	//minIndex = baseIndex
		else
			minIndex = baseIndex +1;	//minIndex = baseIndex+1
		
		if(buttonEnabled[1] == true)	//If bottom banner is enabled
			maxIndex = lastIndex;	//maxIndex = lastIndex
		else
			maxIndex = lastIndex - 1;	//maxIndex = lastIndex -1
	}
			
	/**
	 * This only updates the shared size. paint notices the new width, reloads the images and
	 * places the buttons again.
	 */
	protected final void sizeChanged(int width, int height)
	{
		setFullScreenMode(true);
		Common.SCREEN_WIDTH = width;
		Common.SCREEN_HEIGHT = height;
	}
	
	/**
	 * Scales the background to the cached size, so paint updates screenWidth and screenHeight
	 * before calling it.
	 */
	private void loadResources()
	{
		try
		{
			backgroundImage = Common.Resizer(Image.createImage("/images/game/g_bg.png"), screenWidth,screenHeight);
			inAppAd.loadImages();	
			soundButton = createSoundButton();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
 private Sprite createSoundButton()
 {
	  Sprite btnMenu= null;
	  Image imgMenu=null;
	  
	  try{

	  // The button is half the screen wide and 31.25% of it high, and that height holds both
	  // frames.
	  int iSpriteWidth = (int)(screenWidth*0.50);
	  int iSpriteHeight =((int)(0.3125*screenHeight));
	  
	  
	  // The image holds two frames stacked vertically, so the height must be even
	  if(iSpriteHeight % 2 != 0)
		  iSpriteHeight -= iSpriteHeight % 2;
	  
	  imgMenu = Common.Resizer(Image.createImage("/images/game/sound_button.png"),iSpriteWidth , iSpriteHeight);
	  // On a 300-pixel-high screen, 93.75 truncates to 93, is lowered to 92, and each frame is 46
	  // high.
	  btnMenu = new Sprite(imgMenu, iSpriteWidth,iSpriteHeight/2);


	  }
	  catch(Exception e){
		  }
	  
	  return btnMenu;
	  
 }

	/**
	 * Sprite.getHeight gives one frame's height: with 50-pixel frames, a gap of 3 and a 320-pixel
	 * screen, the column is 4*50+3*3 = 209 high and buttonY is 160-104 = 56.
	 */
	public final void reset()
	{
		tickCounter = 0;
		currentMode = MODE_MAIN;
		screenState = 1; 
		clickCounter=0;
		
		buttonX = screenWidth/2 - soundButton.getWidth()/2;
		buttonY = screenHeight/2 - (itemCount * soundButton.getHeight() 
				+ buttonGap * (itemCount - 1))/2;
	}

	protected final void paint(Graphics graphics)
	{
 
		// Only a width change triggers reloading; the new size arrives through Common from
		// sizeChanged.
		if (this.screenWidth != Common.SCREEN_WIDTH)
		{
 
			this.screenWidth = Common.SCREEN_WIDTH;
			this.screenHeight = Common.SCREEN_HEIGHT;
			loadResources();
			buttonX = screenWidth/2 - soundButton.getWidth()/2;
			buttonY = screenHeight/2 - (itemCount * soundButton.getHeight() 
					+ buttonGap * (itemCount - 1))/2;
		}
				
		
		//BACKGROUND
		graphics.drawImage(backgroundImage, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
		
		if (screenState == 1) //Menu
		{
			//Main Sound menu
			if (currentMode == MODE_MAIN)
			{
				//Sound Buttons
	            int x=  buttonX;
				int y = buttonY;
				
				for (int i = 0; i < itemCount; i++)
				{
					    // Button i is row index i+1, so it shows frame 1 when selected and frame 0
					    // otherwise.
					    if(selectedIndex == i+baseIndex+1)
						 {
							soundButton.setFrame(1);
							
							soundButton.setPosition(x, y);
							soundButton.paint(graphics);
						 }
						else
						 {
							soundButton.setFrame(0);
							soundButton.setPosition(x, y);
							soundButton.paint(graphics);					
						 }
								
					
					//Button Label
					graphics.setColor(25,25,25);					
					String menuLabel = frequencyLabels[i];
					
					// A TOP anchor at the button's middle minus half the font height centres the
					// text vertically.
					graphics.drawString(menuLabel, 
									screenWidth / 2, 
									y + soundButton.getHeight() / 2 - labelFont.getHeight() / 2, 
									Graphics.HCENTER | Graphics.TOP);
					
					// Rows advance by one frame height plus the gap, the same row size the tap
					// test divides by.
					y =  y + soundButton.getHeight() + buttonGap;
				}
				
								
				//Top & bottom banners
				
				if(Midlet.adImgV!=null){
				// The top banner is anchored by its bottom edge at adBannerHeight, so it fills the
				// strip from the top of the screen; the downloaded ad image replaces the default
				// one when present.
				graphics.drawImage(Midlet.adImgV, 0,MainMenu.adBannerHeight,Graphics.LEFT | Graphics.BOTTOM);
				}
				
				else
					graphics.drawImage(MainMenu.defaultAdImage, 0,MainMenu.adBannerHeight,Graphics.LEFT | Graphics.BOTTOM);
				
				
				if(Midlet.adImgV!=null){
				// The bottom banner is anchored by its top edge at adBannerHeight above the
				// bottom.
				graphics.drawImage(Midlet.adImgV, 0, screenHeight - MainMenu.adBannerHeight,Graphics.LEFT | Graphics.TOP);
				}
				else
					graphics.drawImage(MainMenu.defaultAdImage, 0, screenHeight - MainMenu.adBannerHeight,Graphics.LEFT | Graphics.TOP);
				
				//Current Selection
				if(selectedIndex == baseIndex)	
					graphics.drawImage(MainMenu.selectionImage, 0,MainMenu.adBannerHeight,Graphics.LEFT | Graphics.TOP);//baseIndex = top banner
				else if (selectedIndex == lastIndex)
					graphics.drawImage(MainMenu.selectionImage, 0, screenHeight - MainMenu.adBannerHeight,Graphics.LEFT | Graphics.BOTTOM); //lastIndex = bottom banner
				  

				//Back Button
				graphics.drawImage(MainMenu.closeImage, (screenWidth), (screenHeight - MainMenu.closeImage.getHeight()),
					Graphics.RIGHT | Graphics.TOP);			
			}
		}				
		else if (screenState == 3)
		{
			inAppAd.paint(graphics);
		}
		else if (screenState== 2)
		{
			playScreen.paint(graphics);
		}
		
	}

 
	public final void refresh()
	{
		// serviceRepaints makes the queued paint finish before refresh returns.
		repaint();
		serviceRepaints();
	}

	public final void keyPressed(int keyCode)
	{
	
		// Every key in the menu plays the tone, including the one that only leaves MODE_SUB.
		if(screenState==1) 
		{
			//Back Tone
			midlet.objsound.play(1);
			
		if (currentMode == MODE_SUB)
		{
			currentMode = MODE_MAIN;
		}
		else if (currentMode == MODE_MAIN)
		{
			switch (keyCode)
			{
				case -4: //RIGHT
						advanceTick();  
						//Every eighth press shows an ad if one is ready
						clickCounter++;
						System.out.println("c :" + clickCounter);
						// This fires on the 8th, 16th and later multiples, and the counter
						// restarts at 0 whether or not an ad is ready.
						if(clickCounter % 8 == 0)
						{
							clickCounter=0;
				    		if(midlet.vservAdBanner.adReady){
								 midlet.vservAdBanner.showAd();
							}
						}  
					
					break;
				case -7: //SOFTKEY_2
					
					//Back screen
					midlet.showMenu();
		 
					break;

				case -3: //LEFT
					
					advanceTick();
					
					
					break;
				case -1: //UP
		 
					// UP from minIndex wraps to maxIndex, and DOWN from maxIndex wraps to
					// minIndex.
					if(--selectedIndex < minIndex)
						selectedIndex = maxIndex;
					
					break;
				case -2: //DOWN
		 
					if(++selectedIndex > maxIndex)
						selectedIndex = minIndex;
					
					break;
				case -5: //OK
					
					midlet.objsound.vibrate(20);
								 
   
					//Top banner
					if (selectedIndex == baseIndex) //zeroth index is the top banner
						openWebsite();
					else if (selectedIndex == baseIndex+1)
					{
						 // Rows 1 to 4 choose sounds 2 to 5 and switch to the play screen, which
						 // from then on gets paint and keys.
						 SoundMenu.setSelectedSound(2);
				          playScreen.start();
				          screenState=2;
					}
					else if (selectedIndex == baseIndex+2)
					{
						 SoundMenu.setSelectedSound(3);
				         playScreen.start();
				         screenState=2;
					}
					else if (selectedIndex == baseIndex+3)
					{
						 SoundMenu.setSelectedSound(4);
				         playScreen.start();
				         screenState=2;
					}
					else if (selectedIndex ==  baseIndex+4)
					{
						 SoundMenu.setSelectedSound(5);
				         playScreen.start();
				         screenState=2;
					}
					 
					//Bottom banner
					if (selectedIndex == lastIndex)
							openHomepage();
					
					// The bottom banner is tested in its own if because lastIndex lies past every
					// button branch above.
					break;
			}
		}
	}	//Full-screen ad
	else if (screenState==3)
	{
		midlet.objsound.play(1);
		// In the ad state keys reach inAppAd with the tone, while in the play state they reach
		// playScreen without it.
		inAppAd.onKey(keyCode);
	}
	else if(screenState==2)
	{
		playScreen.onKey(keyCode);
	}
	}

	public final void keyReleased(int keyCode)
	{
	}

	/**
	 * Shows the banner ad when one is ready and only otherwise asks the platform to open the link;
	 * openHomepage does the same.
	 */
	private void openWebsite()
	{
		if(midlet.vservAdBanner.adReady){
			midlet.vservAdBanner.showAd();
		}
				else{
					try
					{
						final String strURL = "http://www.developer.example";
						midlet.platformRequest(strURL);
					}   			catch (ConnectionNotFoundException e)
					{
						e.printStackTrace();
					}
				}
	}
	
	private void openHomepage()
	{
		if(midlet.vservAdBanner.adReady){
			midlet.vservAdBanner.showAd();
		}
				else{
					try
					{
						final String strURL = "http://www.developer.example";
						midlet.platformRequest(strURL);
					}   			catch (ConnectionNotFoundException e)
					{
						e.printStackTrace();
					}
				}

	}	 
 
	/**
	 * The counter runs from 0 to 9. The tenth LEFT/RIGHT press since the last switch opens the
	 * full-screen ad and restarts the count.
	 */
	private void advanceTick()
	{
		if (tickCounter < 9)
			tickCounter++;
		else
		{
			tickCounter = 0;
			screenState = 3;//Open the full-screen ad
		}
	}
 
	/**
	 * A tap vibrates in every state but is forwarded only in the menu and ad states, so the play
	 * screen sees pointer releases only.
	 */
	public final void pointerPressed(int x, int y)
	{
		    
		//Click Sound
		midlet.objsound.vibrate(20);
		
		if (screenState == 1)
		{
			
			midlet.objsound.play(1);
		if (currentMode == MODE_SUB)
		{	
			currentMode = MODE_MAIN;
		}
		else if (currentMode == MODE_MAIN)
		{
			//Back Button Detection ---------------------------------------------
			if(x > (screenWidth - MainMenu.closeImage.getWidth()) 
			&& y > (screenHeight - MainMenu.closeImage.getHeight()))
			{
				// Regions are tested in order, so a tap in the back-button corner goes back even
				// when it also lies in the bottom banner strip.
				midlet.showMenu();
			}
			
			//Top Banner Detection-----------------------------------
			else if (y < MainMenu.adBannerHeight && buttonEnabled[0] == true)
			{
				// Taps reuse the OK handler by setting the selection and calling keyPressed(-5),
				// which plays its own tone as well.
				selectedIndex = 0;
				keyPressed(-5);
			}
			
			
			//Bottom Banner Detection----------------------------------
			else if (y >= screenHeight - MainMenu.adBannerHeight && buttonEnabled[1]==true)
			{
				// maxIndex equals lastIndex here because this branch requires the bottom banner to
				// be enabled.
				selectedIndex = maxIndex;
				keyPressed(-5);
				
			}
			//Other regions - play detection------------------------------
			else if (x >= buttonX && x < buttonX + soundButton.getWidth() && y >= buttonY
					&& y < buttonY + itemCount * (soundButton.getHeight() + buttonGap) - buttonGap)
			{ 
				// Row = offset / (frame height + gap); with 50 and 3, an offset of 110 gives 2 and
				// selects index 3, the 20 kHz button. A tap in a gap counts as the button above
				// it, and the range check excludes the gap below the last button.
				selectedIndex = ((y - buttonY)
						/ (soundButton.getHeight() + buttonGap)) + baseIndex + 1;
				
				 System.out.println("button = "+ selectedIndex);
		 
				
				keyPressed(-5);
			}
		}
		}
		//The full-screen ad listens to input too
		else if (screenState == 3)
		{
			midlet.objsound.play(1);
			inAppAd.onPointer(x, y);
		}
	
	}
	
	/**
	 * Releases go to inAppAd and, unlike presses, also to playScreen.
	 */
	public final void pointerReleased(int x,int y)
	{
		
		if(screenState == 1)
		{
		if (currentMode == MODE_MAIN)
		{
		
		}
		}
		else if(screenState == 3)
		{
			inAppAd.onPointer(x, y);
		}
	
		else if(screenState == 2)
		{
			playScreen.onPointer(x, y);
		}
	}
	
	
	protected final void pointerDragged(int x,int y)
	{
		
	}
 
	protected final void hideNotify() 
	{
		super.hideNotify();

	}

}
