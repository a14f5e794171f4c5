/*
 * Full-screen ad page driven by the options canvas. paint centres an ad image, using Midlet.adImgV
 * or else the main menu's default image. It also places a click button at the bottom left and a
 * skip button at the bottom right. Keys and touches either open the ad or skip it, and every path
 * ends with the shared static OptionsCanvas.screenState set to 1. loadImages has to run before
 * paint or onPointer, because both read the button images.
 */
package unnamed;

import com.belvelio.essentials.MainMenu;
import com.belvelio.essentials.Midlet;
import com.belvelio.essentials.OptionsCanvas;

import common.Common;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

        public final class InAppAd {

        private Midlet midlet;
        private OptionsCanvas canvas;

        private Image skipImage;
        private Image clickImage;

        private int screenWidth;
        private int screenHeight;
        public InAppAd(Midlet midlet, OptionsCanvas canvas) {
                // Mark parent
                this.midlet = midlet;
                this.canvas = canvas;
                this.screenHeight = Common.SCREEN_HEIGHT;
                this.screenWidth = Common.SCREEN_WIDTH;
        }

        /**
         * Scales both buttons to a quarter of the screen width and an eighth of its height; a
         * 240x320 screen gives 60x40 buttons. Any load failure is swallowed and leaves the image
         * null.
         */
        public final void loadImages() {
                try {
                        this.clickImage = Common.Resizer(Image.createImage("/images/InAppAd/click.png"),(int) (0.25 * screenWidth), (int) (0.125 * screenHeight));
                        this.skipImage = Common.Resizer(Image.createImage("/images/InAppAd/skip.png"),(int) (0.25 * screenWidth), (int) (0.125 * screenHeight));
                } catch (Exception error) {
                }
        }

        public final void paint(Graphics graphics) {

                // Reads the screen size again on each paint so the layout follows size changes.
                // onPointer then hit-tests against the size seen by the last paint.
                screenHeight = Common.SCREEN_HEIGHT;
                screenWidth = Common.SCREEN_WIDTH;
           
                // Outline the screen
                graphics.setColor(0, 0, 0);
                graphics.drawRect(0, 0, screenWidth, screenHeight);
                // Paint ad
                 if(midlet.vservAdBanner.a || Midlet.adImgV != null){
                         graphics.drawImage(Midlet.adImgV, screenWidth / 2,
                                screenHeight / 2 ,
                                Graphics.HCENTER | Graphics.VCENTER);
                } else {
                        graphics.drawImage(  MainMenu.defaultAdImage,
                                        screenWidth / 2,
                                        screenHeight / 2 ,
                                        Graphics.HCENTER | Graphics.VCENTER);
                }                
                // Paint click button
                graphics.drawImage(
                                clickImage,
                                0 ,
                                screenHeight ,
                                Graphics.BOTTOM | Graphics.LEFT);
                
                // Paint skip button
                graphics.drawImage(
                                skipImage,
                                screenWidth,
                                screenHeight,
                                Graphics.BOTTOM | Graphics.RIGHT);
        }

        public final void onKey(int key) {
                switch (key) {
                case -6: // left soft key
                        openLink();
                        break;
                case -7: // right soft key
                        OptionsCanvas.screenState = 1;
                        break;
                }
        }

        public final void onPointer(int x, int y) {
                // The skip zone is the rectangle of the skip image in the bottom-right corner.
                // With a 240x320 screen and a 60x40 image, that is x > 180 and y > 280. A touch
                // anywhere else opens the ad.
                if (x > screenWidth - skipImage.getWidth()
                                && y > screenHeight - skipImage.getHeight()) {
                        OptionsCanvas.screenState = 1;
                } else {
                        openLink();
                }
        }

        /**
         * Uses the same condition as paint. If the ad shown came from adImgV or the banner's a
         * flag is set, it calls the banner's b(). Otherwise it asks the platform to open a fixed
         * page and only prints a ConnectionNotFoundException. Either way the page is left by
         * setting screenState to 1.
         */
        private void openLink() {
                // Open browser to relevant page
                if(midlet.vservAdBanner.a || Midlet.adImgV != null){
                                midlet.vservAdBanner.b();       
                }else
                        try {
                                midlet.platformRequest("http://www.studio.example");
                        } catch (ConnectionNotFoundException error) {
                                error.printStackTrace();
                        }                
                OptionsCanvas.screenState = 1;
        }
}
