/*
 * Runs Background_Activity under Robolectric and checks the grid of sixteen backgrounds, its
 * column count by screen width, the dialog that writes "bg" to the "PhotoFrame" preferences or
 * sets the home wallpaper, and the share-to-unlock path for the dimmed backgrounds. The helpers
 * build cells through the adapter, click them and idle the main looper so that posted dialogs
 * appear before the assertions.
 */
package com.lorlarel.photoframelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {

    private static ImageView cellImage(GridView grid, int position) {
        // Builds the cell for a position through the adapter and returns its image view.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.img_list);
    }

    private static void tap(GridView grid, int position) {
        // Clicks the adapter-built cell so its own listener runs, then idles the main looper so
        // the dialog it opens is showing.
        grid.getAdapter().getView(position, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        // The same preferences file PhotoFrameRenderer reads "bg" from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PhotoFrame", Context.MODE_PRIVATE);
    }

    @Test
    public void gridShowsSixteenBackgroundsWithTheLastEightDimmed() {
        Activity activity = Robolectric.setupActivity(Background_Activity.class);
        GridView grid = activity.findViewById(R.id.grid_screen);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(16, adapter.getCount());
        assertEquals(2, grid.getNumColumns());
        TextView title = adapter.getView(15, null, grid).findViewById(R.id.listTV);
        assertEquals("Back 16", title.getText().toString());
        // Cells 0..7 are fully opaque and 8..15 are dimmed to alpha 0.2; titles count from 1, so
        // cell 15 reads "Back 16".
        assertEquals(1f, cellImage(grid, 7).getAlpha(), 0f);
        assertEquals(0.2f, cellImage(grid, 8).getAlpha(), 0f);
    }

    @Test
    public void wideScreenGetsThreeColumns() {
        // A 640 x 360 dp screen gives three columns where the default screen gives two.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp");
        Activity activity = Robolectric.setupActivity(Background_Activity.class);
        assertEquals(3, ((GridView) activity.findViewById(R.id.grid_screen)).getNumColumns());
    }

    @Test
    public void openBackgroundSetsTheLiveWallpaperBackgroundOrTheHomeWallpaper() {
        Activity activity = Robolectric.setupActivity(Background_Activity.class);
        GridView grid = activity.findViewById(R.id.grid_screen);

        tap(grid, 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_background_wallpaper).performClick();
        // The stored value is the position plus one: cell 4 gives "5", naming drawable back5 for
        // the renderer.
        assertEquals("5", prefs().getString("bg", null));
        assertEquals("Background is set", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        tap(grid, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_home_wallpaper).performClick();
        // Cell 3 sets drawable back4 as the home wallpaper and leaves "bg" alone.
        assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(R.drawable.back4));
        assertEquals("Wallpaper is set", ShadowToast.getTextOfLatestToast());

        tap(grid, 0);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and keeps the earlier choice of "5".
        assertEquals("5", prefs().getString("bg", null));
    }

    @Test
    public void tenReturnedSharesUnlockTheLockedBackgrounds() {
        Activity activity = Robolectric.setupActivity(Background_Activity.class);
        GridView grid = activity.findViewById(R.id.grid_screen);
        ShadowActivity shadow = shadowOf(activity);
        // The prompt counts the shares left from 10 down to 1; each returned share, even
        // RESULT_CANCELED with request code 101, lowers it, and "purchess" becomes "yes" only
        // after the tenth.
        for (int share = 10; share >= 1; share--) {
            tap(grid, 12);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Share this application " + share + " times to unloak this Background",
                    shadowOf(ask).getMessage().toString());
            // While locked, answering the prompt never sets a background.
            assertNull(prefs().getString("bg", null));
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
            assertEquals(101, chooser.requestCode);
            shadow.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
            assertEquals(share == 1 ? "yes" : "no", prefs().getString("purchess", "no"));
        }
        // Once unlocked, cell 12 is no longer dimmed and selects "13" like any other cell.
        assertEquals(1f, cellImage(grid, 12).getAlpha(), 0f);
        tap(grid, 12);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_background_wallpaper).performClick();
        assertEquals("13", prefs().getString("bg", null));
    }
}
