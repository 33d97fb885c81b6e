package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in its signatures, so on
 * SDK 35 WallpaperManager fails to load without it (robolectric issue 11520). Nothing uses it.
 */
public final class WallpaperDescription {
}
