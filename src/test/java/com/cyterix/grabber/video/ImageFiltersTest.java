/*
 * Checks ImageFilters pixel by pixel on tiny bitmaps whose results can be worked out by hand.
 * Per-channel effects must clamp to 0..255, keep alpha and leave the source untouched. Colour
 * effects must follow their grey and HSV rules, and convolutions must keep a flat picture flat. A
 * watermark may change only pixels in a box around its anchor.
 */
package com.cyterix.grabber.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filters' own rules, on small pictures. */
@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

	final ImageFilters filters = new ImageFilters();

	static final int ORANGE = Color.rgb(200, 100, 50);

	/** A picture one pixel high, of the given colours. */
	static Bitmap row(int... colors) {
		// One row of pixels, so getPixel(i, 0) reads the i-th colour given.
		return Bitmap.createBitmap(colors, colors.length, 1, Bitmap.Config.ARGB_8888);
	}

	static Bitmap flat(int size, int color) {
		Bitmap flat = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		flat.eraseColor(color);
		return flat;
	}

	@Test
	public void channelEffectsClampKeepAlphaAndLeaveTheSource() {
		Bitmap src = row(ORANGE, Color.argb(128, 10, 20, 30));
		// Inverting orange (200, 100, 50) gives (55, 155, 205); inverting twice restores it
		// exactly.
		assertEquals(Color.rgb(55, 155, 205), filters.applyInvertEffect(src).getPixel(0, 0));
		assertEquals(ORANGE, filters.applyInvertEffect(filters.applyInvertEffect(src)).getPixel(0, 0));
		assertEquals(128, Color.alpha(filters.applyInvertEffect(src).getPixel(1, 0)));
		// Brightness +80 takes red to 280, clamped to 255, green to 180 and blue to 130.
		// Brightness -80 takes blue 50 below zero, clamped to 0.
		assertEquals(Color.rgb(255, 180, 130), filters.applyBrightnessEffect(src, 80).getPixel(0, 0));
		assertEquals(Color.rgb(120, 20, 0), filters.applyBrightnessEffect(src, -80).getPixel(0, 0));
		// Contrast 70 gives a factor of 1.7^2 = 2.89. Red (200 - 128) * 2.89 + 128 ≈ 336 clamps to
		// 255; green -28 * 2.89 + 128 ≈ 47.08 rounds to 47; blue goes negative and clamps to 0.
		assertEquals(Color.rgb(255, 47, 0), filters.applyContrastEffect(src, 70).getPixel(0, 0));
		// Type 3 is blue: 50 * 167 / 100 = 83.5, which rounds to 84. Type 1 raises red to 334,
		// clamped to 255.
		assertEquals(Color.rgb(200, 100, 84), filters.applyBoostEffect(src, 3, 67).getPixel(0, 0));
		assertEquals(Color.rgb(255, 100, 50), filters.applyBoostEffect(src, 1, 67).getPixel(0, 0));
		// Gamma 2 on green gives 255 * (100/255)^0.5 ≈ 159.7, which rounds to 160; gammas of 1
		// leave red and blue unchanged.
		assertEquals(Color.rgb(200, 160, 50), filters.applyGammaEffect(src, 1, 2, 1).getPixel(0, 0));
		assertEquals(ORANGE, src.getPixel(0, 0));
	}

	@Test
	public void colourEffects() {
		Bitmap src = row(ORANGE, Color.LTGRAY, Color.RED);
		Bitmap black = filters.applyBlackFilter(src);
		assertEquals(Color.BLACK, black.getPixel(0, 0));
		assertEquals(Color.WHITE, black.getPixel(1, 0));
		// Light grey is 204 in every channel, so its grey value is 204. Adding 10 times 1.5, 0.6
		// and 0.12 gives 219, 210 and 205.2, which rounds to 205.
		assertEquals(Color.rgb(219, 210, 205), filters.applySepiaToningEffect(src, 10, 1.5, 0.6, 0.12)
				.getPixel(1, 0));
		Bitmap saturated = filters.applySaturationFilter(src, 1);
		assertEquals(Color.LTGRAY, saturated.getPixel(1, 0));
		// Orange has saturation (200 - 50) / 200 = 0.75. Level 1 doubles it to 1.5, capped at 1,
		// so the lowest channel drops to 0 while the value keeps red at 200. Grey has saturation 0
		// and stays unchanged.
		assertEquals(0, Color.blue(saturated.getPixel(0, 0)));
		assertEquals(200, Color.red(saturated.getPixel(0, 0)));
		// Red is hue 0, and turning it by 120 degrees gives 120, pure green.
		assertEquals(Color.GREEN, filters.applyTintEffect(src, 120).getPixel(2, 0));
		Bitmap flea = filters.applyFleaEffect(flat(100, Color.BLACK));
		int specks = 0;
		for (int i = 0; i < 10000; i++)
			specks += flea.getPixel(i % 100, i / 100) == Color.WHITE ? 1 : 0;
		// A 1-in-20 chance per pixel over 10,000 pixels gives about 500 specks; the wide bounds
		// allow for the randomness.
		assertTrue(specks > 200 && specks < 1000);
	}

	@Test
	public void convolutionsKeepAFlatPictureFlatAndSmoothSpreads() {
		Bitmap flat = flat(3, Color.rgb(90, 90, 90));
		for (Bitmap out : new Bitmap[] { filters.applySmoothEffect(flat, 100),
				filters.applyMeanRemovalEffect(flat) })
			for (int x = 0; x < 3; x++)
				assertEquals(Color.rgb(90, 90, 90), out.getPixel(x, x));
		// The emboss kernel sums to 0, so on a flat picture only the 127 offset remains.
		assertEquals(Color.rgb(127, 127, 127), filters.applyEmbossEffect(flat).getPixel(0, 2));
		Bitmap dot = row(Color.BLACK, Color.WHITE, Color.BLACK, Color.BLACK);
		Bitmap smooth = filters.applySmoothEffect(dot, 100);
		// On a one-row picture the edge clamp repeats the row, so the columns weigh 3, 102 and 3
		// out of 108. Pixel 0 gets 3 * 255 / 108 ≈ 7; pixel 1 gets 102 * 255 / 108 ≈ 241; pixel 3
		// has no white neighbour and stays black.
		assertEquals(Color.rgb(7, 7, 7), smooth.getPixel(0, 0));
		assertEquals(Color.rgb(241, 241, 241), smooth.getPixel(1, 0));
		assertEquals(Color.BLACK, smooth.getPixel(3, 0));
	}

	@Test
	public void watermarkChangesOnlyPixelsNearItsPoint() {
		Bitmap src = flat(100, Color.BLACK);
		int plain = 0, underlined = 0;
		Bitmap mark = filters.applyWaterMarkEffect(src, "ab", 10, 50, Color.GREEN, 80, 24, false);
		Bitmap line = filters.applyWaterMarkEffect(src, "ab", 10, 50, Color.GREEN, 80, 24, true);
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 100; y++) {
				// A rough box around 24-pixel text drawn with its baseline at y 50, starting at x
				// 10.
				boolean near = x >= 8 && x < 50 && y > 25 && y < 56;
				if (mark.getPixel(x, y) != Color.BLACK) {
					assertTrue(near);
					// Green text over black leaves red at 0, even where anti-aliasing blends the
					// edges.
					assertEquals(0, Color.red(mark.getPixel(x, y)));
					plain++;
				}
				underlined += line.getPixel(x, y) != Color.BLACK ? 1 : 0;
			}
		// Underlining adds pixels below the baseline, so it changes more of them. The source stays
		// black because the effect draws on a copy.
		assertTrue(plain > 0 && underlined > plain);
		assertEquals(Color.BLACK, src.getPixel(20, 45));
	}
}
