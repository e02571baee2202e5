package com.example.gamingavatarapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the app's ad manager, whose source is not part of this project. It shows no ad:
 * no start, interstitial or exit ad is ever shown, and a native ad request answers null.
 */
public class WebelinxAdManager {
    private static WebelinxAdManager instance;
    private AdManagerListener listener;

    public WebelinxAdManager(Activity activity, boolean startAd) {
        instance = this;
    }

    public static WebelinxAdManager getInstance() {
        return instance;
    }

    public void setAdManagerListener(AdManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main thread, as a real request would, with no ad.
     */
    public void getNativeAd() {
        final AdManagerListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onNativeLoaded(null);
                }
            });
        }
    }

    public boolean showStartAd() {
        return false;
    }

    public void showAd(String adTag) {
    }

    public void showUnityAd() {
    }

    public void loadUnityExitAd(Activity activity) {
    }

    public interface AdManagerListener {
        void onInterstitialShow(String adTag);

        void onInterstitialClose(String adTag);

        void onBannerLoaded();

        void onBannerFailedToLoad();

        void onBannerClicked();

        void onNativeLoaded(UnifiedNativeAd nativeAd);

        void onNativeClicked();
    }
}
