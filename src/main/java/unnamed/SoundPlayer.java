/*
 * Loads one select sound and four tone players from application resources in the constructor. Each
 * player is realized and prefetched there so later starts are quick. play(index) starts one
 * player, with 1 for the select sound and 2 to 5 for the 17, 18, 20 and 22 kHz tones. stop(1)
 * stops the select sound, while stop with any tone index stops all four tones. Only the select
 * sound and vibration depend on the Settings switches; the tones play regardless.
 */
package unnamed;

import com.belvelio.essentials.Midlet;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

        public final class SoundPlayer {

        private Midlet midlet;
        /**
         * Any player whose creation failed stays null, and play and stopAll check for that before
         * use.
         */
        private Player  selectSound;             
        private Player sound17kHz;
        private Player sound18kHz;
        private Player sound20kHz;
         private Player sound22kHz;
        public SoundPlayer(Midlet midlet) {
                this.midlet = midlet;
                
                // Init sounds
                try {
                        // A failed createPlayer leaves the field null; that sound is then skipped
                        // here, in play and in stop.
                        selectSound = Manager.createPlayer(
                                        this.getClass().getResourceAsStream("/sound/select.wav"),
                                        "audio/x-wav");
                } catch (IOException error) {
                        error.printStackTrace();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                // Realizing and prefetching are caught separately, so a failed prefetch still
                // leaves a realized player.
                if (selectSound != null) {
                try {
                        selectSound.realize();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                try {
                        selectSound.prefetch();
                } catch (MediaException error) {
                        error.printStackTrace();
                }  
                }
                try {
                        sound17kHz = Manager.createPlayer(
                                        this.getClass().getResourceAsStream("/sound/17_kHz_24_&_younger.mp3"),
                                        "audio/mpeg");
                } catch (IOException error) {
                        error.printStackTrace();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                if (sound17kHz != null) {
                try {
                        sound17kHz.realize();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                try {
                        sound17kHz.prefetch();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
               
                // A loop count of −1 repeats the tone without end, so it sounds until stop is
                // called.
                sound17kHz.setLoopCount(-1);
                // Controls exist only once the player is realized, and getControl returns null
                // when the device has no volume control.
                if (sound17kHz.getState() >= Player.REALIZED) {
                // 100 is the top of the VolumeControl level range of 0 to 100.
                VolumeControl volCtrl17kHz = (VolumeControl) sound17kHz.getControl("VolumeControl");
                if (volCtrl17kHz != null)
                        volCtrl17kHz.setLevel(100);
                }
                }

                
                
                 // Same creation, preparation, looping and volume steps as the 17 kHz player.
                 try {
                        sound18kHz = Manager.createPlayer(
                                        this.getClass().getResourceAsStream("/sound/18kHz_24_&_younger.mp3"),
                                        "audio/mpeg");
                } catch (IOException error) {
                        error.printStackTrace();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                if (sound18kHz != null) {
                try {
                        sound18kHz.realize();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                try {
                        sound18kHz.prefetch();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                sound18kHz.setLoopCount(-1);
                if (sound18kHz.getState() >= Player.REALIZED) {
                VolumeControl volCtrl18kHz = (VolumeControl) sound18kHz.getControl("VolumeControl");
                if (volCtrl18kHz != null)
                        volCtrl18kHz.setLevel(100);
                }
                }
                
                
                 // Same steps as above for the 20 kHz tone.
                 try {
                        sound20kHz = Manager.createPlayer(
                                        this.getClass().getResourceAsStream("/sound/20kHz_18_&_younger.mp3"),
                                        "audio/mpeg");
                } catch (IOException error) {
                        error.printStackTrace();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                if (sound20kHz != null) {
                try {
                        sound20kHz.realize();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                try {
                        sound20kHz.prefetch();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                sound20kHz.setLoopCount(-1);
                if (sound20kHz.getState() >= Player.REALIZED) {
                VolumeControl volCtrl20kHz = (VolumeControl) sound20kHz.getControl("VolumeControl");
                if (volCtrl20kHz != null)
                        volCtrl20kHz.setLevel(100);
                }
                }
                
                     // Same steps as above for the 22 kHz tone.
                     try {
                        sound22kHz = Manager.createPlayer(
                                        this.getClass().getResourceAsStream("/sound/22kHz_18_&_younger.mp3"),
                                        "audio/mpeg");
                } catch (IOException error) {
                        error.printStackTrace();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                if (sound22kHz != null) {
                try {
                        sound22kHz.realize();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                try {
                        sound22kHz.prefetch();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                sound22kHz.setLoopCount(-1);
                if (sound22kHz.getState() >= Player.REALIZED) {
                VolumeControl volCtrl22kHz = (VolumeControl) sound22kHz.getControl("VolumeControl");
                if (volCtrl22kHz != null)
                        volCtrl22kHz.setLevel(100);
                }
                }
        }
        
        
        /**
         * Vibrates the midlet's display for 20 ms, but only when Settings reports vibration
         * enabled.
         */
        public final void vibrate(int milliseconds) {
                // Check vibration setting
                if (Settings.isVibrationEnabled()) {
                        Display.getDisplay(midlet).vibrate(20);
                }
        }
        
        /**
         * Only index 1 checks the sound setting; indexes 2 to 5 start their tone unconditionally,
         * and any other index does nothing. A stopped tone started again resumes from where it
         * stopped, since Player.stop pauses without rewinding.
         */
        public final void play(int index) {
                // Check sound setting (only for the select sound)
                if (Settings.isSoundEnabled() && index == 1 && selectSound != null) {
                        try {
                                selectSound.start();
                        } catch (MediaException error) {
                                error.printStackTrace();
                        }
                }
                if (index == 2 && sound17kHz != null) {
                        System.out.println("play 17");
                        try {
                                sound17kHz.start();
                        } catch (MediaException error) {
                                error.printStackTrace();
                        }
                }
                if (index == 3 && sound18kHz != null) {
                        System.out.println("play 18");
                        try {
                                sound18kHz.start();
                        } catch (MediaException error) {
                                error.printStackTrace();
                        }
                }
                if (index == 4 && sound20kHz != null) {
                        System.out.println("play 20");
                        try {
                                sound20kHz.start();
                        } catch (MediaException error) {
                                error.printStackTrace();
                        }
                }
                if (index == 5 && sound22kHz != null) {
                        System.out.println("play 22");
                        try {
                                sound22kHz.start();
                        } catch (MediaException error) {
                                error.printStackTrace();
                        }
                }
        }
        /**
         * Indexes 2 to 5 all call stopAll, so stopping any tone silences all four. Any other index
         * stops nothing.
         */
        public final void stop(int index) {
                
                if (index == 1) {
                        try {
                                selectSound.stop();
                        } catch (MediaException error) {
                                error.printStackTrace();
                        }
                }else{
                        if(index == 2){
                                 stopAll();
                        }else if(index == 3){
                                 stopAll();
                        }else if(index == 4){
                                 stopAll();
                        }else  if(index == 5){
                                 stopAll();
                        }
                }
                
        }
        
        /**
         * Each stop has its own try block, so a failure on one player does not keep the rest
         * playing.
         */
        private void stopAll(){
                System.out.println("Stop all");
                try {
                        if (sound17kHz != null)
                                sound17kHz.stop();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                try {
                        if (sound18kHz != null)
                                sound18kHz.stop();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                try {
                        if (sound20kHz != null)
                                sound20kHz.stop();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
                try {
                        if (sound22kHz != null)
                                sound22kHz.stop();
                } catch (MediaException error) {
                        error.printStackTrace();
                }
        }

}
