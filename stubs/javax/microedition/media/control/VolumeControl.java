package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * Stand-in for the phone's volume control: the one member that SoundPlayer calls.
 */
public interface VolumeControl extends Control
{
	int setLevel(int level);
}
