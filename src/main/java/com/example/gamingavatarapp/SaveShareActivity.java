/*
 * Result screen that shows the bitmap finished in MakerActivity and lets the user save it to the
 * gallery, share it, rate the app, go back or start over. Saving and sharing both need
 * write-storage permission and share one path. The first successful save() stores the image
 * through MediaStore and keeps its URI in mUri, and later taps reuse that URI instead of inserting
 * again. FLAG_SAVED records that a save succeeded and gates both the saved animation and the share
 * intent. Ads follow the home screen's pattern: a banner that a native ad replaces, plus an
 * interstitial on back or new project.
 */
package com.example.gamingavatarapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import net.bohush.geometricprogressview.GeometricProgressView;

public class SaveShareActivity extends AppCompatActivity implements WebelinxAdManager.AdManagerListener {
    /**
     * Taken from MakerActivity's static finalBitmap in onCreate; save() writes this bitmap.
     */
    Bitmap mBitmap;
    /**
     * Gallery URI of the saved image, null until the first successful save, and used as the share
     * stream.
     */
    Uri mUri;
    ImageView imageHolder,back,new_project,save,share,saved,rateApp;
    private boolean nativeLoaded = false;
    private UnifiedNativeAdView nativeHolder;
    private RelativeLayout banner;
    /**
     * True once save() has succeeded; nothing in this screen sets it back to false.
     */
    boolean FLAG_SAVED;
    /**
     * Spinner shown for two seconds after a save tap.
     */
    GeometricProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_share);
        new WebelinxAdManager(this,false);
        if(WebelinxAdManager.getInstance()!=null){
            WebelinxAdManager.getInstance().setAdManagerListener(this);
            WebelinxAdManager.getInstance().getNativeAd();
        }

        nativeHolder = findViewById(R.id.nativeAdHolder);
        MobileAds.initialize(this, getApplicationContext().getString(R.string.AdMobAppID));
        banner = findViewById(R.id.banner);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.bannerAd));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        banner.addView(mAdView);
        // Each new instance starts unsaved, so reopening this screen and saving inserts the image
        // again.
        mUri = null;
        FLAG_SAVED = false;
        init();
        onClick();
        // Read after the views are bound; a null bitmap just leaves imageHolder empty.
        mBitmap = MakerActivity.finalBitmap;
        imageHolder.setImageBitmap(mBitmap);

    }

    private void init() {
        imageHolder = findViewById(R.id.imageHolder);
        back = findViewById(R.id.back);
        new_project = findViewById(R.id.new_project);
        save = findViewById(R.id.save);
        share = findViewById(R.id.share);
        rateApp = findViewById(R.id.rate_app);
        saved = findViewById(R.id.saved);
        progressView = findViewById(R.id.progressView);
    }

    private void onClick() {
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Requests the Back-tagged interstitial, then closes this screen.
                WebelinxAdManager.getInstance().showAd(getString(R.string.Back));
                SaveShareActivity.this.finish();
            }
        });
        new_project.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SaveShareActivity.this,HomeActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included,
                // so HomeActivity becomes the only screen. The ad is requested after the start
                // call.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                WebelinxAdManager.getInstance().showAd(getString(R.string.Back));
            }
        });
        save.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Without write permission the tap only requests both storage permissions; the
                // user has to tap again after granting.
                if(ContextCompat.checkSelfPermission(SaveShareActivity.this.getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
                    // Inserts only on the first tap. Once mUri is set, later taps skip insertion
                    // and just replay the animation.
                    if(mUri==null){
                        save();
                    }

                    // Skipped when save() failed, in which case save() has already shown a toast.
                    if(FLAG_SAVED){
                        progressView.setVisibility(View.VISIBLE);
                        // Two timers run in sequence: the spinner shows for 2000 ms, then the
                        // saved mark for 1000 ms, about three seconds in all. The tick handlers
                        // are empty; only onFinish matters.
                        new CountDownTimer(2000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                progressView.setVisibility(View.INVISIBLE);
                                saved.setVisibility(View.VISIBLE);
                                new CountDownTimer(1000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    public void onFinish() {
                                        saved.setVisibility(View.INVISIBLE);
                                    }
                                }.start();
                            }
                        }.start();
                    }
                }
                else{
                    ActivityCompat.requestPermissions(SaveShareActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(ContextCompat.checkSelfPermission(SaveShareActivity.this.getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
                    // Uses the same lazy save, so sharing before saving still puts the image in
                    // the gallery first.
                    if(mUri==null){
                        save();
                    }
                    if(FLAG_SAVED){
                        // ACTION_SEND with an image MIME type and the gallery URI as EXTRA_STREAM.
                        // The chooser titled "Share via" asks for the receiving app each time.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM,mUri);
                        Intent chooser = Intent.createChooser(intent,"Share via");
                        startActivity(chooser);
                    }
                }
                else{
                    ActivityCompat.requestPermissions(SaveShareActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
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
    }

    /**
     * Inserts mBitmap into the shared image collection with an empty title and description.
     * insertImage returns the new item's URI as a string, or null when the insert fails. Only a
     * non-null result sets mUri and FLAG_SAVED, so after a failure both stay unset and the next
     * tap tries again.
     */
    private void save(){
        try {
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "", "");
            if(path != null) {
                mUri = Uri.parse(path);
                FLAG_SAVED = true;
            }
            else{
                Toast.makeText(getApplicationContext(),"Something is wrong with your storage.",Toast.LENGTH_SHORT).show();
            }
        } catch(IllegalStateException e){
            Toast.makeText(getApplicationContext(),"Something is wrong with your storage.",Toast.LENGTH_SHORT).show();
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

    /**
     * Same rendering as the home screen: the native ad replaces the banner, its texts are cut to
     * 30, 90 and 15 characters, and a null ad hides the holder instead.
     */
    @Override
    public void onNativeLoaded(UnifiedNativeAd nativeAd) {
        if(nativeAd != null && nativeHolder!=null){
            nativeLoaded = true;
            banner.setVisibility(View.GONE);
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.native_ad, null);
            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
            adView.setMediaView(adView.findViewById(R.id.contentad_image));
            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
            ((TextView)adView.getHeadlineView()).setText(reformatText(nativeAd.getHeadline(),30));
            ((TextView)adView.getBodyView()).setText(reformatText(nativeAd.getBody(),90));
            ((TextView)adView.getCallToActionView()).setText(reformatText(nativeAd.getCallToAction(),15));
            // The asset views are registered before this call so that taps on them count as ad
            // clicks.
            adView.setNativeAd(nativeAd);
            // Removes an earlier native ad so a second callback replaces it instead of stacking.
            nativeHolder.removeAllViews();
            nativeHolder.setVisibility(View.VISIBLE);
            nativeHolder.addView(adView);
            Log.v("NATIVE_TEST","object received");
        }
        else{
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
     * Matches the home screen's helper: text longer than length keeps its first length characters
     * plus "...". A 100-character body at length 90 becomes 93 characters, and null gives an empty
     * string.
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
    public void onBackPressed() {
        // Behaves like the back button: the Back-tagged ad is requested and the screen finishes.
        WebelinxAdManager.getInstance().showAd(getString(R.string.Back));
        this.finish();
    }
}
