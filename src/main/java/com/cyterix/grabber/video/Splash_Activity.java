package com.cyterix.grabber.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * Shows the splash layout for two seconds, then opens the start screen.
 */
public class Splash_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash_act);

		Thread splash_thread = new Thread() {

			public void run() {

				try {

					// The sleep runs on a separate thread so the splash layout can draw while it
					// waits.
					sleep(2000);

				} catch (Exception e) {
					// The finally block still runs after this return, so the start screen opens
					// even when the sleep is interrupted.
					return;
				} finally {

					// Nothing opens once the user has left the splash; else it closes behind
					// the start screen.
					if (!isFinishing()) {
						Intent i = new Intent(Splash_Activity.this,
								Start_Activity.class);
						startActivity(i);
						finish();
					}
				}
			}
		};
		splash_thread.start();
	}
}
