package com.facebook.ads;

import android.content.Context;
import android.view.View;

/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: only the
 * members that the app calls. No ad is ever loaded or filled.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
