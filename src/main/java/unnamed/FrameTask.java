/*
 * Timer task that advances the given SoundMenu's lolSprite by one animation frame on each run.
 */
package unnamed;

import java.util.TimerTask;

        final class FrameTask extends TimerTask {

        private SoundMenu screen;

        public FrameTask(SoundMenu screen) {
                this.screen = screen;
        }

        public final void run() {
                screen.lolSprite.nextFrame();
        }
}
