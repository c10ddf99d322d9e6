// Stand-in for the ads library's full-screen ad. There is no ad network, so an ad never loads and
// the listener is never told that one did.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Unlike the library, no check that a unit ID was set.
	 */
	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}
