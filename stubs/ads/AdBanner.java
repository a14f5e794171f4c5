package ads;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad SDK behind Midlet.vservAdBanner; the ad service is not rebuilt here. It
 * reaches no network, so no banner ad is loaded, no full-screen ad is ready and it has no banner
 * image; only a test's own call sets one ready. The one-letter names are the SDK's own.
 */
public final class AdBanner
{
	/** A banner ad is loaded. */
	public boolean a;
	/** A full-screen ad is ready. */
	public boolean adReady;
	
	/** Opens the loaded banner ad. */
	public void b()
	{
		System.out.println("Ad stand-in: open the banner ad");
	}
	
	public void showAd()
	{
		System.out.println("Ad stand-in: show the full-screen ad");
	}
	
	/** Asks the ad service for a banner image: with no service there is none. */
	public Image requestBanner()
	{
		return null;
	}
}
