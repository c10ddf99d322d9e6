package com.cyterix.grabber.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;
import java.util.function.Consumer;

/**
 * The effects of the effect screen. Each returns a new bitmap of the source's size, leaves the
 * source as it is and keeps each pixel's alpha.
 */
public class ImageFilters {

	/** Gives the new colour of the pixel at (x, y), whose colour is c; its alpha is not used. */
	private interface PixelOp {
		int apply(int c, int x, int y);
	}

	/** Gives the new value of one colour channel: 0 red, 1 green, 2 blue. */
	private interface ChannelOp {
		double apply(int value, int channel);
	}

	/**
	 * Row by row, with a stride of one width, so pixel (x, y) is at y * width + x.
	 */
	private static int[] pixels(Bitmap src) {
		int[] px = new int[src.getWidth() * src.getHeight()];
		src.getPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return px;
	}

	private static Bitmap map(Bitmap src, PixelOp op) {
		int w = src.getWidth();
		int[] px = pixels(src);
		// The source alpha is kept and whatever alpha op returns is dropped. With w 4, i 9 is x 1,
		// y 2.
		for (int i = 0; i < px.length; i++)
			px[i] = (px[i] & 0xFF000000) | (op.apply(px[i], i % w, i / w) & 0xFFFFFF);
		return Bitmap.createBitmap(px, w, src.getHeight(), Bitmap.Config.ARGB_8888);
	}

	private static Bitmap channels(Bitmap src, ChannelOp op) {
		return map(src, (c, x, y) -> rgb(op.apply(Color.red(c), 0),
				op.apply(Color.green(c), 1), op.apply(Color.blue(c), 2)));
	}

	private static Bitmap hsv(Bitmap src, Consumer<float[]> change) {
		// One array serves every pixel, which holds only because map runs the pixels one after
		// another.
		float[] hsv = new float[3];
		return map(src, (c, x, y) -> {
			Color.colorToHSV(c, hsv);
			change.accept(hsv);
			return Color.HSVToColor(hsv);
		});
	}

	/** 3x3 convolution; pixels past the edge repeat the edge. */
	private static Bitmap convolve(Bitmap src, double[] kernel, double factor, double offset) {
		int w = src.getWidth(), h = src.getHeight();
		int[] px = pixels(src);
		// Neighbours come from px, a copy of the source separate from the one map writes, so
		// changed pixels never feed into later ones.
		return map(src, (c, x, y) -> {
			double[] sum = new double[3];
			for (int i = 0; i < 9; i++) {
				// i / 3 - 1 and i % 3 - 1 each run from -1 to 1: i 0 is the upper left neighbour
				// and i 4 the pixel itself.
				int n = px[Math.min(h - 1, Math.max(0, y + i / 3 - 1)) * w
						+ Math.min(w - 1, Math.max(0, x + i % 3 - 1))];
				sum[0] += kernel[i] * Color.red(n);
				sum[1] += kernel[i] * Color.green(n);
				sum[2] += kernel[i] * Color.blue(n);
			}
			return rgb(sum[0] / factor + offset, sum[1] / factor + offset, sum[2] / factor + offset);
		});
	}

	private static int rgb(double r, double g, double b) {
		return Color.rgb(clamp(r), clamp(g), clamp(b));
	}

	private static int clamp(double v) {
		// Rounds first, then keeps to 0..255: 255.6 gives 255 and -3.2 gives 0.
		return (int) Math.max(0, Math.min(255, Math.round(v)));
	}

	private static double grey(int c) {
		// The weights add up to 1, so a grey pixel keeps its value.
		return 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
	}

	public Bitmap applyBlackFilter(Bitmap src) {
		return map(src, (c, x, y) -> grey(c) < 128 ? Color.BLACK : Color.WHITE);
	}

