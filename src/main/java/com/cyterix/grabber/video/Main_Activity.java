package com.cyterix.grabber.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.GridView;

import com.cyterix.grabber.video.async.FrameExtractorTask;

/**
 * Lets the user choose a video, shows one frame a second of it in a grid, and opens the effect
 * screen on the tapped frame.
 */
public class Main_Activity extends Activity implements OnFrameClickListener {

	static final int PICK_VIDEO = 1;

	String path;
	GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_act);
		grid = findViewById(R.id.frameGrid);
		findViewById(R.id.pickBtn).setOnClickListener(v -> startActivityForResult(
				new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or an empty result leaves the grid as it was.
		if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || data == null)
			return;
		// Kept as the Uri's string; FrameExtractorTask.open tells a Uri from a file path by its
		// scheme.
		path = data.getData().toString();
		int seconds = 0;
		try (MediaMetadataRetriever retriever = FrameExtractorTask.open(this, path)) {
			// The duration is in milliseconds, and the division drops the part second: 5400 ms
			// gives 5 cells, seconds 0 to 4.
			seconds = Integer.parseInt(retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
		} catch (Exception e) {
			// not a video that can be read: the grid stays empty
		}
		// Set even when the video cannot be read; 0 seconds replaces any earlier grid with an
		// empty one.
		grid.setAdapter(new GridViewAdapter(this, path, seconds, this));
	}

	@Override
	public void onFrameClicked(int position) {
		Intent intent = new Intent(this, Effect_Activity.class);
		intent.putExtra(Effect_Activity.PATH_ARG, path);
		intent.putExtra(Effect_Activity.TIME_ARG, position);
		startActivity(intent);
	}
}
