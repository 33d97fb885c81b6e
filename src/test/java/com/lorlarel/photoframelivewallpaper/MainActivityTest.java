/*
 * Runs MainActivity under Robolectric and checks first start (the storage permission request, the
 * six sample photos copied into MyApp/Photo with a .nomedia file, the MyApp/back folder and the ad
 * view), the retry after storage was unmounted, the home buttons, the live wallpaper intents with
 * their fallback, and the share and rate intents. The @Before step makes AsyncTask work run
 * inline, so idling the main looper finishes copying before files are checked.
 */
package com.lorlarel.photoframelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.zennomex.android.livewallpaper.LessonThreeWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The folder PhotoFrameRenderer reads box1..6.jpg from.
     */
    private final File photoDir = new File(Environment.getExternalStorageDirectory(), "MyApp/Photo");

    @Before
    public void runTasksAtOnce() {
        // Runnable::run executes each task's background work at once on the calling thread;
        // results still post to the main looper, hence the idle calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Clicks the view that shows the given text, as a user does. */
    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<View>();
        // Searches the whole window by text; the assertion names the text, so a missing or
        // repeated label points straight at itself.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, views.size());
        views.get(0).performClick();
    }

    @Test
    public void firstStartAsksForStorageAndCopiesTheSamplePhotos() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        for (int i = 1; i <= 6; i++) {
            // A length above zero proves the photo's bytes were written, not only that the file
            // was created.
            assertTrue(new File(photoDir, "box" + i + ".jpg").length() > 0);
        }
        assertTrue(new File(photoDir, ".nomedia").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MyApp/back").isDirectory());
        ViewGroup advertise = activity.findViewById(R.id.advertise);
        assertTrue(advertise.getChildAt(0) instanceof AdView);
    }

    @Test
    public void unmountedStorageOnlyToastsAndThePermissionAnswerRetries() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // With storage unmounted the start only shows the toast and creates no folders.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please, Insert External Storage"));
        assertFalse(photoDir.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Request code 1 with empty arrays is enough to trigger the copy again; the test shows the
        // copy does not depend on the grant result.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(photoDir, "box6.jpg").exists());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, "Background");
        assertEquals(Background_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, "Photo");
        assertEquals(Photo_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, "More apps");
        assertEquals(More_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setWallpaperPreviewsThisLiveWallpaper() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, "Set wallpaper");
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The intent must name this app's LessonThreeWallpaperService as the live wallpaper to
        // preview.
        assertEquals(new ComponentName(activity, LessonThreeWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void setWallpaperFallsBackToTheChooserAndThenGivesUpQuietly() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clearNextStartedActivities();
        // Cleared so the check below sees only the click's activity; with checkActivities on,
        // starting an intent no activity resolves throws instead of being recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(activity, "Set wallpaper");
        // Neither the preview nor the chooser resolves here, and the activity starts nothing
        // without failing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        Intent chooser = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperChooser";
        // Once an activity resolves the chooser action, the same click falls back to starting it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(chooser, picker);
        click(activity, "Set wallpaper");
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void shareSendsTheLinkAndTheAppImageAndRateOpensTheListing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "details?id=com.lorlarel.photoframelivewallpaper"));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI ends in a numeric resource id, which must name the ic_launcher image.
        assertEquals("ic_launcher", activity.getResources().getResourceEntryName(
                Integer.parseInt(image.getLastPathSegment())));

        click(activity, "Rate");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lorlarel.photoframelivewallpaper",
                rate.getDataString());
    }
}
