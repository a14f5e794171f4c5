package javax.microedition.media;

/**
 * Stand-in for the phone's JSR-135 player, which is a device this machine lacks: the members that
 * SoundPlayer calls, and getState so that a run can see whether a tone plays.
 */
public interface Player
{
	int UNREALIZED = 100;
	int REALIZED = 200;
	int PREFETCHED = 300;
	int STARTED = 400;
	
	void realize() throws MediaException;
	
	void prefetch() throws MediaException;
	
	void start() throws MediaException;
	
	void stop() throws MediaException;
	
	void setLoopCount(int count);
	
	Control getControl(String controlType);
	
	int getState();
}
