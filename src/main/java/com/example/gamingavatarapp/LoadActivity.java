/*
 * Splash screen that gives a start interstitial up to 11 seconds to appear before moving on to the
 * menu. A countdown polls the ad manager about once a second. Once an ad is shown, navigation is
 * left to onInterstitialClose; otherwise the timer's onFinish opens HomeActivity. Back presses are
 * ignored here.
 */
package com.example.gamingavatarapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class LoadActivity extends AppCompatActivity implements WebelinxAdManager.AdManagerListener{
    /**
     * Set once the start ad has shown; it stops onFinish from opening the menu a second time.
     */
    boolean FLAG_SHOWN;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_load);
        FLAG_SHOWN = false;
        // The only screen here that passes true to the ad manager constructor.
        new WebelinxAdManager(this,true);
        if(WebelinxAdManager.getInstance()!=null){
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }
        // 11000 ms at 1000 ms ticks gives about ten polls before onFinish.
        timer = new CountDownTimer(11000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Each tick asks again; the flag only ever goes from false to true.
                if(WebelinxAdManager.getInstance().showStartAd()){
                    FLAG_SHOWN = true;
                }
            }

            public void onFinish() {
                if(!FLAG_SHOWN){
                    Intent intent = new Intent(LoadActivity.this, HomeActivity.class);
                    startActivity(intent);
                    LoadActivity.this.finish();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Once the screen is gone, the timer neither polls for ads nor opens HomeActivity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onInterstitialShow(String AdTag) {

    }

    @Override
    public void onInterstitialClose(String AdTag) {
        // The navigation path used when an ad was shown. finish() leads to onDestroy, which
        // cancels the timer.
        startActivity(new Intent(LoadActivity.this, HomeActivity.class));
        finish();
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

    /**
     * Left empty, so the back key cannot leave the loading screen.
     */
    @Override
    public void onBackPressed() {

    }
}
