/*
 * Exercises the avatar maker. Picking categories and items fills or clears entries in the static
 * AvatarHolder.layers list. The text and sticker dialogs add image views after the avatar holder
 * in the full picture, and touches move, scale and turn those views through their image matrix.
 * The top buttons delete, hide the pickers, randomize, capture and close. Layer images finish
 * loading off the main thread, so tests poll with Ui.idleUntil before checking them. Adapters, the
 * current layer, text colour, font and the final bitmap are static on MakerActivity and outlive a
 * single screen, and unlocked counts persist in the MyPref shared preferences.
 */
package com.example.gamingavatarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MakerTest {
    private MakerActivity maker;
    private RecyclerView categories, items;
    private ConstraintLayout picture;

    @Before
    public void open() throws Exception {
        maker = Robolectric.buildActivity(MakerActivity.class).setup().get();
        categories = maker.findViewById(R.id.categories);
        items = maker.findViewById(R.id.items);
        picture = maker.findViewById(R.id.full_picture);
        // A new maker fills a random avatar in layers 0, 2, 3 and 4 in the background. Waiting for
        // all four means each test starts from a loaded avatar.
        Ui.idleUntil(() -> layer(0) != null && layer(2) != null && layer(3) != null && layer(4) != null);
    }

    /**
     * Reads the static layer list shared with the activity. null means the layer is empty.
     */
    static Bitmap layer(int index) {
        return AvatarHolder.layers.get(index);
    }

    /**
     * Idles first so the recycler has bound its rows. The position must already be laid out, or
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    static int shown(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).getVisibility();
    }

    private Dialog tapForDialog(int id) {
        maker.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Picks the first sticker in the grid. Afterwards the picture holds the avatar holder at child
     * 0 and the sticker at child 1, and the dialog has closed itself.
     */
    private ImageView placeSticker() throws Exception {
        Dialog dialog = tapForDialog(R.id.add_sticker);
        Ui.tap(dialog.findViewById(R.id.sticker_holder), 0);
        Ui.idleUntil(() -> picture.getChildCount() == 2);
        assertFalse(dialog.isShowing());
        return (ImageView) picture.getChildAt(1);
    }

    @Test
    public void opensWithARandomAvatarAndTheFirstCategory() {
        // Of the 13 layers, only 0, 2, 3 and 4 may be filled at start.
        for (int i = 0; i < 13; i++)
            assertEquals("layer " + i, i == 0 || i == 2 || i == 3 || i == 4, layer(i) != null);
        assertEquals(MakerActivity.holder_width, layer(0).getWidth());
        assertEquals(MakerActivity.holder_height, layer(0).getHeight());
        assertEquals(13, categories.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shown(categories, 0, R.id.last_clicked));
        assertEquals(View.GONE, shown(categories, 1, R.id.last_clicked));
        assertSame(MakerActivity.adapter_1, items.getAdapter());
        // In the first category, items 0 to 2 are open and item 3 carries the lock mark. This
        // matches the unlocked count of 3 checked for adapter_1 later.
        assertEquals(View.GONE, shown(items, 2, R.id.locked));
        assertEquals(View.VISIBLE, shown(items, 3, R.id.locked));
    }

    @Test
    public void categoryTapShowsItsItemsAndPicksItsLayer() {
        // Category positions are zero based, so row 12 shows adapter_13 and sets current_layer to
        // 12.
        Ui.tap(categories, 12);
        assertSame(MakerActivity.adapter_13, items.getAdapter());
        assertEquals(12, MakerActivity.current_layer);
        assertEquals(View.VISIBLE, shown(categories, 12, R.id.last_clicked));
    }

    @Test
    public void unlockedItemSetsTheLayerAndDeleteRowEmptiesIt() throws Exception {
        // Category 5 starts with a delete row at position 0, so item 1 is its first real part.
        // Tapping row 0 empties layer 5 again and clears item 1's last-clicked mark.
        Ui.tap(categories, 5);
        Ui.tap(items, 1);
        Ui.idleUntil(() -> layer(5) != null);
        assertEquals(MakerActivity.holder_height, layer(5).getHeight());
        assertEquals(View.VISIBLE, shown(items, 1, R.id.last_clicked));
        Ui.tap(items, 0);
        assertNull(layer(5));
        assertEquals(View.GONE, shown(items, 1, R.id.last_clicked));
    }

    @Test
    public void lockedItemWithNoAdLoadedSaysSo() {
        Bitmap before = layer(0);
        // Item 3 is locked and no rewarded ad is loaded, so the tap only shows a toast. Layer 0
        // keeps the very same bitmap instance.
        Ui.tap(items, 3);
        assertEquals("Ad is not ready.", ShadowToast.getTextOfLatestToast());
        assertSame(before, layer(0));
    }

    @Test
    public void rewardUnlocksThreeMoreAndIsKept() {
        Ui.tap(categories, 1);
        // Calls the reward callback directly while category 1 is open. Its unlocked count goes
        // from 3 to 6, so item 4 loses its lock, and 6 is stored under "u_2", the one-based
        // category number.
        maker.onRewarded(null);
        assertEquals("3 items unlocked!", ShadowToast.getTextOfLatestToast());
        assertSame(MakerActivity.adapter_2, items.getAdapter());
        assertEquals(View.GONE, shown(items, 4, R.id.locked));
        assertEquals(6, RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("u_2", 0));
        // A new maker reads the stored counts back: adapter_2 keeps 6, while adapter_1, never
        // rewarded, stays at 3.
        Robolectric.buildActivity(MakerActivity.class).setup();
        assertEquals(6, MakerActivity.adapter_2.unlocked);
        assertEquals(3, MakerActivity.adapter_1.unlocked);
    }

    @Test
    public void addTextPutsTheChosenTextOnThePicture() {
        Dialog dialog = tapForDialog(R.id.add_text);
        // The font is read before picking so the change to the second font can be detected.
        Typeface firstFont = MakerActivity.fontTypeface;
        Ui.tap(dialog.findViewById(R.id.color_holder), 5);
        Ui.tap(dialog.findViewById(R.id.font_holder), 1);
        // Choosing bold hides the normal check mark and shows the bold one.
        dialog.findViewById(R.id.bold).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.normal_checked).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bold_checked).getVisibility());
        assertEquals(maker.color_list.get(5).intValue(), MakerActivity.text_color);
        assertNotSame(firstFont, MakerActivity.fontTypeface);

        ((EditText) dialog.findViewById(R.id.text_input)).setText("GG");
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, picture.getChildCount());
        ImageView text = (ImageView) picture.getChildAt(1);
        // The text is drawn into a bitmap one fifth of the holder height tall, for example 100 for
        // a 500 pixel holder.
        assertEquals(MakerActivity.holder_height / 5, ((BitmapDrawable) text.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void addTextWithNoInputOrCancelOnlyCloses() {
        Dialog dialog = tapForDialog(R.id.add_text);
        // Done with empty input closes the dialog without adding anything, and so does cancel with
        // text typed. In both cases the picture keeps only the avatar holder.
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());
        dialog = tapForDialog(R.id.add_text);
        ((EditText) dialog.findViewById(R.id.text_input)).setText("GG");
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, picture.getChildCount());
    }

    @Test
    public void stickerIsPlacedAndCloseCloses() throws Exception {
        ImageView sticker = placeSticker();
        // A placed sticker is as wide as the avatar holder is tall.
        assertEquals(MakerActivity.holder_height, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getWidth());
        Dialog dialog = tapForDialog(R.id.add_sticker);
        RecyclerView grid = dialog.findViewById(R.id.sticker_holder);
        // The sticker picker lays its grid out in three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, picture.getChildCount());
    }

    /**
     * Builds a touch event from x,y pairs, one pointer per pair, with ids 0, 1 and so on. For
     * example, touch(MOVE, 0, 0, 200, 0) gives pointer 0 at (0,0) and pointer 1 at (200,0). The
     * pointer count is half the array length, so an odd last value is dropped.
     */
    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, and x and
        // y precision are 1. Only the action and the pointers matter to the handler.
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A view as the maker places it: a picture drawn through its matrix. */
    private ImageView placed() {
        // A 100 by 100 bitmap in a view laid out at the same size. Matrix scale type makes
        // getImageMatrix return the matrix the handler edits.
        ImageView view = new ImageView(maker);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 100, 100);
        return view;
    }

    /** Puts one finger at (0, 0), then a second one spread to the right of it. */
    static View.OnTouchListener pinch(ImageView view, float spread) {
        // The handler is called directly on a view outside any layout, so only its own matrix
        // arithmetic is tested.
        View.OnTouchListener handler = new MakerActivity.scaleAndRotate();
        handler.onTouch(view, touch(MotionEvent.ACTION_DOWN, 0, 0));
        // The action packs pointer index 1 into the pointer-down code, as the platform does when a
        // second finger lands.
        handler.onTouch(view, touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, spread, 0));
        return handler;
    }

    static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void placedViewMovesWithOneFinger() throws Exception {
        ImageView sticker = placeSticker();
        // Dragging from (10,10) to (60,40) moves the view by (50,30).
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));
        assertEquals(50f, values(sticker)[Matrix.MTRANS_X], 0.01f);
        assertEquals(30f, values(sticker)[Matrix.MTRANS_Y], 0.01f);
        // A second drag starts from where the first one left the view.
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 5, 0));
        assertEquals(55f, values(sticker)[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void twoFingersScaleAroundTheirMidpointAndTurn() {
        ImageView view = placed();
        View.OnTouchListener handler = pinch(view, 100);
        // The fingers go from 100 to 200 pixels apart, a scale of 2 about the start midpoint x =
        // 50. The translation then becomes 50 × (1 − 2) = −50.
        handler.onTouch(view, touch(MotionEvent.ACTION_MOVE, 0, 0, 200, 0));
        float[] v = values(view);
        assertEquals(2f, v[Matrix.MSCALE_X], 0.001f);
        assertEquals(-50f, v[Matrix.MTRANS_X], 0.01f);
        // The second finger moves to (0,100): still 100 pixels away, so scale 1, but turned 90
        // degrees. That puts cos 90 = 0 in MSCALE_X and sin 90 = 1 in MSKEW_Y.
        handler.onTouch(view, touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 100));
        v = values(view);
        assertEquals(0f, v[Matrix.MSCALE_X], 0.001f);
        assertEquals(1f, v[Matrix.MSKEW_Y], 0.001f);
        // Lifting a finger ends the gesture: a later move changes nothing.
        handler.onTouch(view, touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 0, 100));
        handler.onTouch(view, touch(MotionEvent.ACTION_MOVE, 300, 300));
        assertTrue(Arrays.equals(v, values(view)));
    }

    @Test
    public void fingersCloserThanTenPixelsKeepDragging() {
        ImageView view = placed();
        // Fingers only 5 pixels apart do not start a pinch. Moving the first finger to x = 20 then
        // drags the view by 20 and leaves scale at 1.
        View.OnTouchListener handler = pinch(view, 5);
        handler.onTouch(view, touch(MotionEvent.ACTION_MOVE, 20, 0, 25, 0));
        float[] v = values(view);
        assertEquals(1f, v[Matrix.MSCALE_X], 0.001f);
        assertEquals(20f, v[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void deleteRemovesTheLastPlacedViewThenSaysNothingIsLeft() throws Exception {
        // The first delete removes the sticker. The second finds only the avatar holder, which is
        // never deleted, and shows a toast instead.
        placeSticker();
        maker.findViewById(R.id.delete).performClick();
        assertEquals(1, picture.getChildCount());
        maker.findViewById(R.id.delete).performClick();
        assertEquals("There is nothing to delete.", ShadowToast.getTextOfLatestToast());
        assertTrue(picture.getChildAt(0) instanceof AvatarHolder);
    }

    @Test
    public void arrowHidesAndShowsBothPickers() {
        // When hiding, the arrow turns to 90 degrees and an animation is set on the items list.
        // When showing again, it turns to 270 degrees.
        View arrow = maker.findViewById(R.id.hide_show);
        arrow.performClick();
        assertEquals(View.GONE, categories.getVisibility());
        assertEquals(View.GONE, items.getVisibility());
        assertNotNull(items.getAnimation());
        assertEquals(90f, arrow.getRotation(), 0f);
        arrow.performClick();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(270f, arrow.getRotation(), 0f);
    }

    @Test
    public void randomMakesANewAvatar() throws Exception {
        Ui.tap(categories, 7);
        Ui.tap(items, 1);
        Ui.idleUntil(() -> layer(7) != null);
        // Layer 0 is cleared by hand, so the wait below only passes once random has loaded a new
        // avatar. Random must also empty layer 7, which was set just before.
        AvatarHolder.layers.set(0, null);
        maker.findViewById(R.id.random).performClick();
        assertNull(layer(7));
        Ui.idleUntil(() -> layer(0) != null && layer(2) != null && layer(3) != null && layer(4) != null);
    }

    @Test
    public void doneCapturesThePictureForSaveShare() {
        // Cleared first, so the size checks prove done made a new capture at the picture's size.
        MakerActivity.finalBitmap = null;
        maker.findViewById(R.id.done).performClick();
        assertEquals(picture.getWidth(), MakerActivity.finalBitmap.getWidth());
        assertEquals(picture.getHeight(), MakerActivity.finalBitmap.getHeight());
        assertEquals(SaveShareActivity.class.getName(), shadowOf(maker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backButtonAndKeyClose() {
        maker.findViewById(R.id.back).performClick();
        assertTrue(maker.isFinishing());
        MakerActivity other = Robolectric.buildActivity(MakerActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void listsHoldEachCategorysPartsFontsAndStickers() {
        ArrayList<ArrayList<String>> lists = new ArrayList<>(Arrays.asList(maker.list_1, maker.list_2, maker.list_3,
                maker.list_4, maker.list_5, maker.list_6, maker.list_7, maker.list_8, maker.list_9, maker.list_10,
                maker.list_11, maker.list_12, maker.list_13));
        assertEquals(13, maker.list_c.size());
        for (int i = 0; i < 13; i++) {
            // Each category label has a two-character prefix before its name. Categories 0, 2 and
            // 3 have four parts and no delete row. The others have "delete" first, then four
            // parts.
            String category = maker.list_c.get(i).substring(2);
            ArrayList<String> list = lists.get(i);
            boolean hasDelete = i != 0 && i != 2 && i != 3;
            assertEquals(category, hasDelete, "delete".equals(list.get(0)));
            assertEquals(category, hasDelete ? 5 : 4, list.size());
            for (String item : list.subList(hasDelete ? 1 : 0, list.size())) {
                assertTrue(item, item.startsWith("p_" + category + "_"));
                // After the leading "p_" is dropped, each part must name a drawable. getIdentifier
                // returns 0 when no such resource exists.
                assertTrue(item, maker.getResources().getIdentifier(item.substring(2), "drawable", maker.getPackageName()) != 0);
            }
        }
        for (int i = 0; i < 12; i++)
            assertEquals(String.format("font%02d", i + 1), maker.font_list.get(i));
        assertEquals(12, maker.font_list.size());
        // Compared as sets, so the sticker order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("sticker_01", "sticker_02", "sticker_03", "sticker_04")), new HashSet<>(maker.sticker_list));
    }

    @Test
    public void sixtyFiveColoursFromWhiteToBlack() {
        // All 65 colours are distinct. They start at white, then (255,255,175), end at black, and
        // have (15,15,15) just before it.
        ArrayList<Integer> colours = maker.color_list;
        assertEquals(65, colours.size());
        assertEquals(65, new HashSet<>(colours).size());
        assertEquals(Color.WHITE, colours.get(0).intValue());
        assertEquals(Color.rgb(255, 255, 175), colours.get(1).intValue());
        assertEquals(Color.rgb(15, 15, 15), colours.get(63).intValue());
        assertEquals(Color.BLACK, colours.get(64).intValue());
    }
}
