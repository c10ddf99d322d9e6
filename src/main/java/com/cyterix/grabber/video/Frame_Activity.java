package com.cyterix.grabber.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the last filtered picture and saves it as a PNG file in the app's pictures folder.
 */
public class Frame_Activity extends Activity {

	/**
	 * Set by Start_Activity once its interstitial has been asked for, so it is asked for only on
	 * the first arrival.
	 */
	static boolean homeclick;

	/** The folder that saved pictures go to and that Creation_Activity lists. */
	static File folder(Context context) {
		// The app's own folder on external storage, so the files need no storage permission and
		// are removed when the app is uninstalled.
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_act);
		((ImageView) findViewById(R.id.resultImg)).setImageBitmap(CommonResources.bits);
		findViewById(R.id.saveBtn).setOnClickListener(v -> save());
	}

	void save() {
		// Stays the message when there is no picture, and then no file is made.
		String message = "No picture to save";
		if (CommonResources.bits != null) {
			try {
				// createTempFile puts a unique part into each name, so every save makes a new
				// file. Nothing deletes these files on exit.
				File file = File.createTempFile("frame_", ".png", folder(this));
				try (FileOutputStream out = new FileOutputStream(file)) {
					// PNG is lossless, so the quality value 100 has no effect.
					CommonResources.bits.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				message = "Saved to " + file;
			} catch (IOException e) {
				message = "Could not save: " + e.getMessage();
			}
		}
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
