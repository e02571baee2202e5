/*
 * Main menu screen: four image buttons open the maker screen, the link_to_app page, a prompt for
 * the link_to_google_acc page, and the privacy policy. On creation it registers itself as the ad
 * manager's listener and asks for a native ad and an exit ad. It also loads an AdMob smart banner
 * into the banner container on its own. When a native ad arrives through onNativeLoaded it takes
 * the banner's place. A closed interstitial triggers a storage permission request, and the back
 * key shows the exit ad before finishing.
 */
package com.example.gamingavatarapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class HomeActivity extends AppCompatActivity implements WebelinxAdManager.AdManagerListener{
    /**
     * Bound in init(); onClick() dereferences all four, so init() has to run first.
     */
    ImageView start,moreApps,rateApp,privacyPolicy;
    private boolean nativeLoaded = false;
    /**
     * Container for the inflated native ad; its old children are cleared each time a new ad
     * arrives.
     */
    private UnifiedNativeAdView nativeHolder;
    /**
     * Holds the banner AdView and is hidden once a native ad is shown.
     */
    private RelativeLayout banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // The new object is not kept; the ad manager is reached afterwards through getInstance(),
        // which is null-checked before use.
        new WebelinxAdManager(this,false);
        if(WebelinxAdManager.getInstance()!=null){
            WebelinxAdManager.getInstance().setAdManagerListener(this);
            // Results come back through onNativeLoaded, so the listener is registered before this
            // request.
            WebelinxAdManager.getInstance().getNativeAd();
            WebelinxAdManager.getInstance().loadUnityExitAd(this);
        }
        // Assigned after the native request; onNativeLoaded null-checks this field, so a callback
        // arriving before this point only logs.
        nativeHolder = findViewById(R.id.nativeAdHolder);
        // Initializes the Mobile Ads SDK with the app ID from resources before the banner request
        // below.
        MobileAds.initialize(this, getApplicationContext().getString(R.string.AdMobAppID));
        banner = findViewById(R.id.banner);
        AdView mAdView = new AdView(this);
        // SMART_BANNER spans the screen width, with a height that depends on the device.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.bannerAd));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The AdView is added in code; a later native ad hides the whole container rather than
        // removing the AdView.
        banner.addView(mAdView);
        // init() must come before onClick(), since the listeners attach to the views it looks up.
        init();
        onClick();

    }

    private void init() {
        start = findViewById(R.id.start);
        rateApp = findViewById(R.id.rate_app);
        moreApps = findViewById(R.id.more_apps);
        privacyPolicy = findViewById(R.id.privacy_policy);
    }

    private void onClick() {
        start.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, MakerActivity.class));
            }
        });

        rateApp.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(getString(R.string.link_to_app));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        moreApps.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Two-button confirmation: "No" only dismisses, and "Yes" opens the
                // link_to_google_acc URL with ACTION_VIEW and then dismisses.
                AlertDialog dialog = new AlertDialog.Builder(HomeActivity.this).create();
                dialog.setTitle("See more apps?");
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(getString(R.string.link_to_google_acc)));
                        startActivity(intent);
                        dialogInterface.dismiss();
                    }
                });
                dialog.show();
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, PrivacyPolicyActivity.class));
            }
        });

    }

    /**
     * Renders a native ad into nativeHolder, or hides the holder when the ad is null.
     */
    @Override
    public void onNativeLoaded(UnifiedNativeAd nativeAd) {
        if(nativeAd != null && nativeHolder!=null){
            nativeLoaded = true;
            // The native ad replaces the banner, so only one of the two units is visible.
            banner.setVisibility(View.GONE);
            // Inflated with a null parent, so it gets layout params only when added to
            // nativeHolder below.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.native_ad, null);
            // The asset views are registered before setNativeAd so that taps on them count as ad
            // clicks. The casts that follow assume these layout views are TextViews, or a
            // ClassCastException is thrown.
            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
            adView.setMediaView(adView.findViewById(R.id.contentad_image));
            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
            ((TextView)adView.getHeadlineView()).setText(reformatText(nativeAd.getHeadline(),30));
            ((TextView)adView.getBodyView()).setText(reformatText(nativeAd.getBody(),90));
            ((TextView)adView.getCallToActionView()).setText(reformatText(nativeAd.getCallToAction(),15));
            // The headline, body and call-to-action texts above were cut by reformatText to 30, 90
            // and 15 characters.
            adView.setNativeAd(nativeAd);
            // Clears any earlier native ad so repeated callbacks do not stack views.
            nativeHolder.removeAllViews();
            nativeHolder.setVisibility(View.VISIBLE);
            nativeHolder.addView(adView);
            Log.v("NATIVE_TEST","object received");
        }
        else{
            // Without an ad only the holder is hidden; the banner stays visible unless an earlier
            // native ad already hid it.
            if(nativeHolder!=null){
                nativeHolder.setVisibility(View.GONE);
            }
            Log.v("NATIVE_TEST","object NOT received");
        }

    }

    @Override
    public void onNativeClicked() {

    }

    /**
     * Shortens text to at most length characters plus an ellipsis. For length 15, a 20-character
     * label becomes its first 15 characters and "...", 18 in all. Text of exactly 15 is returned
     * as is, and null becomes an empty string. Concatenation turns a cut value into a plain
     * String, which drops any styling spans.
     */
    public CharSequence reformatText(CharSequence text,int length){
        CharSequence result = text;
        if(text!=null) {
            if (text.length() > length) {
                result = text.subSequence(0, length) + "...";
            }
        }
        else {
            result = "";
        }
        return result;
    }

    @Override
    public void onInterstitialShow(String AdTag) {

    }

    @Override
    public void onInterstitialClose(String AdTag) {
        // Storage access is requested when an interstitial closes, not at startup, and read and
        // write are asked for together. Request code 1 matches the one SaveShareActivity uses.
        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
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
    public void onBackPressed() {
        // Shows the exit ad loaded in onCreate; finish() runs right after the show call.
        WebelinxAdManager.getInstance().showUnityAd();
        this.finish();
    }
}
