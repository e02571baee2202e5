/*
 * Builds a layered avatar editor screen. At startup it collects drawable names by reflection into
 * one list per category, wraps each list in an adapter, fills four base layers of the shared
 * avatarHolder at random, and sets up banner and rewarded ads. Two horizontal RecyclerViews show
 * the categories and the items of one category, and the static current_layer picks which
 * category's stored counter onRewarded raises by 3. Added text is drawn to a bitmap and placed on
 * full_picture as an ImageView that scaleAndRotate lets the user drag, pinch-zoom and rotate. The
 * done button captures full_picture into finalBitmap before SaveShareActivity opens, and most
 * views, adapters and preferences are public static fields shared at class level.
 */
package com.example.gamingavatarapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

/**
 * Runs the editor screen and also acts as listener for the ad manager and for rewarded video ads.
 * Among those callbacks only onRewarded and onRewardedVideoAdClosed have bodies; the rest are
 * empty.
 */
public class MakerActivity extends AppCompatActivity implements WebelinxAdManager.AdManagerListener, RewardedVideoAdListener {

    /**
     * Container that receives each added text image and is captured whole by done. The delete
     * button never removes its first child, only later ones.
     */
    public static ConstraintLayout full_picture;
    ImageView back, done, show_hide, add_text, delete, add_sticker, random;
    /**
     * categories shows the keys from list_c and items shows the adapter of one category; init
     * gives both a horizontal LinearLayoutManager.
     */
    public static RecyclerView categories, items;
    AdapterCategories adapter_c;
    /**
     * One adapter per category in list_c order, so adapter_1 pairs with list_1 and counter u_1.
     * onRewarded replaces one of them with a new instance instead of updating the old one.
     */
    public static AdapterItems adapter_1,adapter_2,adapter_3,adapter_4,adapter_5,adapter_6,adapter_7,adapter_8,adapter_9,adapter_10,adapter_11,adapter_12,adapter_13;
    /**
     * Layered canvas whose layers list is indexed 0 to 12 in list_c order; predefined clears all
     * thirteen entries and refills indices 0, 2, 3 and 4.
     */
    public static AvatarHolder avatarHolder;

    /**
     * list_c holds the thirteen category keys, list_1 to list_13 hold drawable field names per
     * category, and sticker_list and font_list feed the sticker and text dialogs; all are created
     * in init and filled in getLists.
     */
    ArrayList<String> list_c, list_1, list_2, list_3, list_4, list_5, list_6, list_7, list_8, list_9, list_10, list_11, list_12, list_13, sticker_list, font_list;
    /**
     * Filled by makeColors with 65 opaque colors and handed to AdapterColor each time the text
     * dialog opens.
     */
    ArrayList<Integer> color_list;
    /**
     * holder_width and holder_height come from displaySize and size every layer bitmap and every
     * text image. Within this class text_color is only read and current_layer is only set to 0.
     */
    public static int text_color, current_layer, holder_height, holder_width;

    /**
     * Snapshot of full_picture, stored by the done button just before SaveShareActivity is
     * started.
     */
    public static Bitmap finalBitmap;
    /**
     * Private preferences file "MyPref"; it keeps the counters under the keys "u_1" to "u_13",
     * read in onCreate and written in onRewarded.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    /**
     * Per-category counters passed to the matching AdapterItems. Each starts from its stored
     * value, or from the integer resource of the same name when nothing is stored yet.
     */
    int u_1, u_2, u_3, u_4, u_5, u_6, u_7, u_8, u_9, u_10, u_11, u_12, u_13;

    /**
     * Kept static, so the dialog built by the sticker button can be reached outside the listener
     * that creates it; each tap replaces it.
     */
    public static AlertDialog stickerDialog;
    /**
     * Read as the base typeface of new text before the chosen style is applied on top of it.
     */
    public static Typeface fontTypeface;

    /**
     * Created once in onCreate. It is reloaded after every close, so a fresh ad is requested each
     * time one is dismissed.
     */
    public static RewardedVideoAd mRewardedVideoAd;
    RelativeLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so the no-title flag and
        // the fullscreen flags come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_maker);

