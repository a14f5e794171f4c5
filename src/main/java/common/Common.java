package common;

import javax.microedition.lcdui.Image;

/**
 * The screen size that every screen reads, and the image scaling that fits the art to it.
 */
public final class Common
{
	/**
	 * Zero until set. Resizer and every screen's layout need them set first.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	
	/**
	 * Returns a new image of exactly width by height, scaled from source by nearest pixel, with
	 * its alpha kept.
	 */
	public static Image Resizer(Image source, int width, int height)
	{
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		
		int[] pixels = new int[width * height];
		// Each target pixel takes source index x*sourceWidth/width. Scaling 2 to 35, columns 0 to
		// 17 read source column 0 and 18 to 34 read column 1, and the index never reaches
		// sourceWidth.
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
		// true keeps the alpha of each pixel.
		return Image.createRGBImage(pixels, width, height, true);
	}
	
	/**
	 * The Ovi Store build's switch for the timed ad change; this build lets it run.
	 */
	public static boolean toDo_OVI()
	{
		return true;
	}
}
