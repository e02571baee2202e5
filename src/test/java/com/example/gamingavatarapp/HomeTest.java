/*
 * Drives the launch screen, the home screen and the privacy policy screen under Robolectric. Each
 * test builds an activity, clicks a view or calls a callback directly, then reads the shadow
 * activity for the next started intent, the latest dialog or the last permission request. Timed
 * steps are advanced with the looper clock instead of real waiting. The link check and the native
 * ad check are shared with the save screen through Ui.
 */
package com.example.gamingavatarapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit makes a new HomeTest for each test method, so every test gets its own home screen.
     * setup() runs the lifecycle through resume, so views and click listeners already exist.
     */
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    @Test
    public void splashOpensHomeAfterItsTimerAndIgnoresBack() {
        LoadActivity splash = Robolectric.buildActivity(LoadActivity.class).setup().get();
        splash.onBackPressed();
        // Ten seconds of looper time must not be enough, and pressing back must not have started
        // or skipped anything. One more second, eleven in all, crosses the splash timer.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startOpensTheMaker() {
        home.findViewById(R.id.start).performClick();
        assertEquals(MakerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateAppViewsTheAppLink() {
        home.findViewById(R.id.rate_app).performClick();
        Ui.openedLink(home, R.string.link_to_app);
    }

    @Test
    public void moreAppsAsksFirst() {
        home.findViewById(R.id.more_apps).performClick();
        // getLatestDialog returns the most recently shown dialog. The cast holds because the title
        // and button lookups below only work on an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("See more apps?", shadowOf(dialog).getTitle().toString());
        // The neutral button only dismisses. Idling lets the dismissal run, and no activity may
        // have started.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.more_apps).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second tap shows a fresh dialog. Its positive button is the only one that opens the
        // account link.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Ui.openedLink(home, R.string.link_to_google_acc);
    }

    @Test
    public void privacyPolicyShowsClickableLinksAndBackCloses() {
        home.findViewById(R.id.privacy_policy).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is passed along, so the policy screen is built exactly as the home
        // screen asked.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        for (int id : new int[]{R.id.txtPrivacyPolicyBody, R.id.txtPrivacyPolicyLink}) {
            TextView text = policy.findViewById(id);
            assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
            Spanned spanned = (Spanned) text.getText();
            // Each text view must hold exactly one URLSpan, and the LinkMovementMethod checked
            // above is what makes that span respond to taps.
            assertEquals(1, spanned.getSpans(0, spanned.length(), URLSpan.class).length);
        }
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void bannerStaysWhenNoNativeAdAndANativeAdReplacesIt() {
        assertTrue(((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);
        // The check runs after setup, when the screen has already asked for a native ad and got
        // none.
        Ui.nativeAdReplacesBanner(home);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void interstitialCloseAsksForStorage() {
        // The tag value plays no part. Closing an interstitial must request both storage
        // permissions, in this order, with request code 1.
        home.onInterstitialClose("any");
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void reformatTextKeepsShortTextCutsLongTextAndEmptiesNull() {
        CharSequence shortText = "Play";
        // A text whose length equals the limit comes back as the same instance. A limit of 3 keeps
        // "Pla" and appends "...", and null gives an empty string.
        assertSame(shortText, home.reformatText(shortText, 4));
        assertEquals("Pla...", home.reformatText(shortText, 3));
        assertEquals("", home.reformatText(null, 3));
    }
}
