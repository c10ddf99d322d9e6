/*
 * Exit screen with two grids that offer the same seven app entries in opposite orders. Tapping an
 * icon opens a store page chosen by the cell's position. It also has three pulsing buttons: exit,
 * which ends the whole process, rate, which opens this app's store page, and cancel, which returns
 * to Main_Activity. Both back handlers end the process the same way the exit button does.
 */
package com.cyterix.grabber.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class Settings extends Activity {

	GridView grid, grid1;
	TextView grid_text, grid_text1;
	ImageButton grid_image;
	Uri uri;
	ImageView exit, rateus, cancel;

	AlertDialog levelDialog;

	/**
	 * The icon and name arrays are parallel, so index i of app_icons pairs with app_names[i]. The
	 * "1" arrays hold the same seven entries in reverse order. Each adapter indexes them by
	 * position, so their lengths must match the seven cases in its click switch.
	 */
	int app_icons[] = { R.drawable.icon_21, R.drawable.icon_25,
			R.drawable.icon_27, R.drawable.icon_30, R.drawable.icon_32,
			R.drawable.icon_33, R.drawable.icon_34 };

	int app_icons1[] = { R.drawable.icon_34, R.drawable.icon_33,
			R.drawable.icon_32, R.drawable.icon_30, R.drawable.icon_27,
			R.drawable.icon_25, R.drawable.icon_21 };

	String app_names[] = { "Magic Effect Studio Camera",
			"Green Hill Photo Frame", "Draw On Sand", "Screen Recorder",
			"3D Photo Collage", "Ganesha Photo Frame",
			"Glitter Effects On Photo" };

	String app_names1[] = { "Glitter Effects On Photo", "Ganesha Photo Frame",
			"3D Photo Collage", "Screen Recorder", "Draw On Sand",
			"Green Hill Photo Frame", "Magic Effect Studio Camera" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);

		grid = findViewById(R.id.grid1);
		grid1 = findViewById(R.id.grid2);

		grid.setAdapter(new AppsAdapter());

		grid1.setAdapter(new AppsAdapter1());

		exit = findViewById(R.id.exitBtn);
		rateus = findViewById(R.id.rateBtn);
		cancel = findViewById(R.id.cancelBtn);

		// One animation object is shared by all three buttons. It scales each view to 90% about
		// its centre for 600 ms, then reverses, repeating forever, so the buttons pulse together.
		Animation pulse = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		exit.startAnimation(pulse);
		pulse.setDuration(600);
		pulse.setInterpolator(new LinearInterpolator());
		pulse.setRepeatCount(Animation.INFINITE);
		pulse.setRepeatMode(Animation.REVERSE);

		rateus.startAnimation(pulse);
		pulse.setDuration(600);
		pulse.setInterpolator(new LinearInterpolator());
		pulse.setRepeatCount(Animation.INFINITE);
		pulse.setRepeatMode(Animation.REVERSE);

		cancel.startAnimation(pulse);
		pulse.setDuration(600);
		pulse.setInterpolator(new LinearInterpolator());
		pulse.setRepeatCount(Animation.INFINITE);
		pulse.setRepeatMode(Animation.REVERSE);

		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sends the task to the back, finishes this screen, then kills the process and
				// exits the VM. This ends the whole app, not just this screen.
				moveTaskToBack(true);
				Settings.this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});

		rateus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses this app's own package name so the rating page is its own. The market:
				// scheme is tried first, and the web store page is opened when no app handles it.
				final String appname = Settings.this.getPackageName();
				try {
					// for default market
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appname)));
				} catch (ActivityNotFoundException anfe) {
					// no market app, open the store page in a browser
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ appname)));
				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Main_Activity.class);
				// With CLEAR_TOP, if Main_Activity is already in the back stack, the screens above
				// it are cleared and that instance is reached. Finishing Settings removes it as
				// well.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();

			}
		});
	}

	/**
	 * Inflates a fresh grid_item for every position without reusing the passed-in view. It sets
	 * the icon and the name from the parallel arrays and makes the image open the matching store
	 * page.
	 */
	class AppsAdapter extends BaseAdapter {

		LayoutInflater inflater;

		@Override
		public final int getCount() {
			return app_icons.length;
		}

		@Override
		public final Object getItem(final int i) {
			return app_icons.length;
		}

		@Override
		public final long getItemId(final int pos) {
			return pos;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			inflater = Settings.this.getLayoutInflater();
			view = inflater.inflate(R.layout.grid_item, null);

			// grid_image and grid_text are activity fields that each getView call overwrites. They
			// only hold the most recently built cell, so the click listener relies on the captured
			// position, not on these fields.
			grid_image = view.findViewById(R.id.grid_image);
			grid_image.setImageResource(app_icons[position]);

			grid_text = view.findViewById(R.id.grid_text);
			grid_text.setText(app_names[position]);

			grid_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Positions 0 to 6 map to store pages in the same order as app_icons. The uri
					// field is shared by both adapters, so a position outside 0 to 6 would reuse
					// the last uri set, or null if none has been set.
					switch (position) {
					case 0:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.magiceffect.studiocamera&hl=en");
						break;

					case 1:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.greenhill.photoframe&hl=en");
						break;

					case 2:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.draw.sand&hl=en");
						break;

					case 3:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.screen.recorder&hl=en");
						break;

					case 4:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.threed.photo.collage&hl=en");
						break;

					case 5:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.godganesha.photoframes&hl=en");
						break;

					case 6:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.glitter.effects.photo&hl=en");
						break;

					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				}

			});

			return view;
		}
	}

	/**
	 * Mirrors AppsAdapter over the reversed arrays. Its switch lists the pages in reverse too, so
	 * each cell still opens the page that matches its own name.
	 */
	class AppsAdapter1 extends BaseAdapter {

		LayoutInflater inflater;

		@Override
		public int getCount() {
			return app_icons1.length;
		}

		@Override
		public Object getItem(int arg0) {
			return app_icons1.length;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			inflater = Settings.this.getLayoutInflater();
			view = inflater.inflate(R.layout.grid_item, null);

			grid_image = view.findViewById(R.id.grid_image);
			grid_image.setImageResource(app_icons1[position]);

			grid_text = view.findViewById(R.id.grid_text);
			grid_text.setText(app_names1[position]);

			grid_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Reversed order: position 0 here is the entry at position 6 in AppsAdapter,
					// and so on down to position 6 matching position 0.
					switch (position) {
					case 0:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.glitter.effects.photo&hl=en");
						break;

					case 1:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.godganesha.photoframes&hl=en");
						break;

					case 2:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.threed.photo.collage&hl=en");
						break;

					case 3:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.screen.recorder&hl=en");
						break;

					case 4:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.draw.sand&hl=en");
						break;

					case 5:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.greenhill.photoframe&hl=en");
						break;

					case 6:
						uri = Uri
								.parse("https://play.google.com/store/apps/details?id=com.cyterix.magiceffect.studiocamera&hl=en");
						break;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				}

			});

			return view;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits the whole process here; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
			Settings.this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}

		// Only other keys reach this point, because the back branch ends the process first.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs the same shutdown sequence as the exit button.
	 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
		Settings.this.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

}
