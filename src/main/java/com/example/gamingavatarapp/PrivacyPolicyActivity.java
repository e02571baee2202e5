/*
 * Privacy-policy screen whose two text views respond to link taps. It registers with the ad
 * manager like the other screens but ignores every ad callback. On back it requests the
 * interstitial tagged by the Back string before closing.
 */
package com.example.gamingavatarapp;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class PrivacyPolicyActivity extends AppCompatActivity implements WebelinxAdManager.AdManagerListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy_policy);
        TextView body = findViewById(R.id.txtPrivacyPolicyBody);
        // LinkMovementMethod makes link spans in the text react to taps; without it they render
        // but do nothing.
        body.setMovementMethod(LinkMovementMethod.getInstance());
        TextView link = findViewById(R.id.txtPrivacyPolicyLink);
        link.setMovementMethod(LinkMovementMethod.getInstance());
        // The instance is not kept; getInstance() is used afterwards and null-checked.
        new WebelinxAdManager(this,false);
        if(WebelinxAdManager.getInstance()!=null){
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }
    }

    @Override
    public void onInterstitialShow(String AdTag) {

    }

    @Override
    public void onInterstitialClose(String AdTag) {

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerFailedToLoad() {

    }

    @Override
    public void onBannerClicked() {

    }

    @Override
    public void onNativeLoaded(UnifiedNativeAd nativeAd) {

    }

    @Override
    public void onNativeClicked() {

    }

    @Override
    public void onBackPressed() {
        // The Back resource string serves as the ad tag, the same tag SaveShareActivity uses;
        // finish() follows immediately.
        WebelinxAdManager.getInstance().showAd(getString(R.string.Back));
        this.finish();
    }
}
