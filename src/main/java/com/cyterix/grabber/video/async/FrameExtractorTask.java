package com.cyterix.grabber.video.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Extracts the frame at a time, in whole seconds, from the video at the path it is executed with,
 * and shows it in the image view. A video it cannot open leaves the view as it was.
 */
public class FrameExtractorTask extends AsyncTask<String, Void, Bitmap> {

	private final ImageView imageView;
	private final int time;

	public FrameExtractorTask(ImageView imageView, int time) {
		this.imageView = imageView;
		this.time = time;
	}

	/** Opens a content or file Uri, or a plain file path; the caller releases the retriever. */
	public static MediaMetadataRetriever open(Context context, String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Uri uri = Uri.parse(path);
		// A string with no scheme, such as /sdcard/a.mp4, is taken as a file path.
		if (uri.getScheme() == null)
			retriever.setDataSource(path);
		else
			retriever.setDataSource(context, uri);
		return retriever;
	}

	@Override
	protected Bitmap doInBackground(String... paths) {
		try (MediaMetadataRetriever retriever = open(imageView.getContext(), paths[0])) {
			// getFrameAtTime takes microseconds. The long constant keeps the product from
			// overflowing int, which would happen past 2147 seconds.
			return retriever.getFrameAtTime(time * 1000000L);
		} catch (Exception e) {
			// null makes onPostExecute leave the view unchanged.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap frame) {
		// Runs on the main thread, so the view may be changed here.
		if (frame != null)
			imageView.setImageBitmap(frame);
	}
}
