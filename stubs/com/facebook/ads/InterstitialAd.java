package com.facebook.ads;

import android.content.Context;

/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: only the
 * members that the app calls. No ad is ever loaded or filled.
 */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
