/*
 * Drives PhotoFrameRenderer's callbacks directly, with null GL arguments, to check that the first
 * frame loads the default background "1" and that a later frame follows a new "bg" and clears the
 * "boxchange" flag after reloading the faces.
 */
package com.lorlarel.photoframelivewallpaper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameRendererTest {

    @Test
    public void rendererPicksUpANewBackgroundAndReloadsChangedPhotos() throws Exception {
        // Only two of the six photos exist: the other faces show none and drawing goes on.
        File photoDir = new File(Environment.getExternalStorageDirectory(), "MyApp/Photo");
        photoDir.mkdirs();
        for (int i = 1; i <= 2; i++) {
            FileOutputStream out = new FileOutputStream(new File(photoDir, "box" + i + ".jpg"));
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("PhotoFrame", Context.MODE_PRIVATE);
        PhotoFrameRenderer renderer = new PhotoFrameRenderer(context);
        renderer.onSurfaceCreated(null, null);
        // A 480 x 800 surface takes the ratio-below-one branch of the projection.
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
        assertEquals("1", renderer.shownBg);

        // Both keys change in one commit, so a single frame must handle both.
        prefs.edit().putString("bg", "7").putString("boxchange", "true").commit();
        renderer.onDrawFrame(null);
        assertEquals("7", renderer.shownBg);
        assertEquals("false", prefs.getString("boxchange", null));
    }
}