	/** Raises one channel (type 1 red, 2 green, 3 blue) by the percent. */
	public Bitmap applyBoostEffect(Bitmap src, int type, int percent) {
		// A type outside 1 to 3 changes nothing. Blue 50 raised by 67 percent is 83.5, which
		// rounds to 84.
		return channels(src, (v, ch) -> ch == type - 1 ? v * (100 + percent) / 100.0 : v);
	}

	public Bitmap applyBrightnessEffect(Bitmap src, int value) {
		return channels(src, (v, ch) -> v + value);
	}

	public Bitmap applyContrastEffect(Bitmap src, int value) {
		// Value 70 gives a factor of 1.7 squared, 2.89, so green 100 becomes (100 - 128) * 2.89 +
		// 128 = 47.08, that is 47.
		double factor = Math.pow((100 + value) / 100.0, 2);
		return channels(src, (v, ch) -> (v - 128) * factor + 128);
	}

	public Bitmap applyEmbossEffect(Bitmap src) {
		// The kernel adds up to 0, so a flat area comes out as grey 127.
		return convolve(src, new double[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 1, 127);
	}

	/** Sprinkles white specks over about one pixel in twenty. */
	public Bitmap applyFleaEffect(Bitmap src) {
		Random random = new Random();
		// A new Random on every call, so the specks fall differently each time.
		return map(src, (c, x, y) -> random.nextInt(20) == 0 ? Color.WHITE : c);
	}

	public Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
		double[] gamma = { red, green, blue };
		// Gamma 2 on 100 gives 255 * sqrt(100 / 255) = 159.7, that is 160.
		return channels(src, (v, ch) -> 255 * Math.pow(v / 255.0, 1 / gamma[ch]));
	}

	public Bitmap applyInvertEffect(Bitmap src) {
		return channels(src, (v, ch) -> 255 - v);
	}

	public Bitmap applyMeanRemovalEffect(Bitmap src) {
		// The kernel adds up to 1, so flat areas stay as they are and edges are sharpened.
		return convolve(src, new double[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1, 0);
	}

	public Bitmap applySaturationFilter(Bitmap src, int level) {
		// Level 1 doubles the saturation, capped at 1. A grey stays grey because its saturation is
		// 0.
		return hsv(src, hsv -> hsv[1] = Math.min(1, hsv[1] * (1 + level)));
	}

	/** Tones a grey version by adding depth times each channel's factor. */
	public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green,
			double blue) {
		// Grey 204 with depth 10 and factors 1.5, 0.6 and 0.12 gives 219, 210 and 205.2, that is
		// 205.
		return map(src, (c, x, y) -> rgb(grey(c) + depth * red, grey(c) + depth * green,
				grey(c) + depth * blue));
	}

	/** Averages each pixel with its eight neighbours, the pixel itself weighted by value. */
	public Bitmap applySmoothEffect(Bitmap src, int value) {
		// Dividing by value + 8, the kernel's sum, keeps a flat picture flat.
		return convolve(src, new double[] { 1, 1, 1, 1, value, 1, 1, 1, 1 }, value + 8, 0);
	}

	/** Turns the hue by the degree. */
	public Bitmap applyTintEffect(Bitmap src, int degree) {
		// For a positive degree, % 360 keeps the hue below 360. Red, at hue 0, turned by 120
		// becomes green.
		return hsv(src, hsv -> hsv[0] = (hsv[0] + degree) % 360);
	}

	public Bitmap applyWaterMarkEffect(Bitmap src, String watermark, int x, int y, int color,
			int alpha, int size, boolean underline) {
		// A mutable copy, because a Canvas can only draw on a mutable bitmap, and drawing on it
		// leaves the source as it was.
		Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		// Must follow setColor, since setColor also sets the alpha from the colour.
		paint.setAlpha(alpha);
		paint.setTextSize(size);
		paint.setUnderlineText(underline);
		// (x, y) is the left end of the text's baseline.
		new Canvas(result).drawText(watermark, x, y, paint);
		return result;
	}
}
