/*
 * Tests the gallery of saved images, opened from MainActivity's menu. It lists PNG files from
 * AsciiImageWriter.PATH_IMAGE by last-modified time, newest first, and skips other files and
 * folders. The share button sends the file, and delete removes it from the disk and the list.
 * Before each test Glide is reset and the folder deleted, so `png` writes into a fresh folder. The
 * folder is missing when no test writes to it.
 */
package dall.ascii.art.image.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import dall.ascii.art.MainActivity;
import dall.ascii.art.R;
import dall.ascii.art.TestUtil;
import dall.ascii.art.image.converter.AsciiImageWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private final File dir = new File(AsciiImageWriter.PATH_IMAGE);

    @Before
    public void clean() {
        Glide.tearDown();
        delete(dir);
    }

    /**
     * Depth first, so every folder is empty by the time it is deleted. listFiles gives null for a
     * plain or missing file, which ends the recursion.
     */
    private static void delete(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) {
                delete(c);
            }
        }
        f.delete();
    }

    /**
     * The modified time, not the name, decides the list order.
     */
    private File png(String name, long time) throws Exception {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        f.setLastModified(time);
        return f;
    }

    private static Activity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_gallery);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Returns the shared file's name, the last path segment of the stream URI.
     */
    private static String shared(Activity a, RecyclerView rv, int row) {
        rv.getChildAt(row).findViewById(R.id.btn_share).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", sent.getType());
        return ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
    }

    @Test
    public void listsPngsNewestFirstDeletesAndShares() throws Exception {
        // A folder named like a PNG and a text file newer than every image must both be left out,
        // which leaves 3 items.
        new File(dir, "sub.png").mkdirs();
        // The times are 1000, 1100 and 1200 times 10^9 ms, so new, mid and old is the expected
        // order.
        png("old.png", 1000000000000L);
        File mid = png("mid.png", 1100000000000L);
        png("new.png", 1200000000000L);
        png("note.txt", 1300000000000L);
        Activity a = open();
        final RecyclerView rv = a.findViewById(R.id.recycle_view);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("new.png", shared(a, rv, 0));
        assertEquals("mid.png", shared(a, rv, 1));
        // The first thumbnail must have loaded before the delete is tried.
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) rv.getChildAt(0).findViewById(R.id.image_view)).getDrawable() != null;
            }
        });

        // Row 1 is mid.png, so old.png moves up to row 1 afterwards.
        rv.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mid.exists());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("new.png", shared(a, rv, 0));
        assertEquals("old.png", shared(a, rv, 1));
    }

    @Test
    public void missingFolderShowsEmptyView() {
        // clean() has removed the folder, so the gallery shows its empty view.
        assertEquals(View.VISIBLE, open().findViewById(R.id.empty_view).getVisibility());
    }
}
