/*
 * Holds the sound and vibration on/off switches as static fields that the whole program shares.
 * The main menu flips them and reads them back for its labels.
 */
package unnamed;

        /**
         * The sound and vibration switches of the main menu. Both start on.
         */
        public final class Settings {

        private static boolean soundEnabled = true;
        private static boolean vibrationEnabled = true;

        public static boolean isSoundEnabled() {
                return soundEnabled;
        }

        public static boolean isVibrationEnabled() {
                return vibrationEnabled;
        }

        public static void setSoundEnabled(boolean enabled) {
                soundEnabled = enabled;
        }

        public static void setVibrationEnabled(boolean enabled) {
                vibrationEnabled = enabled;
        }
}
