/*
 * Tests the splash, start and exit screens by building each activity under Robolectric and reading
 * the intents it starts from its shadow. Each call to the started helper consumes one intent, so
 * assertions must follow the order in which the activity started them. The exit test replaces the
 * security manager so that System.exit becomes a catchable exception, and it restores the previous
 * manager whatever happens.
 */
package com.cyterix.grabber.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

/** Jobs 1, 2 and 9: the launch, the start screen and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** The class name of the next activity that the given one started. */
	static String started(Activity activity) {
		// If nothing was started, the intent is null and this line throws, which fails the calling
		// test.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void splashOpensStartAfterTwoSeconds() throws Exception {
		Splash_Activity splash = Robolectric.setupActivity(Splash_Activity.class);
		// A second splash, finished at once, checks that a finished splash never goes on to start
		// the next screen.
		Splash_Activity left = Robolectric.setupActivity(Splash_Activity.class);
		left.finish();
		assertTrue(splash.findViewById(android.R.id.content).isShown());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The real sleep, longer than two seconds, is what lets the delayed start happen before
		// the check.
		Thread.sleep(2500);
		assertEquals(Start_Activity.class.getName(), started(splash));
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	@Test
	public void startButtonsOpenTheirScreens() {
		// Reset first because the flag is static and can carry over from other tests; creating the
		// start screen must set it.
		Frame_Activity.homeclick = false;
		Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
		assertTrue(Frame_Activity.homeclick);
		start.findViewById(R.id.startBtns).performClick();
		assertEquals(Main_Activity.class.getName(), started(start));
		start.findViewById(R.id.rateBtns).performClick();
		assertEquals(start.getString(R.string.ratelink),
				shadowOf(start).getNextStartedActivity().getDataString());
		start.findViewById(R.id.folderBtns).performClick();
		assertEquals(Creation_Activity.class.getName(), started(start));
		// Back on the start screen opens Settings instead of leaving the app.
		start.onBackPressed();
		assertEquals(Settings.class.getName(), started(start));
	}

	@Test
	public void exitScreenLinksTheAppsAndReturns() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		GridView grid = settings.findViewById(R.id.grid1), reversed = settings.findViewById(R.id.grid2);
		// Both grids are checked at the same position 6, but each must link to a different app.
		assertEquals(7, grid.getCount());
		assertEquals("Magic Effect Studio Camera",
				((TextView) grid.getChildAt(0).findViewById(R.id.grid_text)).getText());
		grid.getChildAt(6).findViewById(R.id.grid_image).performClick();
		assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().contains("glitter"));
		reversed.getChildAt(6).findViewById(R.id.grid_image).performClick();
		assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().contains("magiceffect"));
		settings.findViewById(R.id.cancelBtn).performClick();
		Intent cancel = shadowOf(settings).getNextStartedActivity();
		assertEquals(Main_Activity.class.getName(), cancel.getComponent().getClassName());
		// CLEAR_TOP makes cancel return to an existing main screen instead of stacking a new one.
		assertTrue((cancel.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void rateOpensTheStoreOrElseItsWebPage() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		settings.findViewById(R.id.rateBtn).performClick();
		assertEquals("market://details?id=com.cyterix.grabber.video",
				shadowOf(settings).getNextStartedActivity().getDataString());
		// With checkActivities on, starting an intent that nothing resolves throws, so the store
		// link fails and the button must fall back to the web page.
		shadowOf(settings.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW).setData(android.net.Uri
				.parse("http://play.google.com/store/apps/details?id=com.cyterix.grabber.video"));
		// Only the web intent is given a resolver, so it is the only one that can be started.
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		settings.findViewById(R.id.rateBtn).performClick();
		assertEquals(web.getDataString(), shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void exitAndBackEndTheProcess() {
		SecurityManager before = System.getSecurityManager();
		// Settings ends in System.exit(0); this turns it into an exception the test can catch.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			for (int way = 0; way < 2; way++) {
				Settings settings = Robolectric.setupActivity(Settings.class);
				// Cleared on each pass so that wasKilled reflects only this pass's exit.
				ShadowProcess.clearKilledProcesses();
				try {
					// Way 0 uses the exit button and way 1 the back key; both must end the process
					// the same way.
					if (way == 0)
						settings.findViewById(R.id.exitBtn).performClick();
					else
						settings.onBackPressed();
					// Reached only if no exit was attempted.
					fail("the app did not exit");
				} catch (SecurityException e) {
					assertEquals("exit 0", e.getMessage());
				}
				assertTrue(settings.isFinishing());
				assertTrue(ShadowProcess.wasKilled(Process.myPid()));
			}
		} finally {
			// Restoring the manager keeps the exit trap from reaching other tests.
			System.setSecurityManager(before);
		}
	}
}
