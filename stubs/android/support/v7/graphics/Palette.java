// Stand-in for the support Palette: the swatch is the most frequent opaque colour of the bitmap
// (colours grouped by their top four bits per channel), computed off the main thread.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class Palette {
    private final Swatch swatch;

    Palette(Swatch swatch) {
        this.swatch = swatch;
    }

    public static void generateAsync(final Bitmap bitmap, final PaletteAsyncListener listener) {
        new AsyncTask<Void, Void, Palette>() {
            @Override
            protected Palette doInBackground(Void... params) {
                return generate(bitmap);
            }

            @Override
            protected void onPostExecute(Palette palette) {
                listener.onGenerated(palette);
            }
        }.execute();
    }

    static Palette generate(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        Integer best = null;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) < 128) {
                continue;
            }
            // Unlike the support Palette, which quantises the colours and picks target swatches,
            // this keeps one bucket per top four bits of each channel. For example, 0xFF3A7BC4
            // falls in 0x3070C0, whose swatch becomes 0xFF3878C8.
            int key = pixel & 0xF0F0F0;
            Integer count = counts.get(key);
            counts.put(key, count == null ? 1 : count + 1);
            if (best == null || counts.get(key) > counts.get(best)) {
                best = key;
            }
        }
        return new Palette(best == null ? null : new Swatch(0xFF000000 | best | 0x080808));
    }

    /** The most frequent colour's swatch, or null when the bitmap has no opaque pixel. */
    public Swatch a() {
        return swatch;
    }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static final class Swatch {
        /** rgb */
        public final int a;

        Swatch(int rgb) {
            this.a = rgb;
        }
    }
}
