/*
 * Turns a laid-out view into an ARGB bitmap on a chosen background, and writes bitmaps to files as
 * PNG.
 */
package dall.ascii.art;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Draws the laid-out view on the given background colour.
     */
    public static Bitmap capture(View view, int backgroundColour) {
        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling first gives the background colour to the view's transparent parts, since
        // view.draw paints only what the view itself draws.
        canvas.drawColor(backgroundColour);
        view.draw(canvas);
        return bitmap;
    }

    public static void save(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closing in finally releases the file even when compress throws.
            out.close();
        }
    }
}
