/*
 * Checks that the art list on MainActivity's first screen shows each piece in assets/image.txt
 * exactly once, in file order, including after a pause and resume. It also checks that the copy
 * button copies the piece and shows a "Copied" toast. The expected pieces are group 2 of each
 * match of StreamUtils.pattern.
 */
package dall.ascii.art.list;

import static dall.ascii.art.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import dall.ascii.art.*;
import dall.ascii.art.util.StreamUtils;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen lets every piece be an attached child, so the child count equals the item count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AsciiArtFragmentTest {
    @Test
    public void listsPiecesOnceAndCopies() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        final RecyclerView list = a.findViewById(R.id.recycle_view);
        Matcher m = StreamUtils.pattern.matcher(StreamUtils.readText(a.getAssets().open("image.txt")));
        final List<String> pieces = new ArrayList<>();
        while (m.find()) {
            pieces.add(m.group(2));
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == pieces.size();
            }
        });
        // Resuming may queue a reload, and a reload must not add the pieces twice.
        c.pause().resume();
        // queued after any reload on AsyncTask's serial executor
        final FutureTask<Void> last = new FutureTask<>(new Thread(), null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // It finishes only after every task queued before it on the serial executor has
                // run.
                return last.isDone();
            }
        });
        // Results posted back to the main thread land only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
        // An equal count shows that the reload replaced the list rather than appending to it.
        assertEquals(pieces.size(), list.getChildCount());
        for (int i = 0; i < pieces.size(); i++) {
            assertEquals(pieces.get(i), ((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        list.getChildAt(1).findViewById(R.id.img_copy).performClick();
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pieces.get(1), cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
