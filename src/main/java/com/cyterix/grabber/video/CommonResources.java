/*
 * Holds the source frame and its filtered result as static bitmaps shared between screens.
 */
package com.cyterix.grabber.video;

import android.graphics.Bitmap;

public class CommonResources {
	public static Bitmap src = null, bits = null;
}
