/*
 * Edits one video frame with a chosen image effect and lets the user go on to the next screen. On
 * start it loads a banner ad and an interstitial, which is shown as soon as it loads. It then
 * reads a video path and a time from the launching intent and hands them to a FrameExtractorTask,
 * which fills frameImg. Each effect press goes through buttonClicked: it copies frameImg's drawing
 * cache into CommonResources.src, and the Effects task filters it into CommonResources.bits, which
 * then appears in imgAfterSave. The done button opens Frame_Activity only once an effect has been
 * chosen.
 */
package com.cyterix.grabber.video;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyterix.grabber.video.async.FrameExtractorTask;

import java.io.File;

@SuppressLint("NewApi")
public class Effect_Activity extends ActionBarActivity {

	/**
	 * These are the intent extra keys. PATH_ARG carries the video path for the frame extractor,
	 * and TIME_ARG carries the int time, which defaults to 0 when it is absent.
	 */
	public static final String PATH_ARG = "pathArg";
	public static final String TIME_ARG = "timeArg";

	/**
	 * Set true each time an effect result is displayed. Because it is static, it keeps that value
	 * across later instances of this screen for the life of the process.
	 */
	public static Boolean flageffect = false;
	boolean saveclick = true;
	/**
	 * True only after an effect button is pressed in this instance, and the done button requires
	 * it.
	 */
	boolean effectChosen;

	/**
	 * Shows the filtered bitmap as its background. It is made visible only when an effect task
	 * completes.
	 */
	ImageView imgAfterSave;
	HorizontalScrollView horizontalScrollView;

	/**
	 * Each effect task creates and shows a new dialog in onPreExecute and dismisses it in
	 * onPostExecute. A second task started before the first ends replaces this reference.
	 */
	public ProgressDialog pDialog;
	ImageFilters imgFilter;
	GridViewAdapter adapter;
	Bitmap bm;

	int flag = 0;
	String SCREENSHOTS_LOCATIONS;

	File myFolder, file;
	WallpaperManager wallpaperManager;

