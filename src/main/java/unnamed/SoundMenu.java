/*
 * Draws and handles the screen that plays one chosen tone. An ad sits at the top and another at
 * the bottom, with a play/pause button in the middle, the same animated sprite painted in both
 * lower corners, and a close cross at the bottom right. Up and down keys move a selection between
 * the top ad (minIndex), play/pause (1) and the bottom ad (linkIndex); select or a tap acts on it.
 * selection, selectedSound and playing are static, so they carry across instances.
 * setSelectedSound picks the tone that paint labels and that the midlet's objsound plays or stops.
 * start resets the state and starts the animation timer.
 */
package unnamed;

import com.belvelio.essentials.MainMenu;
import com.belvelio.essentials.Midlet;
import com.belvelio.essentials.OptionsCanvas;

import common.Common;

import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

        public final class SoundMenu {

        private Sprite playPauseSprite;
        private OptionsCanvas canvas;
        Sprite lolSprite;
        private Timer timer;
        /**
         * Static selection index: minIndex marks the top ad, 1 marks play/pause, and linkIndex
         * marks the bottom ad.
         */
        private static int selection = 1; //1 == play/pause selection
        private static int selectedSound = 0;
        /**
         * Entry 0 enables the top ad zone and entry 1 the bottom one. The constructor uses them to
         * set the selection range, and onPointer uses them to gate taps.
         */
        private boolean[] touchZoneEnabled = { true, true };
        private int animFrame = 0;
        private int maxIndex;
        private int minIndex;
        /**
         * baseIndex is the play/pause slot, so linkIndex, the bottom ad slot, is 2.
         */
        private int baseIndex = 1; 
        private int linkIndex = baseIndex +1;
        private static boolean playing = false;
        private int screenHeight;
        private int screenWidth;  
        /**
         * Smaller of the two screen dimensions, used to size the play/pause button; a 240x320
         * screen gives 240.
         */
        private int spriteSize;
        private int[] frameSequence = { 0, 1, 2, 3, 4, 5 };
   
        public SoundMenu(OptionsCanvas canvas) {
                this.screenHeight = Common.SCREEN_HEIGHT;
                this.screenWidth = Common.SCREEN_WIDTH;
                this.canvas = canvas;
                
                // Takes the shorter side so the button scales with it in either orientation.
                if(screenWidth < screenHeight) {
                        this.spriteSize = screenWidth;
                } else {
                        this.spriteSize = screenHeight;
                }
                
                lolSprite = createLolSprite();
                playPauseSprite = createPlayPauseSprite();

                lolSprite.setFrameSequence(frameSequence);
                
                // With the top zone enabled the range starts at 0 (top ad); otherwise it starts at
                // play/pause.
                if(touchZoneEnabled[0] == true) {
                        minIndex = 0;
                } else {
                        minIndex = baseIndex;
                }
                
                // With the bottom zone enabled the range ends at 2 (bottom ad); otherwise it ends
                // at play/pause.
                if(touchZoneEnabled[1] == true) {
                        maxIndex = baseIndex + 1;
                } else {
                        maxIndex = baseIndex;
                }
        }

        /**
         * Resets the selection to play/pause and the state to not playing. The timer is created
         * only on the first call, so repeated starts do not stack FrameTasks. Frames then advance
         * 10 ms after that first call and every 500 ms afterwards.
         */
        public final void start() {
                selection = 1;
                playing = false;
                if (timer == null) {
                        timer = new Timer();
                        timer.schedule(new FrameTask(this), 10, 500);
                }
        }

        /**
         * Builds a sheet of 3 columns by 2 rows, each cell 20% of the screen width and rounded
         * down to an even size. A width of 245 gives 49, trimmed to 48, so the sheet is 144x96
         * with 48x48 frames. Returns null if loading fails.
         */
        private Sprite createLolSprite() {
               
                Sprite sprite = null;
                try {
                        // Six frames laid out in 3 columns and 2 rows
                        int columns = 3;
                        int height = (int) (screenWidth * 0.2);
                        int width = (int) (screenWidth * 0.2);
                        
                        // Account for unlucky screen size
                        if ((height % 2) != 0) {
                                // Width and height start equal, so checking the height decides
                                // both.
                                width = width - (width % 2);
                                height = height - (height % 2);
                        }
                        width = width * columns;
                        height = height * 2;
                        // Load animation
                        Image image = Common.Resizer(Image.createImage("/images/game/lol_sprite.png"),width, height);
                      
                        sprite = new Sprite(image, width / columns, height / 2);
                } catch (Exception error) {
                }
                return sprite;
        }

        /**
         * The sheet holds two frames side by side, each a square about 0.208 of spriteSize. A
         * spriteSize of 200 gives 41, so the sheet is 82x41 with 41x41 frames. Returns null if
         * loading fails.
         */
        private Sprite createPlayPauseSprite() { 
                Sprite sprite = null;
                try {
                        int width = (int) (spriteSize * 0.20833333333333334);
                        int height = (int) (spriteSize * 0.20833333333333334);
                        width = width * 2;
                        // Account for unlucky screen size
                        if ((width % 2) != 0) {
                                width = width - (width % 2);
                        }
                        Image image = Common.Resizer(Image.createImage("/images/game/play_pause.png"),width, height);
                        sprite = new Sprite(image, width/2,height);
                } catch (Exception error) {
                }
                return sprite;
        }
        
        /**
         * Static, so it can be set before this screen is shown. Values 2 to 5 match the tone
         * indexes of SoundPlayer.play.
         */
        public static void setSelectedSound(int index){
                selectedSound = index;
        }

        public final void paint(Graphics graphics) {
           
                // Reads the screen size again each paint; onPointer hit-tests against these
                // values.
                screenHeight = Common.SCREEN_HEIGHT;
                screenWidth = Common.SCREEN_WIDTH;
                //adv image top
                if(Midlet.adImgV != null){
                        // A BOTTOM anchor at adBannerHeight makes the image end exactly where the
                        // top banner strip ends.
                        graphics.drawImage(Midlet.adImgV, 0, MainMenu.adBannerHeight, Graphics.BOTTOM | Graphics.LEFT);
                } else {
                        graphics.drawImage(MainMenu.defaultAdImage, 0, MainMenu.adBannerHeight,Graphics.BOTTOM | Graphics.LEFT);
                }
                //Adv image bottom
                if(Midlet.adImgV != null){
                        // A TOP anchor at screenHeight − adBannerHeight makes the image start
                        // where the bottom banner strip begins.
                        graphics.drawImage(Midlet.adImgV, 0, screenHeight - MainMenu.adBannerHeight, Graphics.TOP | Graphics.LEFT);
                } else {
                         graphics.drawImage(MainMenu.defaultAdImage, 0,  screenHeight - MainMenu.adBannerHeight, Graphics.TOP | Graphics.LEFT);
                }
                
                //adv selection
                        if(selection == minIndex) {
                                 graphics.drawImage(MainMenu.selectionImage, 0, MainMenu.adBannerHeight, Graphics.TOP | Graphics.LEFT);
                          } else if(selection == linkIndex) { 
                                graphics.drawImage(MainMenu.selectionImage, 0, screenHeight - MainMenu.adBannerHeight, Graphics.BOTTOM | Graphics.LEFT);
                          }   

                graphics.setFont(canvas.labelFont);
                graphics.setColor(255, 255, 255);
                
                // Only indexes 2 to 5 get a label; any other selectedSound draws none.
                if(selectedSound == 2)
                        graphics.drawString("17 kHz Sound", screenWidth / 2, MainMenu.adBannerHeight + (canvas.labelFont.getHeight()/2), Graphics.HCENTER | Graphics.TOP);
                else if(selectedSound == 3)
                        graphics.drawString("18 kHz Sound", screenWidth / 2, MainMenu.adBannerHeight + (canvas.labelFont.getHeight()/2), Graphics.HCENTER | Graphics.TOP);
                else if( selectedSound ==4)
                        graphics.drawString("20 kHz Sound", screenWidth / 2, MainMenu.adBannerHeight + (canvas.labelFont.getHeight()/2), Graphics.HCENTER | Graphics.TOP);
                else if(selectedSound ==5)
                        graphics.drawString("22 kHz Sound", screenWidth / 2, MainMenu.adBannerHeight + (canvas.labelFont.getHeight()/2), Graphics.HCENTER | Graphics.TOP);
                
                
                // x centres the play/pause button. y is half the screen height less half of
                // lolSprite's height.
                int x = (screenWidth / 2) - (playPauseSprite.getWidth() / 2);
                int y = (screenHeight/ 2) - (lolSprite.getHeight() / 2) ;
                
               
                // Highlight play/pause button
                if (selection == 1) {
                        graphics.setColor(255, 215, 0);
                        graphics.drawRect(x -2, y - 2, playPauseSprite.getWidth() + 2, playPauseSprite.getWidth() + 2);
                } 
                
                
                 // Frame 0 is the idle image and frame 1 the playing image; the caption under the
                 // button changes with it.
                 if(playing == false) {
                        playPauseSprite.setFrame(0);
                        
                        
                        playPauseSprite.setPosition(x, y);
                        playPauseSprite.paint(graphics);
                        graphics.drawString("Ok/Tap to play", screenWidth / 2,
                                        y + playPauseSprite.getHeight() + ( canvas.labelFont.getHeight() / 2), Graphics.HCENTER | Graphics.TOP);
                } else {
                        // Paint playing state
                        playPauseSprite.setFrame(1);
                        playPauseSprite.setPosition(x, y);
                        playPauseSprite.paint(graphics);
                        graphics.drawString("playing...", screenWidth / 2,
                                        y + playPauseSprite.getHeight() + ( canvas.labelFont.getHeight() / 2), Graphics.HCENTER | Graphics.TOP);
                } 
                
         
                // Paint LOL sprites
                lolSprite.setPosition(0,
                                screenHeight -  MainMenu.adBannerHeight - lolSprite.getHeight() - 2);

                lolSprite.paint(graphics);
                
                lolSprite.setPosition(screenWidth - lolSprite.getWidth(),
                                screenHeight -  MainMenu.adBannerHeight - lolSprite.getHeight() - 2);
                
                lolSprite.paint(graphics);
                
                // Paint cross
                graphics.drawImage(
                                MainMenu.closeImage,
                                 screenWidth ,
                                 screenHeight - MainMenu.closeImage.getHeight() ,
                                Graphics.TOP | Graphics.RIGHT);
                
        }

        /**
         * Up and down wrap around the range. With range 0 to 2, down from 2 gives 3 and wraps to
         * 0, and up from 0 gives −1 and wraps to 2. Left and right do nothing.
         */
        public final void onKey(int key) {
                switch (key) {
                case -5: // select
                        activate();
                        break;
                case -4: // right
                        break;
                case -3: // left
                        break;
                case -2: // down
                        selection++;
                        
                        if(selection > maxIndex){
                                selection = minIndex;
                        }
                        break;
                case -1: // up
                        selection--;
                        if(selection < minIndex){
                                selection = maxIndex;
                        }
                        break;
                case -7: // right soft key
                        stopSound();
                        break;
                }
        }

        /**
         * Always vibrates first. On play/pause it flips the static playing flag and then starts or
         * stops selectedSound to match.
         */
        private void activate() {
                canvas.midlet.objsound.vibrate(20);
                if (selection == minIndex) {
                        openTopLink();
                } else if (selection == 1) {
                        playing = !playing;
                        if (playing) {
                                canvas.midlet.objsound.play(selectedSound);
                        } else {
                                canvas.midlet.objsound.stop(selectedSound);
                        }
                } else if (selection == linkIndex) {
                        openBottomLink();
                }
        }
        
        /**
         * When the banner's a flag is set it calls the banner's b(); otherwise it asks the
         * platform to open a fixed page and only prints a ConnectionNotFoundException.
         */
        private void openTopLink() {
                if (canvas.midlet.vservAdBanner.a) {
                        canvas.midlet.vservAdBanner.b();
                } else
                        try {
                                canvas.midlet.platformRequest("http://www.studio.example");
                        } catch (ConnectionNotFoundException error) {
                                error.printStackTrace();
                        }
        }
        
        /**
         * Same steps as openTopLink, reached from the bottom ad.
         */
        private void openBottomLink() {
                if (canvas.midlet.vservAdBanner.a) {
                        canvas.midlet.vservAdBanner.b();
                } else
                        try {
                                canvas.midlet.platformRequest("http://www.studio.example");
                        } catch (ConnectionNotFoundException error) {
                                error.printStackTrace();
                        }
        }

        /**
         * Checks run in order, so the close cross wins over the bottom ad zone it overlaps. A tap
         * that hits no enabled zone selects play/pause and activates it, so any tap in the middle
         * toggles playback. For example, with screen height 320 and adBannerHeight 50, y < 50 is
         * the top zone and y ≥ 270 the bottom one.
         */
        public final void onPointer(int x, int y) {
                if(x > screenWidth - MainMenu.closeImage.getWidth() && y > screenHeight -  MainMenu.closeImage.getHeight()){
                        stopSound();
                }else if (y < MainMenu.adBannerHeight && touchZoneEnabled[0] ) {
                        openTopLink();
                        selection = minIndex;
                } else if (y >=  screenHeight - (MainMenu.adBannerHeight) && touchZoneEnabled[1]) {
                        openBottomLink();
                        selection =linkIndex;
                }else{
                        selection = 1;
                        activate();
                }
        }

        /**
         * Stops the current tone and leaves the screen by setting screenState to 1. Because
         * playing is static, clearing it makes the next visit show the idle button.
         */
        private void stopSound() {
                canvas.midlet.objsound.stop(selectedSound);
                OptionsCanvas.screenState = 1;
                playing = false;
        }
}
