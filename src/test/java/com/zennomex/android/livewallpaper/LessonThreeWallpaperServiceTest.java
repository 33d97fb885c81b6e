/*
 * Checks that LessonThreeWallpaperService's engine draws with PhotoFrameRenderer only on devices
 * reporting OpenGL ES 2.0 or later, and that the package declares the live wallpaper with
 * SettingActivity as its settings screen, which must show some content.
 */
package com.zennomex.android.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import android.view.ViewGroup;

import com.lorlarel.photoframelivewallpaper.PhotoFrameRenderer;
import com.lorlarel.photoframelivewallpaper.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LessonThreeWallpaperServiceTest {

    /** Creates the engine on a device that reports the given GL ES version; answers its renderer. */
    private static Object rendererOnDeviceWithGlEs(int reqGlEsVersion) {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo configuration = new ConfigurationInfo();
        // The high 16 bits are the major version and the low 16 the minor: 0x00020000 is 2.0 and
        // 0x00010001 is 1.1.
        configuration.reqGlEsVersion = reqGlEsVersion;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(configuration);
        WallpaperService service = Robolectric.setupService(LessonThreeWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // GLSurfaceView keeps its renderer in the private mRenderer field, which stays null when
        // setRenderer was never called.
        Object renderer = ReflectionHelpers.getField(
                ReflectionHelpers.getField(engine, "glSurfaceView"), "mRenderer");
        // Destroyed before returning so each call leaves no engine or GL thread behind.
        engine.onDestroy();
        return renderer;
    }

    @Test
    public void engineDrawsWithPhotoFrameRendererOnlyOnGlEs2() {
        assertTrue(rendererOnDeviceWithGlEs(0x00020000) instanceof PhotoFrameRenderer);
        // On a 1.1 device the engine sets no renderer at all.
        assertNull(rendererOnDeviceWithGlEs(0x00010001));
    }

    @Test
    public void liveWallpaperIsDeclaredWithItsSettingsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving by the wallpaper service action within this package, with meta-data, finds the
        // declared service; WallpaperInfo then parses its wallpaper description and throws if that
        // is missing.
        ResolveInfo resolved = context.getPackageManager().resolveService(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName()),
                PackageManager.GET_META_DATA);
        WallpaperInfo info = new WallpaperInfo(context, resolved);
        assertEquals(LessonThreeWallpaperService.class.getName(), info.getServiceName());
        assertEquals(SettingActivity.class.getName(), info.getSettingsActivity());

        Activity settings = Robolectric.setupActivity(SettingActivity.class);
        ViewGroup content = settings.findViewById(android.R.id.content);
        // The settings screen must have inflated a view into its content area.
        assertNotNull(content.getChildAt(0));
    }
}
