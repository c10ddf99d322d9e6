package com.cyterix.grabber.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyterix.grabber.video.async.FrameExtractorTask;

/**
 * The frames of one video, one a second: the cell at position k shows the frame at k seconds, and
 * a tap on it is handed to the listener with k.
 */
public class GridViewAdapter extends BaseAdapter {

	private final Context context;
	private final String path;
	private final int count;
	private final OnFrameClickListener listener;

	public GridViewAdapter(Context context, String path, int count, OnFrameClickListener listener) {
		this.context = context;
		this.path = path;
		this.count = count;
		this.listener = listener;
	}

	/** An empty grid cell; it shows a dark square until its picture is set. */
	static ImageView cell(Context context) {
		ImageView cell = new ImageView(context);
		// The cell is 96 dp high: at density 2 that is 192 pixels, and the cast drops any
		// fraction.
		cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (96 * context.getResources().getDisplayMetrics().density)));
		cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.setBackgroundColor(Color.DKGRAY);
		return cell;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// The item is the position, which is also the frame's time in seconds.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ImageView cell = cell(context);
		// Each cell starts its own task, which opens the video again. The cell stays dark grey
		// until the frame arrives, and stays so if the frame cannot be read.
		new FrameExtractorTask(cell, position).execute(path);
		cell.setOnClickListener(v -> listener.onFrameClicked(position));
		return cell;
	}
}
