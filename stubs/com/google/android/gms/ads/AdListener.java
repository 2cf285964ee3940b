package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener (no ad service here): told when an ad closes. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
