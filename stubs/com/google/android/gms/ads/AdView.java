// Stand-in for the ads library's banner view: an empty view of the size and colour its layout gives.
// There is no ad network, so an ad never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Unlike the library, no size or unit ID check.
	 */
	public void loadAd(AdRequest request) {
	}
}
