package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads native ad, which is not served here. The stand-in ad
 * manager never delivers one.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();
}
