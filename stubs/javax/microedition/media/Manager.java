package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

/**
 * Stand-in for the phone's media manager, which drives a sound device this machine lacks. It
 * reads the media whole and hands back a player that keeps the JSR-135 states, its loop count and
 * its volume level, and makes no sound.
 */
public final class Manager
{
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		int size = 0;
		byte[] buffer = new byte[4096];
		for (int count; (count = stream.read(buffer)) > 0;)
			size += count;
		stream.close();
		if (size == 0)
			throw new MediaException("no " + type + " data");
		return new MediaPlayer();
	}
	
	private static final class MediaPlayer implements Player, VolumeControl
	{
		private int state = UNREALIZED;
		private int loopCount = 1;
		private int level = 100;
		
		public void realize()
		{
			if (state == UNREALIZED)
				state = REALIZED;
		}
		
		public void prefetch()
		{
			realize();
			if (state == REALIZED)
				state = PREFETCHED;
		}
		
		public void start()
		{
			prefetch();
			state = STARTED;
		}
		
		public void stop()
		{
			if (state == STARTED)
				state = PREFETCHED;
		}
		
		public void setLoopCount(int count)
		{
			// There is no check here, unlike JSR-135, which throws on a count of zero or on a
			// started player.
			loopCount = count;
		}
		
		public Control getControl(String controlType)
		{
			return controlType.endsWith("VolumeControl") ? this : null;
		}
		
		public int setLevel(int level)
		{
			return this.level = Math.max(0, Math.min(100, level));
		}
		
		public int getState()
		{
			return state;
		}
	}
}
