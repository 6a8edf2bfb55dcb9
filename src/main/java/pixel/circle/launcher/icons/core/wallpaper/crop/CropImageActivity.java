/*
 * Runs the crop screen. onCreate decodes the source, computes the centred crop rectangle once and
 * shows a copy with that rectangle outlined; saveAndApply later reuses the same source and
 * rectangle. The area cannot be moved, and only Done or Cancel end the screen. The result code
 * tells the caller whether saving and applying succeeded.
 */
package pixel.circle.launcher.icons.core.wallpaper.crop;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import pixel.circle.launcher.icons.R;

/**
 * Shows the image given as the intent data with the largest centred area of the aspect_x:aspect_y
 * ratio framed. Done crops to that area, scales it down to at most max_x by max_y, writes it as PNG
 * to the "output" uri, sets it as the wallpaper and finishes; Cancel finishes without a change.
 */
public class CropImageActivity extends Activity {
    /**
     * The decoded original, kept unmarked so the saved crop carries no frame.
     */
    private Bitmap source;
    private Rect cropRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // The data uri is read as a file path, so it has to be a file uri.
        source = BitmapFactory.decodeFile(getIntent().getData().getPath());
        // Missing aspect extras default to 1:1, a square.
        cropRect = cropArea(source.getWidth(), source.getHeight(),
                getIntent().getIntExtra("aspect_x", 1), getIntent().getIntExtra("aspect_y", 1));

        // The frame is drawn on a mutable copy, because decodeFile may give an immutable bitmap
        // and source must stay clean for saving.
        Bitmap framed = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint frame = new Paint();
        frame.setStyle(Paint.Style.STROKE);
        // The stroke width is one percent of the image width and never below 2 px, e.g. an image
        // 2400 px wide gets 24.
        frame.setStrokeWidth(Math.max(2, source.getWidth() / 100));
        frame.setColor(Color.WHITE);
        new Canvas(framed).drawRect(cropRect, frame);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(framed);

        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveAndApply runs on the main thread, and its result picks the result code.
                setResult(saveAndApply() ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /** The largest rectangle of the aspect ratio that fits the image, centred. */
    static Rect cropArea(int width, int height, int aspectX, int aspectY) {
        int cropWidth = width;
        // First try the full width; long math keeps width * aspectY from overflowing int. E.g.
        // 1000x800 at 16:9 gives a height of 562, which fits.
        int cropHeight = (int) ((long) width * aspectY / aspectX);
        // If that is too tall, use the full height instead, e.g. 1000x400 at 16:9: 562 > 400, so
        // the height is 400 and the width 711.
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectX / aspectY);
        }
        // Halving the slack centres the area; with an odd slack the extra pixel goes to the right
        // or bottom, e.g. 289 gives 144 on the left and 145 on the right.
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    private boolean saveAndApply() {
        // Without max extras the limits equal the crop size, so no scaling happens.
        int maxX = getIntent().getIntExtra("max_x", cropRect.width());
        int maxY = getIntent().getIntExtra("max_y", cropRect.height());
        // scale fits the crop inside both limits and is capped at 1, so a crop is shrunk but never
        // enlarged; e.g. a 2000x1125 crop with limits 1080x1920 gives min(0.54, 1.7) = 0.54.
        float scale = Math.min(1f, Math.min((float) maxX / cropRect.width(), (float) maxY / cropRect.height()));
        // Sizes are rounded with a floor of 1 px, so createBitmap never gets a zero size; the
        // example above gives 1080x608.
        Bitmap cropped = Bitmap.createBitmap(Math.max(1, Math.round(cropRect.width() * scale)),
                Math.max(1, Math.round(cropRect.height() * scale)), Bitmap.Config.ARGB_8888);
        // Draws only cropRect of the source into the whole target, with filtering for the
        // downscale.
        new Canvas(cropped).drawBitmap(source, cropRect, new Rect(0, 0, cropped.getWidth(), cropped.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            Uri output = getIntent().getParcelableExtra("output");
            // The output file is optional; without it, only the wallpaper is set.
            if (output != null) {
                OutputStream out = new FileOutputStream(output.getPath());
                try {
                    cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            }
            WallpaperManager.getInstance(this).setBitmap(cropped);
            return true;
        } catch (IOException e) {
            Crashlytics.logException(e);
            return false;
        }
    }
}