        // The counters are read here, before setAdapters, because every AdapterItems receives its
        // counter value when it is constructed.
        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        u_1 = sharedPreferences.getInt("u_1", getResources().getInteger(R.integer.u_1));
        u_2 = sharedPreferences.getInt("u_2", getResources().getInteger(R.integer.u_2));
        u_3 = sharedPreferences.getInt("u_3", getResources().getInteger(R.integer.u_3));
        u_4 = sharedPreferences.getInt("u_4", getResources().getInteger(R.integer.u_4));
        u_5 = sharedPreferences.getInt("u_5", getResources().getInteger(R.integer.u_5));
        u_6 = sharedPreferences.getInt("u_6", getResources().getInteger(R.integer.u_6));
        u_7 = sharedPreferences.getInt("u_7", getResources().getInteger(R.integer.u_7));
        u_8 = sharedPreferences.getInt("u_8", getResources().getInteger(R.integer.u_8));
        u_9 = sharedPreferences.getInt("u_9", getResources().getInteger(R.integer.u_9));
        u_10 = sharedPreferences.getInt("u_10", getResources().getInteger(R.integer.u_10));
        u_11 = sharedPreferences.getInt("u_11", getResources().getInteger(R.integer.u_11));
        u_12 = sharedPreferences.getInt("u_12", getResources().getInteger(R.integer.u_12));
        u_13 = sharedPreferences.getInt("u_13", getResources().getInteger(R.integer.u_13));

        // The order matters. displaySize sets the sizes used by layer bitmaps, init creates the
        // lists that makeColors and getLists fill, setAdapters needs the filled lists, and
        // predefined at the end needs both the lists and avatarHolder.
        displaySize();
        init();
        makeColors();
        onClick();
        getLists();
        setAdapters();

        // The screen opens on the first category: list_1 is shown in the items row and
        // current_layer is 0, which is the first branch in onRewarded.
        categories.setAdapter(adapter_c);
        items.setAdapter(adapter_1);
        current_layer = 0;

