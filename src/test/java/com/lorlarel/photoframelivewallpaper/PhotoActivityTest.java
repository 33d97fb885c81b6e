/*
 * Runs Photo_Activity under Robolectric and checks the photo slots: slots show any existing box
 * files at start, a slot's change button starts a chooser around a cropping ACTION_PICK, and the
 * returned bitmap is saved as that slot's box file, shown, and flagged through "boxchange" for the
 * renderer. Native graphics give real JPEG encoding, so saved pixels can be checked.
 */
package com.lorlarel.photoframelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {
    private final File photoDir = new File(Environment.getExternalStorageDirectory(), "MyApp/Photo");

    private static Bitmap shown(Activity activity, int imageId) {
        // An empty slot holds a BitmapDrawable with no bitmap, so this answers null instead of
        // failing.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageId)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoIsSavedForItsSlotShownAndFlagged() throws Exception {
        photoDir.mkdirs();
        // A 20 x 20 box1.jpg is written before launch so slot 1 shows a picture and slot 2 does
        // not.
        FileOutputStream out = new FileOutputStream(new File(photoDir, "box1.jpg"));
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Photo_Activity activity = Robolectric.setupActivity(Photo_Activity.class);
        assertNotNull(shown(activity, R.id.img_back1));
        assertNull(shown(activity, R.id.img_back2));

        activity.findViewById(R.id.btn_change3).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The request code is the slot number, and the crop asks for a square of 200 pixels.
        assertEquals(3, picker.requestCode);
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("true", pick.getStringExtra("crop"));
        assertEquals(200, pick.getIntExtra("outputX", 0));
        assertEquals(1, pick.getIntExtra("aspectY", 0));

        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        // The photo is read back from disk, proving box3.jpg was written for slot 3.
        Bitmap saved = BitmapFactory.decodeFile(new File(photoDir, "box3.jpg").getPath());
        assertEquals(200, saved.getWidth());
        int pixel = saved.getPixel(100, 100);
        // JPEG is lossy, so red is checked against a margin rather than exactly.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16);
        // The slot shows the very bitmap from the result rather than a copy decoded from disk.
        assertSame(photo, shown(activity, R.id.img_back3));
        // "boxchange" is what makes the renderer reload its faces on the next frame.
        assertEquals("true", activity.getSharedPreferences("PhotoFrame", Context.MODE_PRIVATE)
                .getString("boxchange", null));
    }

    @Test
    public void theFirstPickedPhotoIsSavedWhenThePhotoFolderDoesNotExistYet() {
        // The folder is absent, so saving must create it.
        assertTrue(!photoDir.exists());
        Photo_Activity activity = Robolectric.setupActivity(Photo_Activity.class);
        activity.findViewById(R.id.btn_change2).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(200, BitmapFactory.decodeFile(new File(photoDir, "box2.jpg").getPath()).getWidth());
    }

    @Test
    public void aPickerThatAnswersWithoutACroppedPictureToasts() {
        Photo_Activity activity = Robolectric.setupActivity(Photo_Activity.class);
        activity.findViewById(R.id.btn_change1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Uri.parse("content://media/external/images/media/1")));
        assertEquals("Can not find image crop app", ShadowToast.getTextOfLatestToast());
        assertNull(shown(activity, R.id.img_back1));
    }
}
