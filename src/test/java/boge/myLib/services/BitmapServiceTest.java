/*
 * Checks the static bitmap filters of BitmapService pixel by pixel on a tiny 3x2 image and a 4x4
 * ramp, and checks the argument limits of lightLevel and pixlate. The filters return RGB_565
 * bitmaps, which drop low bits in each channel. Expected colours therefore go through held, which
 * round-trips them through an RGB_565 bitmap. Results are compared as hex strings so that a
 * failure shows which channels differ.
 */
package boge.myLib.services;

import static boge.myLib.services.BitmapService.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapServiceTest {

	/** 3x2: (200,100,50) (10,20,30) (250,250,250) over (100,150,200) (0,0,0) (60,200,60). */
	private static final Bitmap SMALL = Bitmap.createBitmap(new int[] { Color.rgb(200, 100, 50), Color.rgb(10, 20, 30), Color.rgb(250, 250, 250),
			Color.rgb(100, 150, 200), Color.rgb(0, 0, 0), Color.rgb(60, 200, 60) }, 3, 2, Bitmap.Config.ARGB_8888);

	/** 4x4, pixel (x, y) is (10x, 10y, 0). */
	private static Bitmap ramp() {
		int[] colors = new int[16];
		// Row-major index: x is i % 4 and y is i / 4, so i = 6 gives pixel (2, 1) with colour (20,
		// 10, 0).
		for (int i = 0; i < 16; i++) colors[i] = Color.rgb(10 * (i % 4), 10 * (i / 4), 0);
		return Bitmap.createBitmap(colors, 4, 4, Bitmap.Config.ARGB_8888);
	}

	/** The colour as the filters' RGB_565 result holds it. */
	private static int held(int r, int g, int b) {
		return Bitmap.createBitmap(new int[] { Color.rgb(r, g, b) }, 1, 1, Bitmap.Config.RGB_565).getPixel(0, 0);
	}

	private static void pixel(Bitmap bitmap, int x, int y, int r, int g, int b) {
		assertEquals(Integer.toHexString(held(r, g, b)), Integer.toHexString(bitmap.getPixel(x, y)));
	}

	@Test
	public void eachFilterGivesThePixelsItsCodeComputes() {
		// Inversion is 255 minus each channel, so 200, 100, 50 become 55, 155, 205.
		pixel(invert(SMALL), 0, 0, 55, 155, 205);
		// A positive level moves each channel toward 255 by that percent, so 200 + 55 * 0.5 =
		// 227.5 is held as 227. A negative level scales each channel toward 0, so 200 * 0.75 = 150
		// and 50 * 0.75 = 37.5, held as 37.
		pixel(lightLevel(SMALL, 50), 0, 0, 227, 177, 152);
		pixel(lightLevel(SMALL, -25), 0, 0, 150, 75, 37);
		pixel(switchRedAndGreen(SMALL), 0, 0, 100, 200, 50);
		pixel(switchRedAndBlue(SMALL), 0, 0, 50, 100, 200);
		pixel(switchGreenAndBlue(SMALL), 0, 0, 200, 50, 100);
		// The three gray types copy the red, the green or the blue channel into all three
		// channels: 200, 100 or 50.
		pixel(gray(SMALL, GrayTypes.GRAY1), 0, 0, 200, 200, 200);
		pixel(gray(SMALL, GrayTypes.GRAY2), 0, 0, 100, 100, 100);
		pixel(gray(SMALL, GrayTypes.GRAY3), 0, 0, 50, 50, 50);
		pixel(sepia(SMALL), 0, 1, 190, 170, 130);
		int red = Color.rgb(200, 0, 0);
		pixel(gradient(SMALL, GradientDirections.DOWN, red), 0, 1, 150, 150, 200);
		pixel(gradient(SMALL, GradientDirections.UP, red), 1, 0, 110, 20, 30);
		pixel(gradient(SMALL, GradientDirections.LEFT, red), 1, 1, 66, 0, 0);
		pixel(gradient(SMALL, GradientDirections.RIGHT, red), 1, 1, 33, 0, 0);
		Bitmap cartoon = cartoon(SMALL);
		pixel(cartoon, 0, 0, 200, 100, 50);
		pixel(cartoon, 1, 0, 0, 0, 0);
		pixel(cartoon, 2, 0, 255, 255, 255);
		pixel(cartoon, 2, 1, 0, 255, 0);
		Bitmap pixelated = pixlate(ramp(), 2);
		pixel(pixelated, 1, 1, 15, 15, 0);
		pixel(pixelated, 2, 2, 15, 15, 0);
		pixel(pixelated, 3, 3, 30, 30, 0);
		pixel(edgeDetection(ramp(), EdgeDecetionTypes.NORMAL), 0, 0, 80, 80, 0);
		pixel(edgeDetection(ramp(), EdgeDecetionTypes.KEEP_COLORS), 0, 0, 80, 80, 0);
		pixel(edgeDetection(ramp(), EdgeDecetionTypes.BLACK_EDGES), 0, 0, 0, 0, 0);
		int w = Color.WHITE, k = Color.BLACK;
		Bitmap edge = Bitmap.createBitmap(new int[] { w, w, w, k, k, k, k, k, k }, 3, 3, Bitmap.Config.ARGB_8888);
		pixel(edgeDetection(edge, EdgeDecetionTypes.NORMAL), 0, 0, 255, 255, 255);
		pixel(edgeDetection(edge, EdgeDecetionTypes.BLACK_EDGES), 0, 0, 255, 255, 255);
		// The expected values map the light (200,100,50) to white, (100,150,200) to mid gray and
		// the dark (10,20,30) to black.
		Bitmap levels = blackGrayWhite(SMALL);
		pixel(levels, 0, 0, 255, 255, 255);
		pixel(levels, 0, 1, 127, 127, 127);
		pixel(levels, 1, 0, 0, 0, 0);
		pixel(divided(SMALL), 0, 0, 2, 1, 50);
		pixel(colorOverlay(SMALL, Color.rgb(200, 100, 0), 2), 1, 0, 110, 70, 30);
		// Horizontal mirroring puts the top-right (250,250,250) at (0,0); vertical mirroring puts
		// the bottom-left (100,150,200) there.
		pixel(mirror(SMALL, MirrorTypes.HORIZONTAL), 0, 0, 250, 250, 250);
		pixel(mirror(SMALL, MirrorTypes.VERTICAL), 0, 0, 100, 150, 200);
		// Clockwise rotation turns the 3x2 image into 2x3 and sends (x, y) to (1 - y, x), so the
		// original (0,0) lands at (1,0). Counter-clockwise sends it to (y, 2 - x) = (0,2).
		Bitmap cw = rotate(SMALL, RotateTypes.CW);
		assertEquals(2, cw.getWidth());
		pixel(cw, 1, 0, 200, 100, 50);
		pixel(rotate(SMALL, RotateTypes.CCW), 0, 2, 200, 100, 50);
		// The arguments act as x from 1 to 3 and y from 0 to 1 with exclusive ends, giving a 2x1
		// image whose first pixel is the original (1,0), compared here without held.
		Bitmap cropped = crop(SMALL, 1, 3, 0, 1);
		assertEquals(2, cropped.getWidth());
		assertEquals(1, cropped.getHeight());
		assertEquals(Color.rgb(10, 20, 30), cropped.getPixel(0, 0));
	}

	@Test
	public void lightLevelOutsideItsRangeAndAnOddPixlateLevelAreRefused() {
		// -100.5 is just under the accepted percent range and 101 just over it; both must throw.
		for (double percent : new double[] { -100.5, 101 }) {
			try {
				lightLevel(SMALL, percent);
				fail(percent + " was accepted");
			} catch (IllegalArgumentException refused) {
			}
		}
		try {
			// Level 1 is odd and must be refused, while level 2 is accepted above.
			pixlate(ramp(), 1);
			fail("an odd level was accepted");
		} catch (IllegalArgumentException refused) {
		}
	}
}
