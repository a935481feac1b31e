package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which the SDK 35 classes lack, so WallpaperManager could not load under the tests without it.
 */
public final class WallpaperDescription {
}
