/*
 * Runs once per timer tick. It makes the splash canvas finish its pending paint, advances the main
 * menu and the options canvas, and then drives two tick counters. The first counter leads to a
 * periodic VadRequest on the midlet. The second only counts while Midlet.logic is set, and it
 * leads to a switch that puts the shared static Midlet.AD_STATE at 2 and lengthens its own
 * threshold. Every period is a fixed total divided by Midlet.AppTimerSpeed, so all of them scale
 * with the timer rate.
 */
package unnamed;

import com.belvelio.essentials.MainMenu;
import com.belvelio.essentials.Midlet;
import com.belvelio.essentials.OptionsCanvas;
import com.belvelio.essentials.SplashCanvas;

import common.Common;

import java.util.TimerTask;

        /**
         * Timer task that repaints the splash canvas, updates the main menu and the frequency
         * screen, and counts ticks to schedule banner refreshes and ad state changes.
         */
        public final class AdRefreshTask extends TimerTask {

        private Midlet midlet;
        private SplashCanvas splashCanvas;
        private MainMenu mainMenu;
        private OptionsCanvas optionsCanvas;

        /**
         * Tick counts come from dividing fixed totals by AppTimerSpeed. For example, with
         * AppTimerSpeed 100, adIntervalTicks is 120 and adThresholdTicks is 250.
         */
        private int adIntervalTicks;
        private int adThresholdTicks;
        private int adElapsedTicks = 0;

        /**
         * Starts at 5, so the first VadRequest comes adIntervalTicks − 5 ticks after start (115 in
         * the example above) and then every adIntervalTicks ticks.
         */
        private int vadTicks = 5;

        public AdRefreshTask(
                        Midlet midlet,
                        SplashCanvas splashCanvas,
                        MainMenu mainMenu,
                        OptionsCanvas optionsCanvas) {
                this.splashCanvas = splashCanvas;
                this.mainMenu = mainMenu;
                this.optionsCanvas = optionsCanvas;
                this.midlet = midlet;

                adIntervalTicks = 12000 / Midlet.AppTimerSpeed;
                adThresholdTicks = 25000 / Midlet.AppTimerSpeed;
        }

        public final void run() {
                splashCanvas.repaint();
                // Allow repaint() to be executed immediately.
                splashCanvas.serviceRepaints();
                mainMenu.update();
                optionsCanvas.refresh();
                // Increment counter
                vadTicks++;
                if (adIntervalTicks == vadTicks) {
                        vadTicks = 0;
                        // Refresh banner
                        midlet.VadRequest();
                }

                if (Midlet.logic) {
                        // Increment counter
                        adElapsedTicks++;
                        if (adElapsedTicks >= adThresholdTicks && Midlet.AD_STATE == 1) {
                                adElapsedTicks = 0;
                                if (Common.toDo_OVI()) {
                                        changeAdState();
                                }
                        }
                        if (adElapsedTicks >= adThresholdTicks && Midlet.AD_STATE == 2) {
                                adElapsedTicks = 0;
                                if (Common.toDo_OVI()) {
                                        changeAdState();
                                }
                        }
                }
        } 
                
        /**
         * Calls b() on the banner when its a flag is set. It then fixes AD_STATE at 2 and raises
         * the threshold to 120000 / AppTimerSpeed (1200 ticks at speed 100), so later switches
         * come less often.
         */
        private void changeAdState() {
                if (midlet.vservAdBanner.a) {
                        midlet.vservAdBanner.b();
                }
                System.out.println("STATE CHANGED");
                Midlet.AD_STATE = 2;
                adThresholdTicks = 120000 / Midlet.AppTimerSpeed;
        }
}