        // The banner AdView is built in code as SMART_BANNER and its load request is sent before
        // it is attached to the banner layout.
        MobileAds.initialize(this, getApplicationContext().getString(R.string.AdMobAppID));
        banner = findViewById(R.id.banner);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.bannerAd));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        banner.addView(adView);

        // This activity is the rewarded ad's listener, so onRewarded and onRewardedVideoAdClosed
        // below receive its events.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // The manager is built for its side effect; the listener is registered only when
        // getInstance then returns a non-null instance.
        new WebelinxAdManager(this, false);

        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }

        predefined();
    }

    /**
     * Requests a rewarded ad with the reward unit id from resources and a new request. It is
     * called from onCreate and again after each close.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.AdMobReward),
                new AdRequest.Builder().build());
    }

    /**
     * Fills the static holder sizes from the full display width; predefined calls it again if
     * either size is still 0.
     */
    public void displaySize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        holder_width = size.x;
        // Height keeps an 850 to 720 ratio to the width, multiplying before dividing so integer
        // division truncates only once: a width of 1080 gives 918000 / 720 = 1275.
        holder_height = (size.x * 850) / 720;
    }

    /**
     * Binds the views and creates every list empty; getLists and makeColors fill them later, so
     * they must not run before this method.
     */
    private void init() {
        back = findViewById(R.id.back);
        done = findViewById(R.id.done);
        show_hide = findViewById(R.id.hide_show);
        add_text = findViewById(R.id.add_text);
        delete = findViewById(R.id.delete);
        add_sticker = findViewById(R.id.add_sticker);
        random = findViewById(R.id.random);
        categories = findViewById(R.id.categories);
        items = findViewById(R.id.items);
        // Both rows scroll horizontally, and the layout managers are built with the application
        // context instead of the activity.
        categories.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        items.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        avatarHolder = findViewById(R.id.avatarHolder);

        list_c = new ArrayList<>();
        list_1 = new ArrayList<>();
        list_2 = new ArrayList<>();
        list_3 = new ArrayList<>();
        list_4 = new ArrayList<>();
        list_5 = new ArrayList<>();
        list_6 = new ArrayList<>();
        list_7 = new ArrayList<>();
        list_8 = new ArrayList<>();
        list_9 = new ArrayList<>();
        list_10 = new ArrayList<>();
        list_11 = new ArrayList<>();
        list_12 = new ArrayList<>();
        list_13 = new ArrayList<>();
        sticker_list = new ArrayList<>();
        color_list = new ArrayList<>();
        font_list = new ArrayList<>();

        full_picture = findViewById(R.id.full_picture);
    }

    private void onClick() {

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadBitmapFromView renders full_picture with all its children, including added
                // text images, at its current size. The result is stored in the static field
                // before the next screen starts.
                finalBitmap = Bitmap.createBitmap(loadBitmapFromView(full_picture));
                Intent intent = new Intent(MakerActivity.this, SaveShareActivity.class);
                startActivity(intent);
                // The ad is requested after startActivity, under the same Back placement string
                // that the back button and onBackPressed use.
                WebelinxAdManager.getInstance().showAd(getString(R.string.Back));
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the ad, then finishes; the hardware back key takes the same path in
                // onBackPressed.
                WebelinxAdManager.getInstance().showAd(getString(R.string.Back));
                finish();
            }
        });

        show_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of categories decides the branch, and items is always switched
                // with it. The arrow icon turns to 90 degrees when the rows are hidden and to 270
                // when they are shown.
                if (categories.getVisibility() == View.VISIBLE) {
                    categories.setVisibility(View.GONE);
                    items.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(MakerActivity.this, R.anim.move_hide);
                    categories.setAnimation(animation);
                    items.setAnimation(animation);
                    show_hide.setRotation(90);
                } else {
                    categories.setVisibility(View.VISIBLE);
                    items.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(MakerActivity.this, R.anim.move_show);
                    categories.setAnimation(animation);
                    items.setAnimation(animation);
                    show_hide.setRotation(270);
                }
            }
        });

        add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new text dialog on every tap, so style, color and font choices start
                // fresh each time.
                AlertDialog.Builder builder = new AlertDialog.Builder(MakerActivity.this);

                // Inflating against the content view with attachToRoot false gives the dialog
                // layout its layout params without adding it to the activity's views.
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.text_dialog, viewGroup, false);
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();

                final EditText text_input = dialogView.findViewById(R.id.text_input);

                ImageView normal = dialogView.findViewById(R.id.normal);
                ImageView bold = dialogView.findViewById(R.id.bold);
                ImageView italic = dialogView.findViewById(R.id.italic);
                ImageView bold_italic = dialogView.findViewById(R.id.bold_italic);
                final ImageView normal_checked = dialogView.findViewById(R.id.normal_checked);
                final ImageView bold_checked = dialogView.findViewById(R.id.bold_checked);
                final ImageView italic_checked = dialogView.findViewById(R.id.italic_checked);
                final ImageView bold_italic_checked = dialogView.findViewById(R.id.bold_italic_checked);
                // The four style buttons act as a radio group: each shows its own checkmark and
                // hides the other three, and the done button reads back whichever checkmark is
                // visible.
                normal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        normal_checked.setVisibility(View.VISIBLE);
                        bold_checked.setVisibility(View.GONE);
                        italic_checked.setVisibility(View.GONE);
                        bold_italic_checked.setVisibility(View.GONE);
                    }
                });
                bold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        normal_checked.setVisibility(View.GONE);
                        bold_checked.setVisibility(View.VISIBLE);
                        italic_checked.setVisibility(View.GONE);
                        bold_italic_checked.setVisibility(View.GONE);
                    }
                });
                italic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        normal_checked.setVisibility(View.GONE);
                        bold_checked.setVisibility(View.GONE);
                        italic_checked.setVisibility(View.VISIBLE);
                        bold_italic_checked.setVisibility(View.GONE);
                    }
                });
                bold_italic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        normal_checked.setVisibility(View.GONE);
                        bold_checked.setVisibility(View.GONE);
                        italic_checked.setVisibility(View.GONE);
                        bold_italic_checked.setVisibility(View.VISIBLE);
                    }
                });

                // Both rows reuse the same color_list and font_list built at startup, so the
                // choices are the same in every dialog.
                RecyclerView color_holder = dialogView.findViewById(R.id.color_holder);
                color_holder.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false));
                color_holder.setAdapter(new AdapterColor(v.getContext(), color_list));

                RecyclerView font_holder = dialogView.findViewById(R.id.font_holder);
                font_holder.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false));
                font_holder.setAdapter(new AdapterFont(v.getContext(), font_list));

                ImageView doneMakeText = dialogView.findViewById(R.id.done);
                doneMakeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input only closes the dialog and adds nothing to full_picture.
                        if (TextUtils.isEmpty(text_input.getText().toString())) {
                            alertDialog.dismiss();
                        } else {
                            TextView textView = new TextView(MakerActivity.this);
                            textView.setText(text_input.getText().toString());
                            // text_color and fontTypeface are read at the moment done is tapped,
                            // so they hold whatever value they have then.
                            textView.setTextColor(text_color);
                            textView.setTypeface(fontTypeface);
                            // Checked in order normal, bold, italic, bold-italic. If no checkmark
                            // is visible the text keeps fontTypeface unchanged.
                            if (normal_checked.getVisibility() == View.VISIBLE)
                                textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                            else if (bold_checked.getVisibility() == View.VISIBLE)
                                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                            else if (italic_checked.getVisibility() == View.VISIBLE) {
                                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                                // Only the two italic styles get one trailing space, which widens
                                // the measured text and so the bitmap made from it.
                                textView.setText(textView.getText() + " ");
                            } else if (bold_italic_checked.getVisibility() == View.VISIBLE) {
                                textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                                textView.setText(textView.getText() + " ");
                            }

                            ImageView myImageView = new ImageView(MakerActivity.this);
                            // The ImageView fills the whole holder size and uses MATRIX scaling,
                            // so the matrix set by scaleAndRotate alone decides where the small
                            // text bitmap sits inside that area.
                            myImageView.setScaleType(ImageView.ScaleType.MATRIX);
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                    holder_width,
                                    holder_height);
                            myImageView.setLayoutParams(layoutParams);
                            Bitmap bmp = convertViewToBitmap(textView);
                            // Height is a fifth of holder_height and width keeps the text's aspect
                            // ratio. For a 200 by 50 text bitmap with holder_height 1275: 200 *
                            // 1275 / 50 = 5100, then / 5 = 1020 wide and 1275 / 5 = 255 tall.
                            myImageView.setImageBitmap(Bitmap.createScaledBitmap(bmp, (bmp.getWidth() * holder_height / bmp.getHeight()) / 5, holder_height / 5, true));

                            // Each image gets its own scaleAndRotate, so each keeps a separate
                            // matrix. addView appends it last, so the delete button removes it
                            // first.
                            myImageView.setOnTouchListener(new scaleAndRotate());
                            full_picture.addView(myImageView);

                            alertDialog.dismiss();

                        }
                    }
                });

                ImageView cancelMakeText = dialogView.findViewById(R.id.cancel);
                cancelMakeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                // The dialog is shown only after every listener and adapter is set.
                alertDialog.show();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count above 1 keeps child 0 in place. The last child is hidden and then
                // removed, so repeated taps remove views from the newest backwards until only the
                // first is left.
                if (full_picture.getChildCount() > 1) {
                    full_picture.getChildAt(full_picture.getChildCount() - 1).setVisibility(View.GONE);
                    full_picture.removeView(full_picture.getChildAt(full_picture.getChildCount() - 1));
                } else
                    Toast.makeText(MakerActivity.this, "There is nothing to delete.", Toast.LENGTH_SHORT).show();
            }
        });

        add_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MakerActivity.this);

                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.sticker_dialog, viewGroup, false);
                builder.setView(dialogView);
                // Stored in the static stickerDialog, replacing any earlier one, so the close
                // button and outside code can dismiss the current dialog.
                stickerDialog = builder.create();

                ImageView close = dialogView.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stickerDialog.dismiss();
                    }
                });

                RecyclerView sticker_holder = dialogView.findViewById(R.id.sticker_holder);
                // A horizontal GridLayoutManager with span 3 lays the stickers out in three rows
                // that scroll sideways.
                sticker_holder.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.HORIZONTAL, false));
                sticker_holder.setAdapter(new AdapterSticker(getApplicationContext(), sticker_list));

                stickerDialog.show();
            }
        });

        random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the random fill, which also empties every layer that predefined does not
                // refill.
                predefined();
            }
        });
    }

    /**
     * Clears all thirteen avatar layers and then starts four asynchronous Glide loads that fill
     * layers 0, 2, 3 and 4 from random entries of list_1, list_3, list_4 and list_5. Each callback
     * writes its layer and invalidates avatarHolder on its own, so the layers can appear in any
     * order.
     */
    private void predefined() {
        // Nine of the thirteen layers stay null after this method.
        for (int i = 0; i < 13; i++)
            avatarHolder.layers.set(i, null);
        // createScaledBitmap rejects a width or height of 0, so the sizes are recomputed if they
        // have not been set yet.
        if (holder_height == 0 || holder_width == 0)
            displaySize();

        Random random = new Random();
        int a;

        // nextInt needs a positive bound, so each list used here must hold at least one entry.
        a = random.nextInt(list_1.size());
        // The stored name loses its first two characters before the lookup, so an entry such as
        // "p_bgd_01" is looked up as the drawable "bgd_01". The resulting id is handed to Glide,
        // which delivers the result later on the main thread.
        Glide.with(getApplicationContext()).load(getApplicationContext().getResources().getIdentifier(list_1.get(a).substring(2), "drawable", getApplicationContext().getPackageName())).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The cast expects a BitmapDrawable. The bitmap is scaled to the full holder size
                // so every layer lines up with the others.
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                avatarHolder.layers.set(0, Bitmap.createScaledBitmap(bitmap, holder_width, holder_height, true));
                avatarHolder.invalidate();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure, for instance when the trimmed name matches no drawable, the layer
                // falls back to bgd_01 decoded directly and scaled the same way.
                avatarHolder.layers.set(0, Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bgd_01), holder_width, holder_height, true));
                avatarHolder.invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        // Same pattern for layer 2 from list_3, with skin_01 as the fallback.
        a = random.nextInt(list_3.size());
        Glide.with(getApplicationContext()).load(getApplicationContext().getResources().getIdentifier(list_3.get(a).substring(2), "drawable", getApplicationContext().getPackageName())).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                avatarHolder.layers.set(2, Bitmap.createScaledBitmap(bitmap, holder_width, holder_height, true));
                avatarHolder.invalidate();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                avatarHolder.layers.set(2, Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.skin_01), holder_width, holder_height, true));
                avatarHolder.invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        // Same pattern for layer 3 from list_4, with eyes_01 as the fallback.
        a = random.nextInt(list_4.size());
        Glide.with(getApplicationContext()).load(getApplicationContext().getResources().getIdentifier(list_4.get(a).substring(2), "drawable", getApplicationContext().getPackageName())).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                avatarHolder.layers.set(3, Bitmap.createScaledBitmap(bitmap, holder_width, holder_height, true));
                avatarHolder.invalidate();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                avatarHolder.layers.set(3, Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.eyes_01), holder_width, holder_height, true));
                avatarHolder.invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        // Same pattern for layer 4 from list_5, with body_01 as the fallback. list_5 also holds
        // "delete" at index 0, so the draw can pick that entry.
        a = random.nextInt(list_5.size());
        Glide.with(getApplicationContext()).load(getApplicationContext().getResources().getIdentifier(list_5.get(a).substring(2), "drawable", getApplicationContext().getPackageName())).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                avatarHolder.layers.set(4, Bitmap.createScaledBitmap(bitmap, holder_width, holder_height, true));
                avatarHolder.invalidate();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                avatarHolder.layers.set(4, Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.body_01), holder_width, holder_height, true));
                avatarHolder.invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Renders a detached view to a bitmap. The UNSPECIFIED measure specs let the view take its
     * natural size, and the layout call gives it bounds so the drawing cache has a size before it
     * is read.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. It returns null when the
     * width or height is 0, for example before the first layout pass.
     */
    public Bitmap loadBitmapFromView(View v) {
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap b = null;
        if (width > 0 && height > 0) {
            b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Lays the view out at its own size at the origin, so drawing starts at the bitmap's
            // top-left corner.
            v.layout(0, 0, v.getWidth(), v.getHeight());
            v.draw(c);
        }
        return b;
    }

    private void getLists() {
        // Reads every field name of R.drawable by reflection. Java does not fix the order of
        // getFields, so the order of items within each list follows whatever order that call
        // returns.
        Field[] drawables = R.drawable.class.getFields();

        // The position of each key here is the layer index used by avatarHolder and by onRewarded,
        // for example c_skin is 2.
        list_c.add("c_bgd");
        list_c.add("c_flame");
        list_c.add("c_skin");
        list_c.add("c_eyes");
        list_c.add("c_body");
        list_c.add("c_beard");
        list_c.add("c_smoker");
        list_c.add("c_hair");
        list_c.add("c_mask");
        list_c.add("c_glasses");
        list_c.add("c_hat");
        list_c.add("c_helmet");
        list_c.add("c_headphones");

        // "delete" is added before the scan, so it sits at index 0 in these ten lists; list_1,
        // list_3 and list_4 get no such entry.
        list_2.add("delete");
        list_5.add("delete");
        list_6.add("delete");
        list_7.add("delete");
        list_8.add("delete");
        list_9.add("delete");
        list_10.add("delete");
        list_11.add("delete");
        list_12.add("delete");
        list_13.add("delete");

        // The first pattern that matches wins, and contains matches anywhere in the name. Names
        // with "banner" also go into sticker_list, and a name matching none of the patterns is
        // ignored.
        for (Field f : drawables) {
            if (f.getName().contains("p_bgd_"))
                list_1.add(f.getName());
            else if (f.getName().contains("p_flame_"))
                list_2.add(f.getName());
            else if (f.getName().contains("p_skin_"))
                list_3.add(f.getName());
            else if (f.getName().contains("p_eyes_"))
                list_4.add(f.getName());
            else if (f.getName().contains("p_body_"))
                list_5.add(f.getName());
            else if (f.getName().contains("p_beard_"))
                list_6.add(f.getName());
            else if (f.getName().contains("p_smoker_"))
                list_7.add(f.getName());
            else if (f.getName().contains("p_hair_"))
                list_8.add(f.getName());
            else if (f.getName().contains("p_mask_"))
                list_9.add(f.getName());
            else if (f.getName().contains("p_glasses_"))
                list_10.add(f.getName());
            else if (f.getName().contains("p_hat_"))
                list_11.add(f.getName());
            else if (f.getName().contains("p_helmet_"))
                list_12.add(f.getName());
            else if (f.getName().contains("p_headphones_"))
                list_13.add(f.getName());
            else if (f.getName().contains("font"))
                font_list.add(f.getName());
            else if (f.getName().contains("sticker_"))
                sticker_list.add(f.getName());
            else if (f.getName().contains("banner"))
                sticker_list.add(f.getName());
        }
    }

    /**
     * Pairs every list with its counter; it must run after getLists, since the adapters are given
     * the lists as they are then.
     */
    private void setAdapters() {
        adapter_c = new AdapterCategories(this, list_c);
        adapter_1 = new AdapterItems(this, list_1, u_1);
        adapter_2 = new AdapterItems(this, list_2, u_2);
        adapter_3 = new AdapterItems(this, list_3, u_3);
        adapter_4 = new AdapterItems(this, list_4, u_4);
        adapter_5 = new AdapterItems(this, list_5, u_5);
        adapter_6 = new AdapterItems(this, list_6, u_6);
        adapter_7 = new AdapterItems(this, list_7, u_7);
        adapter_8 = new AdapterItems(this, list_8, u_8);
        adapter_9 = new AdapterItems(this, list_9, u_9);
        adapter_10 = new AdapterItems(this, list_10, u_10);
        adapter_11 = new AdapterItems(this, list_11, u_11);
        adapter_12 = new AdapterItems(this, list_12, u_12);
        adapter_13 = new AdapterItems(this, list_13, u_13);
    }

    /**
     * Each channel steps 255, 175, 95, 15 and stops at -65, giving 4 values and 4 * 4 * 4 = 64
     * colors from light to dark. Black is appended last, for 65 in all.
     */
    public void makeColors() {
        for (int i = 255; i > 0; i -= 80)
            for (int j = 255; j > 0; j -= 80)
                for (int k = 255; k > 0; k -= 80) {
                    color_list.add(Color.argb(255, i, j, k));
                }
        color_list.add(Color.argb(255, 0, 0, 0));
    }

    /**
     * Touch handler that moves, scales and rotates one ImageView through its image matrix. One
     * finger drags, and two fingers pinch-zoom around their midpoint and rotate around the view's
     * centre. Every move is applied to the matrix saved when the gesture or second finger began,
     * not added onto the previous move.
     */
    public static class scaleAndRotate implements View.OnTouchListener {

        private static final int NONE = 0;
        private static final int DRAG = 1;
        private static final int ZOOM = 2;
        /**
         * matrix is the live transform; savedMatrix is its copy taken at the start of a drag or
         * pinch.
         */
        private Matrix matrix = new Matrix();
        private Matrix savedMatrix = new Matrix();
        private int mode = NONE;
        private PointF start = new PointF();
        private PointF mid = new PointF();
        /**
         * Finger distance when the second finger went down; it is the divisor for the zoom factor.
         */
        private float oldDist = 1f;
        private float oldRotation = 0f;
        /**
         * Only checked for null: set on a second finger down, cleared on every down and up, it
         * turns rotation on while two fingers are down.
         */
        private float[] lastEvent = null;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            ImageView imageView = (ImageView) view;
            // ACTION_MASK strips the pointer index bits so second-finger events match the POINTER
            // cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    // A new drag starts from the current transform and the first finger's
                    // position.
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    lastEvent = null;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one of two fingers ends the gesture, so the remaining finger does
                    // not drag until a new ACTION_DOWN.
                    mode = NONE;
                    lastEvent = null;
                    break;

                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    lastEvent = null;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // Pinch zoom starts only when the fingers are more than 10 pixels apart.
                    // Closer fingers still record the rotation start, but mode stays DRAG.
                    oldDist = spacing(event);
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix);
                        midPoint(mid, event);
                        mode = ZOOM;
                    }
                    lastEvent = new float[4];
                    lastEvent[0] = event.getX(0);
                    lastEvent[1] = event.getX(1);
                    lastEvent[2] = event.getY(0);
                    lastEvent[3] = event.getY(1);
                    // The start angle is recorded in every case, so rotation later is measured
                    // from this moment.
                    oldRotation = rotation(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    float newRot;
                    if (mode == DRAG) {
                        // The drag is the finger's offset from the start point, applied to the
                        // saved matrix, so moving 30 pixels right gives a 30-pixel shift whatever
                        // happened in between.
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    } else if (mode == ZOOM && event.getPointerCount() == 2) {
                        float newDist = spacing(event);
                        matrix.set(savedMatrix);
                        if (newDist > 10f) {
                            // The scale is the ratio of the current to the starting finger
                            // distance: fingers 100 pixels apart spread to 150 give a scale of 1.5
                            // around the midpoint.
                            float scale = (newDist / oldDist);
                            matrix.postScale(scale, scale, mid.x, mid.y);
                        }

                        if (lastEvent != null) {
                            newRot = rotation(event);
                            // The change in angle is applied around the view's centre. For fingers
                            // at (0,0) and (100,0) the start angle is 180; if they move to (0,0)
                            // and (100,100) the new angle is -135, so r is -315, the same turn as
                            // 45 degrees.
                            float r = newRot - oldRotation;
                            matrix.postRotate(r, imageView.getMeasuredWidth() / 2f, imageView.getMeasuredHeight() / 2f);
                        }
                    }
                    break;
            }

            // The matrix is set after every event, and returning true keeps the rest of the
            // gesture's events coming to this listener.
            imageView.setImageMatrix(matrix);
            return true;
        }

        /**
         * Straight-line distance between the first two pointers, in pixels.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Writes the midpoint of the first two pointers into the given point instead of returning
         * a new one.
         */
        private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        /**
         * Angle in degrees of the line from the second pointer to the first, from atan2, so it
         * lies between -180 and 180.
         */
        private float rotation(MotionEvent event) {
            double delta_x = (event.getX(0) - event.getX(1));
            double delta_y = (event.getY(0) - event.getY(1));
            double radians = Math.atan2(delta_y, delta_x);
            return (float) Math.toDegrees(radians);
        }
    }

    @Override
    protected void onDestroy() {
        // The rewarded ad is held statically, so it lets go of this activity here.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same path as the back button: request the ad, then finish.
        WebelinxAdManager.getInstance().showAd(getString(R.string.Back));
        finish();
    }

    /**
     * This and the other empty callbacks below are required by the two listener interfaces and
     * take no action.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests the next ad as soon as one closes, so another is loading before the user asks
        // for it.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
    @Override
    public void onInterstitialClose(String placement) {
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Adds 3 to the counter of the category chosen by current_layer, stores it under the same key
     * that onCreate reads, and shows a rebuilt adapter for that category in the items row.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        editor = sharedPreferences.edit();
        // A current_layer outside 0 to 12 matches no branch: no counter changes, yet the toast
        // still shows and the empty editor is applied.
        if (current_layer == 0) {
            u_1 += 3;
            editor.putInt("u_1", u_1);
            adapter_1 = new AdapterItems(MakerActivity.this, list_1, u_1);
            items.setAdapter(adapter_1);
        }else if (current_layer == 1){
            u_2+=3;
            editor.putInt("u_2",u_2);
            adapter_2 = new AdapterItems(MakerActivity.this, list_2, u_2);
            items.setAdapter(adapter_2);
        } else if (current_layer == 2){
            u_3+=3;
            editor.putInt("u_3",u_3);
            adapter_3 = new AdapterItems(MakerActivity.this, list_3, u_3);
            items.setAdapter(adapter_3);
        } else if (current_layer == 3) {
            u_4+=3;
            editor.putInt("u_4", u_4);
            adapter_4 = new AdapterItems(MakerActivity.this, list_4, u_4);
            items.setAdapter(adapter_4);
        } else if (current_layer == 4){
            u_5+=3;
            editor.putInt("u_5",u_5);
            adapter_5 = new AdapterItems(MakerActivity.this, list_5, u_5);
            items.setAdapter(adapter_5);
        } else if (current_layer == 5){
            u_6+=3;
            editor.putInt("u_6",u_6);
            adapter_6 = new AdapterItems(MakerActivity.this, list_6, u_6);
            items.setAdapter(adapter_6);
        } else if (current_layer == 6){
            u_7+=3;
            editor.putInt("u_7",u_7);
            adapter_7 = new AdapterItems(MakerActivity.this, list_7, u_7);
            items.setAdapter(adapter_7);
        } else if(current_layer == 7){
            u_8+=3;
            editor.putInt("u_8",u_8);
            adapter_8 = new AdapterItems(MakerActivity.this, list_8, u_8);
            items.setAdapter(adapter_8);
        } else if (current_layer == 8){
            u_9+=3;
            editor.putInt("u_9",u_9);
            adapter_9 = new AdapterItems(MakerActivity.this, list_9, u_9);
            items.setAdapter(adapter_9);
        } else if (current_layer == 9){
            u_10+=3;
            editor.putInt("u_10",u_10);
            adapter_10 = new AdapterItems(MakerActivity.this, list_10, u_10);
            items.setAdapter(adapter_10);
        } else if (current_layer == 10){
            u_11+=3;
            editor.putInt("u_11",u_11);
            adapter_11 = new AdapterItems(MakerActivity.this, list_11, u_11);
            items.setAdapter(adapter_11);
        } else if (current_layer == 11){
            u_12+=3;
            editor.putInt("u_12",u_12);
            adapter_12 = new AdapterItems(MakerActivity.this, list_12, u_12);
            items.setAdapter(adapter_12);
        } else if (current_layer == 12){
            u_13+=3;
            editor.putInt("u_13",u_13);
            adapter_13 = new AdapterItems(MakerActivity.this, list_13, u_13);
            items.setAdapter(adapter_13);
        }
        Toast.makeText(MakerActivity.this, "3 items unlocked!", Toast.LENGTH_SHORT).show();
        // apply writes the change in the background; the counter field and adapter are already
        // updated before this line.
        editor.apply();
    }

    @Override
    public void onInterstitialShow(String placement) {

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerClicked() {

    }

    @Override
    public void onBannerFailedToLoad() {

    }

    @Override
    public void onNativeLoaded(UnifiedNativeAd nativeAd) {

    }

    @Override
    public void onNativeClicked() {

    }
}
