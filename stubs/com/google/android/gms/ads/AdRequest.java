// Stand-in for the ads library's request: carries nothing, since there is no ad network to ask.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
