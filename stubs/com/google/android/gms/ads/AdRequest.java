/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request with the
 * members this app calls. It carries nothing, as no ad is ever fetched.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Ignores deviceId, unlike the SDK, which records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
