/*
 * Tests the save screen and the creations grid, which share the picture in CommonResources.bits
 * and the folder from Frame_Activity.folder. Because bits is static, each test sets it before
 * building the screen that reads it. Saving with no picture must write nothing. Saving twice must
 * write two files that decode back to the picture, and the creations grid must show one cell per
 * saved file.
 */
package com.cyterix.grabber.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 7 and 8: saving the filtered picture, and the grid of saved pictures. */
@RunWith(RobolectricTestRunner.class)
public class SavingTest {

	static Bitmap picture() {
		Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.MAGENTA);
		return picture;
	}

	@Test
	public void saveWritesANewFileOfThePictureShown() {
		// Cleared first, since a picture left by another test would otherwise be shown and saved.
		CommonResources.bits = null;
		Frame_Activity frame = Robolectric.setupActivity(Frame_Activity.class);
		File folder = Frame_Activity.folder(frame);
		frame.findViewById(R.id.saveBtn).performClick();
		assertEquals(0, folder.list().length);
		assertEquals("No picture to save", ShadowToast.getTextOfLatestToast());
		CommonResources.bits = picture();
		frame = Robolectric.setupActivity(Frame_Activity.class);
		ImageView shown = frame.findViewById(R.id.resultImg);
		assertSame(CommonResources.bits, ((BitmapDrawable) shown.getDrawable()).getBitmap());
		frame.findViewById(R.id.saveBtn).performClick();
		frame.findViewById(R.id.saveBtn).performClick();
		File[] saved = folder.listFiles();
		// Two clicks give two files because each save creates a new temp-named file instead of
		// overwriting.
		assertEquals(2, saved.length);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to " + folder));
		assertEquals(Color.MAGENTA, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(3, 3));
	}

	@Test
	public void creationsShowEachSavedPicture() {
		CommonResources.bits = picture();
		Robolectric.setupActivity(Frame_Activity.class).findViewById(R.id.saveBtn).performClick();
		GridView grid = Robolectric.setupActivity(Creation_Activity.class)
				.findViewById(R.id.creationGrid);
		assertEquals(1, grid.getCount());
		ImageView cell = (ImageView) grid.getChildAt(0);
		// The cell shows the decoded file, so magenta here proves the picture survived the PNG
		// round trip.
		assertEquals(Color.MAGENTA, FramesTest.shown(cell.getDrawable()));
	}
}
