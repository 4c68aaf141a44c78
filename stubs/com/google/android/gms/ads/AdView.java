/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the banner view that a
 * layout holds. It reaches no network and stays blank.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the SDK fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
