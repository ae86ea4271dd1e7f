/*
 * A single static slot for the interstitial ad, shared by every screen in the process, so setting
 * it anywhere replaces it everywhere.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.commonclasses;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial the screens show once it has loaded; null while none was created.
 */
public class AdHolder {

	public static InterstitialAd interstitialAd;
}
