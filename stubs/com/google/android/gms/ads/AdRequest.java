package com.google.android.gms.ads;

/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members
 * that the app calls. No ad is ever loaded or filled.
 */
public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
