// Stand-in for the update checker library: there is no store to ask, so it never finds an update.
package com.rampo.updatechecker;

import android.app.Activity;

public class UpdateChecker {
	public UpdateChecker(Activity activity) {
	}

	public static void start() {
	}
}
