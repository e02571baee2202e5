/*
 * Holds steps used by more than one test class. They poll the main looper until a background
 * condition holds, tap a RecyclerView row by adapter position, check a started view intent against
 * a string resource, and feed fake native ads through a screen's ad listener. Each helper fails
 * through a JUnit assertion rather than returning a result.
 */
package com.example.gamingavatarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.concurrent.Callable;

/** Test helper: waits for Glide's background loads, taps list rows, checks the native ad rule. */
class Ui {
    /**
     * Runs up to 1000 rounds of idling the looper plus a 10 ms sleep, about ten seconds. The sleep
     * gives background loads time to post their results. The final assert turns a timeout into a
     * test failure.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    static void tap(RecyclerView list, int position) {
        // Scrolls and idles first so the row has a view holder. Idling after the click runs any
        // work the click posted.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's last started activity is a view intent on the given link string. */
    static void openedLink(Activity screen, int link) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(screen.getString(link), intent.getDataString());
    }

    /**
     * Only the headline, body and call to action getters return fixed values here, and the call to
     * action is null.
     */
    static UnifiedNativeAd ad(final String headline) {
        return new UnifiedNativeAd() {
            public String getHeadline() { return headline; }
            public String getBody() { return "Body"; }
            public String getCallToAction() { return null; }
        };
    }

    /** No native ad hides its holder and keeps the banner; a delivered one replaces the banner. */
    static void nativeAdReplacesBanner(Activity screen) {
        ViewGroup holder = screen.findViewById(R.id.nativeAdHolder);
        View banner = screen.findViewById(R.id.banner);
        // getNativeAd posts its empty answer to the main looper, so idling delivers it before the
        // visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, holder.getVisibility());
        // The cast requires the screen itself to be the ad manager listener.
        WebelinxAdManager.AdManagerListener listener = (WebelinxAdManager.AdManagerListener) screen;
        // The headline is cut to 30 characters plus "...": "A headline longer than thirty " is
        // exactly 30 characters including the trailing space.
        listener.onNativeLoaded(ad("A headline longer than thirty characters"));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals("A headline longer than thirty ...", ((TextView) holder.findViewById(R.id.contentad_headline)).getText().toString());
        listener.onNativeLoaded(ad("Second"));
        // A second ad replaces the first, so the holder still has one child.
        assertEquals(1, holder.getChildCount());
    }
}
