/*
 * Drives the frame picker and the effect screen under Robolectric against a shadowed video source.
 * The set-up step registers a duration and one frame for a single content Uri, and makes async
 * tasks run on the calling thread. The tests then pick that Uri, check the one-frame-a-second
 * grid, open the effect screen at a given second, apply effects and move on to the save screen.
 * Each screen step is followed by idling the main looper, so posted work has run before anything
 * is asserted.
 */
package com.cyterix.grabber.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 3 to 6: picking a video and a frame, then the effect screen. */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {

	static final Uri VIDEO = Uri.parse("content://media/external/video/media/7");

	/** Registers a video of 5.4 s whose frame at 3 s is red, and runs tasks as they start. */
	@Before
	public void video() {
		// With a direct-run executor, each task's background work runs at once when it is
		// executed. The tests still idle the main looper before they read the views.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The key must match what the retriever is given. FrameExtractorTask.open passes a Uri
		// that has a scheme to setDataSource(context, uri), so the duration is registered under
		// that context-and-Uri data source. 5400 ms divided by 1000 in integer arithmetic gives 5
		// cells.
		ShadowMediaMetadataRetriever.addMetadata(
				DataSource.toDataSource(RuntimeEnvironment.getApplication(), VIDEO),
				MediaMetadataRetriever.METADATA_KEY_DURATION, "5400");
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// The frame is keyed at 3,000,000 microseconds, which is exactly what FrameExtractorTask
		// asks for at position 3 (3 * 1000000L). Only that position has a frame registered here.
		ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), VIDEO, 3000000L, red);
	}

	static Effect_Activity effectScreen(int time) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Effect_Activity.class)
				.putExtra(Effect_Activity.PATH_ARG, VIDEO.toString())
				.putExtra(Effect_Activity.TIME_ARG, time);
		Effect_Activity effect = Robolectric.buildActivity(Effect_Activity.class, intent).setup().get();
		// Lets work the screen posted to the main looper during set-up run before the caller reads
		// its views.
		shadowOf(Looper.getMainLooper()).idle();
		return effect;
	}

	/** The centre pixel of a bitmap drawable. */
	static int shown(Drawable drawable) {
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// Reads the middle pixel, (4, 4) for an 8x8 frame, so the check does not depend on the
		// bitmap's size.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void chosenVideoGivesAFrameASecondAndATapOpensIt() {
		Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
		main.findViewById(R.id.pickBtn).performClick();
		ShadowActivity shadow = shadowOf(main);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals("video/*", pick.getType());
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(VIDEO));
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = main.findViewById(R.id.frameGrid);
		// 5.4 s cut to whole seconds gives 5 cells; the partial last second gets no cell.
		assertEquals(5, grid.getCount());
		// Cell 3 asks for the frame at 3 s, the one registered as red.
		assertEquals(Color.RED, shown(((ImageView) grid.getChildAt(3)).getDrawable()));
		grid.getChildAt(3).performClick();
		Intent effect = shadow.getNextStartedActivity();
		assertEquals(Effect_Activity.class.getName(), effect.getComponent().getClassName());
		assertEquals(VIDEO.toString(), effect.getStringExtra(Effect_Activity.PATH_ARG));
		// The tapped position is passed on unchanged as the time in seconds.
		assertEquals(3, effect.getIntExtra(Effect_Activity.TIME_ARG, -1));
	}

	@Test
	public void effectScreenShowsTheFrameAtItsTime() {
		ImageView frame = effectScreen(3).findViewById(R.id.frameImg);
		assertEquals(Color.RED, shown(frame.getDrawable()));
	}

	static void click(Effect_Activity effect, int id) {
		effect.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void effectButtonShowsTheFilteredFrame() {
		Effect_Activity effect = effectScreen(3);
		View strip = effect.findViewById(R.id.horizontalScrollView);
		click(effect, R.id.effectBtns);
		assertEquals(View.VISIBLE, strip.getVisibility());
		click(effect, R.id.effectBtns);
		assertEquals(View.GONE, strip.getVisibility());
		click(effect, R.id.effect_invert);
		View after = effect.findViewById(R.id.imgAfterSave);
		assertEquals(View.VISIBLE, after.getVisibility());
		// Inverting red (255, 0, 0) gives (0, 255, 255), cyan, so the invert effect was applied to
		// the frame.
		assertEquals(Color.CYAN, shown(after.getBackground()));
		assertFalse(effect.pDialog.isShowing());
	}

	@Test
	public void doneNeedsAnEffectFirst() {
		Effect_Activity effect = effectScreen(3);
		click(effect, R.id.doneBtns);
		assertEquals("Please Select Effect First", ShadowToast.getTextOfLatestToast());
		// With no effect chosen, done only shows the toast and starts nothing.
		assertNull(shadowOf(effect).getNextStartedActivity());
		click(effect, R.id.effect_sepia);
		click(effect, R.id.doneBtns);
		assertEquals(Frame_Activity.class.getName(), ScreensTest.started(effect));
		effect.onBackPressed();
		// Back from the effect screen leads to the start screen, not to the frame grid.
		assertEquals(Start_Activity.class.getName(), ScreensTest.started(effect));
	}
}
