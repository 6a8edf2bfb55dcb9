// Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow declares methods with this
// Android 16 type, which the SDK 35 jar lacks; without it any WallpaperManager call fails to load.
package android.app.wallpaper;

/**
 * Has no members; only its name must resolve when the shadow class loads.
 */
public final class WallpaperDescription {
}
