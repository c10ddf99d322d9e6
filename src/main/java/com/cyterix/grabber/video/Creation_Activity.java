/*
 * Lists the saved-pictures folder once, when the screen is created, and shows each file decoded as
 * a bitmap in its own grid cell, in the order the listing returns. A picture saved later appears
 * only after the screen is created again.
 */
package com.cyterix.grabber.video;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

/**
 * My creations: a grid of the pictures saved in the app's pictures folder.
 */
public class Creation_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creation_act);
		// The array is read once here and captured by the adapter, so its length fixes the number
		// of cells.
		final File[] files = Frame_Activity.folder(this).listFiles();
		((GridView) findViewById(R.id.creationGrid)).setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return files.length;
			}

			@Override
			public Object getItem(int position) {
				return files[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				ImageView cell = GridViewAdapter.cell(Creation_Activity.this);
				cell.setImageBitmap(BitmapFactory.decodeFile(files[position].getPath()));
				return cell;
			}
		});
	}
}
