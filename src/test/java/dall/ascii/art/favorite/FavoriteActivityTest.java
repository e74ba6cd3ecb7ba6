/*
 * Covers the favorites screen. The first test stops the activity while its first load is held back
 * on AsyncTask's serial executor, and checks that starting it again still loads the stored item.
 * The second test stars an art piece and a symbol from MainActivity, opens FavoriteActivity
 * through the intent the menu sends, and checks newest-first order, copy on tap, share on long
 * tap, and a delete that lasts after reopening. `rows` waits for the first row to be laid out, and
 * `text` reads an attached child, not an adapter position.
 */
package dall.ascii.art.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import dall.ascii.art.MainActivity;
import dall.ascii.art.R;
import dall.ascii.art.TestUtil;
import dall.ascii.art.favorite.data.FavoriteItem;
import dall.ascii.art.favorite.data.FavoriteRepository;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    private static RecyclerView rows(final Activity a) throws Exception {
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) a.findViewById(R.id.recycle_view)).getChildCount() > 0;
            }
        });
        return (RecyclerView) a.findViewById(R.id.recycle_view);
    }

    private static String text(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void loadCancelledByStopRunsAgainOnStart() throws Exception {
        // The item is stored before the activity exists, so only its load can show it.
        new FavoriteRepository(RuntimeEnvironment.getApplication()).add(new FavoriteItem("kept"));
        final CountDownLatch gate = new CountDownLatch(1);
        // holds AsyncTask's serial executor, so the first load is still queued when onStop cancels it
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    // The interrupt is swallowed; the gate is only ever opened by countDown below.
                    gate.await();
                } catch (InterruptedException e) {
                }
            }
        });
        ActivityController<FavoriteActivity> c = Robolectric.buildActivity(FavoriteActivity.class).setup();
        // Stopping while the load is still queued cancels it, as the note above the executor block
        // says.
        c.pause().stop();
        // Releasing the executor lets the cancelled load run out; only the new load from start may
        // show the item.
        gate.countDown();
        // If start did not load again, rows would find no child and the wait would not succeed.
        assertEquals("kept", text(rows(c.start().resume().get()), 0));
    }

    @Test
    public void starsFromTwoScreensListNewestFirstAndDelete() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity opens on the art list, so its first row is an art piece.
        RecyclerView rv = rows(main);
        String art = text(rv, 0);
        rv.getChildAt(0).findViewById(R.id.img_favorite).performClick();
        // Moving the looper clock on by a second before the next favorite keeps the two timestamps
        // apart; the newest-first checks below rely on that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        shadowOf(main).clickMenuItem(R.id.menu_symbols);
        rv = rows(main);
        // Tapping a symbol puts it into the input, and the activity's favorite button stores the
        // input text.
        rv.getChildAt(0).performClick();
        String symbol = ((TextView) main.findViewById(R.id.edit_input)).getText().toString();
        assertEquals(text(rv, 0), symbol);
        main.findViewById(R.id.img_favorite).performClick();

        shadowOf(main).clickMenuItem(R.id.menu_favorite);
        Intent intent = shadowOf(main).getNextStartedActivity();
        FavoriteActivity fav = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        rv = rows(fav);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The symbol was starred last, so it lists first.
        assertEquals(symbol, text(rv, 0));
        assertEquals(art, text(rv, 1));
        TextView t = rv.getChildAt(1).findViewById(R.id.text);
        t.performClick();
        ClipboardManager cm = (ClipboardManager) fav.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(art, cm.getPrimaryClip().getItemAt(0).getText().toString());
        t.performLongClick();
        Intent sent = shadowOf(fav).getNextStartedActivity();
        // In this screen a long tap sends a plain-text intent directly; the text is an extra on
        // that intent, not on a wrapped one.
        assertEquals("text/plain", sent.getType());
        assertEquals(art, sent.getStringExtra(Intent.EXTRA_TEXT));

        // Row 0 is the symbol; deleting it shrinks the adapter at once, and a fresh activity shows
        // that the row is gone from storage too.
        rv.getChildAt(0).findViewById(R.id.img_delete).performClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        fav = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        rv = rows(fav);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(art, text(rv, 0));
    }
}
