/*
 * Test-side host gap: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which
 * android-all 15 lacks; without it any WallpaperManager use dies with NoClassDefFoundError.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
