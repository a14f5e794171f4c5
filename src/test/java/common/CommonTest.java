/*
 * Checks that Common.Resizer produces the exact requested size and maps corners and alpha by
 * nearest pixel.
 */
package common;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.belvelio.essentials.MidletTest;

public class CommonTest
{
	@BeforeClass
	public static void startPhone() throws Exception
	{
		// Starts the phone so that Image works.
		MidletTest.startPhone();
	}
	
	@Test
	public void resizerGivesExactSizeAndKeepsAlpha()
	{
		Image source = Image.createRGBImage(new int[] {0xffff0000, 0x00000000, 0xff0000ff, 0xff00ff00}, 2, 2, true);
		// 35 by 17 divides by neither side, as on screens whose sizes are not even.
		Image scaled = Common.Resizer(source, 35, 17);
		assertEquals(35, scaled.getWidth());
		assertEquals(17, scaled.getHeight());
		int[] pixels = new int[35 * 17];
		scaled.getRGB(pixels, 0, 35, 0, 0, 35, 17);
		assertEquals(0xffff0000, pixels[0]);
		// Pixel 34 on row 0 maps to source x = 34*2/35 = 1, the transparent pixel, so its alpha
		// must be 0. Row 16 maps to source y = 16*2/17 = 1.
		assertEquals(0, pixels[34] >>> 24);
		assertEquals(0xff0000ff, pixels[35 * 16]);
		assertEquals(0xff00ff00, pixels[35 * 17 - 1]);
	}
}
