/*
 * Home screen that loads a banner ad and starts an update check each time it is created. It
 * requests an interstitial only while Frame_Activity.homeclick is false, then sets that flag.
 * Three buttons lead to Main_Activity, a rating page taken from resources, and Creation_Activity.
 * The start and folder buttons finish this screen. The back key opens Settings instead of
 * returning to an earlier screen.
 */
package com.cyterix.grabber.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rampo.updatechecker.UpdateChecker;

public class Start_Activity extends Activity {

	ImageView btnStart;
	ImageView btnRate;
	ImageView btnFolder;
	/**
	 * Static copy of the application context, refreshed on every onCreate so other code can use it
	 * without an activity.
	 */
	static Context appContext;
	private InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_act);

		AdView adView = findViewById(R.id.adViewId1);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		new UpdateChecker(this);
		UpdateChecker.start();

		appContext = this.getApplicationContext();

		// Frame_Activity.homeclick is a static flag shared with that screen. Setting it right
		// after the request means the interstitial is requested only while it is false. Once it is
		// true, recreating this screen skips the ad until some other code clears it.
		if (!Frame_Activity.homeclick) {

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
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
			Frame_Activity.homeclick = true;
		}

		btnStart = findViewById(R.id.startBtns);

		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Start_Activity.this,
						Main_Activity.class);
				startActivity(intent);
				// Finishing here means back from Main_Activity does not return to this screen.
				finish();
			}

		});

		btnRate = findViewById(R.id.rateBtns);

		btnRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The target comes from the ratelink string resource, so it can be changed without
				// touching code.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getResources().getString(R.string.ratelink)));
				startActivity(goToMarket);
			}
		});

		btnFolder = findViewById(R.id.folderBtns);

		btnFolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Start_Activity.this,
						Creation_Activity.class);
				startActivity(intent);
				// Finishing here means back from Creation_Activity does not return to this screen.
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens Settings and finishes this screen; that press is reported as handled.
			Intent i = new Intent(getApplicationContext(), Settings.class);
			startActivity(i);
			finish();
			// Returning true marks the key event as handled, so the default back handling in
			// super.onKeyDown is not run for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Goes to the same place as the back key branch above: it opens Settings and closes this
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(this, Settings.class);
		startActivity(i);
		finish();
	}
}