	private ImageView frameImg;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effects_act);

		AdView adView = findViewById(R.id.adViewId3);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		// The interstitial is shown the moment it loads. A failed load is ignored, so the screen
		// works the same without it.
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int arg0) {
			}
		});

		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest1);

		// These defaults are used when there is no intent. A missing path extra still comes back
		// as null from getStringExtra.
		String path = "";
		int time = 0;

		if (getIntent() != null) {
			path = getIntent().getStringExtra(PATH_ARG);
			time = getIntent().getIntExtra(TIME_ARG, 0);
		}

		frameImg = findViewById(R.id.frameImg);
		// Extraction runs asynchronously. An effect pressed before it finishes works on whatever
		// frameImg shows at that moment.
		FrameExtractorTask task = new FrameExtractorTask(frameImg, time);
		task.execute(path);

		horizontalScrollView = findViewById(R.id.horizontalScrollView);

		imgFilter = new ImageFilters();
		imgAfterSave = findViewById(R.id.imgAfterSave);

		ImageView effectsBtn = findViewById(R.id.effectBtns);
		ImageView doneBtns = findViewById(R.id.doneBtns);

		// Toggles the effect strip between VISIBLE and GONE. bringToFront raises it above its
		// sibling views so it is not hidden under the result image.
		effectsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				horizontalScrollView.bringToFront();
				if (horizontalScrollView.getVisibility() == View.GONE) {
					horizontalScrollView.setVisibility(View.VISIBLE);
				} else {
					horizontalScrollView.setVisibility(View.GONE);
				}

			}
		});

		doneBtns.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Guards against leaving before any effect has been applied.
				if (effectChosen) {
					Intent i = new Intent(getApplicationContext(),
							Frame_Activity.class);
					startActivity(i);
					// Finishing here keeps this screen out of the back stack behind
					// Frame_Activity.
					finish();
					saveclick = true;
				} else {
					Toast.makeText(getApplicationContext(),
							"Please Select Effect First", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}

	/**
	 * Shared handler for every effect view. It re-captures frameImg on each press, and results go
	 * only to imgAfterSave, so effects never stack. For example, pressing invert and then sepia
	 * gives sepia on the original frame, not on the inverted one.
	 */
	public void buttonClicked(View v) {
		effectChosen = true;
		frameImg.buildDrawingCache();
		CommonResources.src = frameImg.getDrawingCache();
		new Effects(v).execute();
	}

	/**
	 * Picks one filter with fixed parameters from the pressed view's id. An id that matches no
	 * branch leaves CommonResources.bits unchanged, so the previous result is shown again, or null
	 * before any result exists.
	 */
	@SuppressLint("NewApi")
	private class Effects extends AsyncTask<Void, Void, Void> {
		View view;

		public Effects(View v) {
			view = v;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread, reading src and writing bits on the static holder; only the
			// UI-thread callbacks touch views.
			if (view.getId() == R.id.effect_black)
				CommonResources.bits = imgFilter
						.applyBlackFilter(CommonResources.src);
			else if (view.getId() == R.id.effect_boost_3)
				CommonResources.bits = imgFilter.applyBoostEffect(
						CommonResources.src, 3, 67);
			else if (view.getId() == R.id.effect_brightness)
				CommonResources.bits = imgFilter.applyBrightnessEffect(
						CommonResources.src, 80);
			else if (view.getId() == R.id.effect_contrast)
				CommonResources.bits = imgFilter.applyContrastEffect(
						CommonResources.src, 70);
			else if (view.getId() == R.id.effect_emboss)
				CommonResources.bits = imgFilter
						.applyEmbossEffect(CommonResources.src);
			else if (view.getId() == R.id.effect_flea)
				CommonResources.bits = imgFilter
						.applyFleaEffect(CommonResources.src);
			else if (view.getId() == R.id.effect_gamma)
				CommonResources.bits = imgFilter.applyGammaEffect(
						CommonResources.src, 1.8, 1.8, 1.8);
			else if (view.getId() == R.id.effect_invert)
				CommonResources.bits = imgFilter
						.applyInvertEffect(CommonResources.src);
			else if (view.getId() == R.id.effect_mean_remove)
				CommonResources.bits = imgFilter
						.applyMeanRemovalEffect(CommonResources.src);
			else if (view.getId() == R.id.effect_saturation)
				CommonResources.bits = imgFilter.applySaturationFilter(
						CommonResources.src, 1);
			else if (view.getId() == R.id.effect_sepia)
				CommonResources.bits = imgFilter.applySepiaToningEffect(
						CommonResources.src, 10, 1.5, 0.6, 0.12);
			else if (view.getId() == R.id.effect_smooth)
				CommonResources.bits = imgFilter.applySmoothEffect(
						CommonResources.src, 100);
			else if (view.getId() == R.id.effect_tint)
				CommonResources.bits = imgFilter.applyTintEffect(
						CommonResources.src, 100);
			else if (view.getId() == R.id.effect_watermark)
				CommonResources.bits = imgFilter.applyWaterMarkEffect(
						CommonResources.src, "watermark.example", 200, 200,
						Color.GREEN, 80, 24, false);

			return null;
		}

		/**
		 * Runs on the UI thread after filtering. It closes the dialog, then shows bits as
		 * imgAfterSave's background.
		 */
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();

			imgAfterSave.setVisibility(View.VISIBLE);
			imgAfterSave.setBackground(new BitmapDrawable(CommonResources.bits));
			flageffect = true;

		}

		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Effect_Activity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

	}

	/**
	 * Back opens Start_Activity without finishing this screen, so this screen stays in the back
	 * stack.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), Start_Activity.class);
		startActivity(i);
		saveclick = true;
	}
}
