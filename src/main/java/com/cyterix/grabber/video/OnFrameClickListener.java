/*
 * Callback that reports a frame click by its position.
 */
package com.cyterix.grabber.video;

public interface OnFrameClickListener {
	public void onFrameClicked(int position);
}
