package com.cyterix.grabber.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the manifest's launcher activity, then each activity that the
 * one before starts by itself. Prints each screen's name and writes its picture to target/.
 * Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cyterix.grabber.video");
		while (intent != null) {
			// setup takes the activity through create, start and resume.
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
			String name = activity.getClass().getSimpleName();
			System.out.println(name);
			View screen = activity.getWindow().getDecorView();
			// The screen is drawn in software into a bitmap of the window's size.
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
					Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			// The target folder must already exist; otherwise FileOutputStream throws.
			try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			intent = null;
			// Waits up to 30 times 100 ms, about 3 s, for an activity started later, as after a
			// delay. When none is started, the loop ends.
			for (int waited = 0; intent == null && waited < 30; waited++) {
				Thread.sleep(100);
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
	}
}
