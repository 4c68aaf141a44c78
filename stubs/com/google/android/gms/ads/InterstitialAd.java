/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a full-screen ad. It
 * reaches no network: loadAd readies a blank ad at once, and show() uses it up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Loaded at once here; the SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
