/*
 * Runs More_Activity under Robolectric and checks that each of the eight tiles opens its own store
 * listing and that the tiles' zoom-in and zoom-out animations hand over to each other when one
 * ends. Frames are held back so the endless zooming does not keep the looper busy.
 */
package com.lorlarel.photoframelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.animation.Transformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /** Frames come only as the clock moves, as on a device: the tiles' zooming never ends. */
    @Before
    public void framesFollowTheClock() {
        // A paused choreographer delivers frames only when the clock moves, so idling the looper
        // cannot loop on the repeating animations.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void eachTileOpensItsOwnListing() {
        More_Activity activity = Robolectric.setupActivity(More_Activity.class);
        int[] tiles = { R.id.img_photo, R.id.img_flower, R.id.img_fruit, R.id.img_message,
                R.id.img_snow, R.id.img_birthday, R.id.img_cracked, R.id.img_mehandi };
        Set<String> listings = new HashSet<String>();
        for (int tile : tiles) {
            activity.findViewById(tile).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
            listings.add(intent.getDataString());
        }
        // Collecting into a set proves no two tiles share a listing: eight clicks must give eight
        // distinct URLs.
        assertEquals(tiles.length, listings.size());
    }

    @Test
    public void tilesZoomOutWhenZoomingInEndsAndBack() {
        More_Activity activity = Robolectric.setupActivity(More_Activity.class);
        View tile = activity.findViewById(R.id.img_mehandi);
        assertSame(activity.zoomIn, tile.getAnimation());
        Transformation transformation = new Transformation();
        // A transformation at 0 starts the animation and one at 60000 ms is far past its end,
        // which fires its end listener.
        activity.zoomIn.getTransformation(0, transformation);
        activity.zoomIn.getTransformation(60000, transformation);
        assertSame(activity.zoomOut, tile.getAnimation());
        activity.zoomOut.getTransformation(0, transformation);
        activity.zoomOut.getTransformation(60000, transformation);
        // Another tile shows zoomIn again, so all tiles share the same two animation objects.
        assertSame(activity.zoomIn, activity.findViewById(R.id.img_photo).getAnimation());
    }
}
