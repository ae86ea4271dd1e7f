/*
 * Stand-in for the ad SDK's interstitial, which no registry here serves. It holds the two members
 * the app calls; no ad ever loads, so show() is never reached.
 */
package com.google.android.gms.ads;

public final class InterstitialAd {

	/**
	 * Always false in this stub, unlike the SDK, which reports true once an ad loads.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
