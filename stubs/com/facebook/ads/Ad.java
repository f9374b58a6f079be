package com.facebook.ads;

/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: only the
 * members that the app calls. No ad is ever loaded or filled.
 */
public interface Ad {
}
