/*
 * Keeps one interstitial ad in a static field that every screen shares. Each initAds call replaces
 * it with a new ad and starts loading that ad.
 */
package talrotec.photovediolocker;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial ad that LockerView shows when the user comes back to it.
 */
public class MediaFileHelper {
	public static InterstitialAd interstitialAd;

	public static void initAds(Context context) {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
