/*
 * Checks the save and share screen, which shows MakerActivity.finalBitmap. Saving inserts the
 * picture into the media store once, watched through the shadow content resolver, then shows a
 * timed spinner and a saved mark. Without storage permission it asks instead, and a failed write
 * is reported. Sharing saves first and wraps a send intent in a chooser. The other tests cover the
 * screen's links, back actions and native ad rule.
 */
package com.example.gamingavatarapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    private SaveShareActivity screen;
    private View progress, saved;

    @Before
    public void open() {
        // The bitmap is static and read when the screen is built, so it must be set before
        // setup(). A new 72 by 85 one for each test keeps results apart.
        MakerActivity.finalBitmap = Bitmap.createBitmap(72, 85, Bitmap.Config.ARGB_8888);
        screen = Robolectric.buildActivity(SaveShareActivity.class).setup().get();
        progress = screen.findViewById(R.id.progressView);
        saved = screen.findViewById(R.id.saved);
    }

    /**
     * The shadow resolver records every insert, so counting its insert statements counts saves.
     */
    private ShadowContentResolver store() {
        return shadowOf(screen.getContentResolver());
    }

    /**
     * Grants only WRITE_EXTERNAL_STORAGE. With it, these tests see the save go ahead to the media
     * store insert.
     */
    private void grant() {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void saveAddsThePictureOnceThenShowsSpinnerAndSavedMark() {
        // The screen shows the very same bitmap instance it was given.
        assertSame(MakerActivity.finalBitmap, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageHolder)).getDrawable()).getBitmap());
        grant();
        tap(R.id.save);
        assertEquals(1, store().getInsertStatements().size());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The spinner lasts about two seconds, then the saved mark shows for one more second and
        // is hidden.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, saved.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, saved.getVisibility());
        // A second save inserts no new row, since the picture already has a URI, but it still runs
        // the spinner.
        tap(R.id.save);
        assertEquals(1, store().getInsertStatements().size());
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @Test
    public void saveWithoutPermissionAsksForStorage() {
        tap(R.id.save);
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Without permission nothing is inserted.
        assertEquals(0, store().getInsertStatements().size());
    }

    @Test
    public void storageFailureSaysSoAndNothingIsMarkedSaved() {
        grant();
        // Attaches a stream to the URI the first insert is expected to get. Its close fails, so
        // the write fails after the insert.
        store().registerOutputStream(Uri.parse("content://media/external/images/media/1"), new OutputStream() {
            @Override
            public void write(int b) {
            }

            @Override
            public void close() throws IOException {
                throw new IOException("no space");
            }
        });
        tap(R.id.save);
        // On failure the screen shows a toast, hides the spinner and leaves mUri null, so nothing
        // counts as saved.
        assertEquals("Something is wrong with your storage.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertNull(screen.mUri);
    }

    @Test
    public void shareSavesFirstAndOffersAChooser() {
        grant();
        // Share saves through the same path first, which is why exactly one insert is expected.
        tap(R.id.share);
        assertEquals(1, store().getInsertStatements().size());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The send intent streams the media store URI kept from the save.
        assertEquals(screen.mUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(screen.mUri.toString().startsWith("content://media/"));
    }

    @Test
    public void rateAppViewsTheAppLink() {
        tap(R.id.rate_app);
        Ui.openedLink(screen, R.string.link_to_app);
    }

    @Test
    public void newProjectStartsHomeAsANewTask() {
        tap(R.id.new_project);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly these two, so home starts in a fresh task that replaces the
        // old screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void backButtonAndKeyClose() {
        tap(R.id.back);
        assertTrue(screen.isFinishing());
        SaveShareActivity other = Robolectric.buildActivity(SaveShareActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void bannerStaysWhenNoNativeAdAndANativeAdReplacesIt() {
        // Runs the shared native ad check from Ui on this screen.
        Ui.nativeAdReplacesBanner(screen);
    }
}
