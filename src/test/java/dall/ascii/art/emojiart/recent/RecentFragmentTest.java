/*
 * Drives the recent list of MainActivity end to end: it posts emoji art through
 * CreateEmojiActivity, checks that the list shows posts newest first and loads further pages on
 * scroll, pulls to refresh, then uses a row's copy, share and favorite buttons and checks that an
 * empty post is refused. `main` is shared by every helper. `open` selects the recent screen and
 * returns its list. `post` moves the clock on by a second before each post, so timestamps strictly
 * rise and the order is fixed. `pull` refreshes by touch and drawing, and `texts` reads every
 * adapter item.
 */
package dall.ascii.art.emojiart.recent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dall.ascii.art.MainActivity;
import dall.ascii.art.R;
import dall.ascii.art.TestUtil;
import dall.ascii.art.emojiart.activities.CreateEmojiActivity;
import dall.ascii.art.favorite.data.FavoriteRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentFragmentTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly set-up
     * activity.
     */
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void postsPagesAndRefreshes() throws Exception {
        // Later than any item other tests stored, so ours are the newest.
        SystemClock.setCurrentTimeMillis(1L << 40);
        // The add button's click only records the intent for CreateEmojiActivity; that intent is
        // reused for every post below.
        open().getRootView().findViewById(R.id.fab_add).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        for (int i = 1; i < 13; i++) {
            // A post that is accepted finishes the create activity.
            assertTrue(post(create, "" + i).isFinishing());
        }
        RecyclerView list = open();
        // Only ten of the twelve posts are loaded, newest first, so a page holds ten items.
        assertEquals("[12, 11, 10, 9, 8, 7, 6, 5, 4, 3]", texts(list).toString());
        // Scrolling to the tenth item and idling the main looper lets the list load the next page,
        // which holds the two oldest posts.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Items stored by other tests are older and may follow ours, so only the first twelve are
        // compared.
        assertEquals("[12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1]",
                texts(list).subList(0, 12).toString());

        // A new post stays out of the list until a refresh; the refresh returns "13" at the top.
        post(create, "13");
        // The size after this refresh is kept to show later that the refused empty post added
        // nothing.
        int count = pull(list).size();
        assertEquals("13", texts(list).get(0));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Rows in this list hide their delete button.
        assertEquals(View.GONE, row.findViewById(R.id.btn_delete).getVisibility());
        row.findViewById(R.id.img_copy).performClick();
        assertEquals("13", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText());
        row.findViewById(R.id.img_share).performClick();
        // Sharing starts a chooser whose wrapped send intent carries the row's text.
        assertEquals("13", ((Intent) shadowOf(main).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        row.findViewById(R.id.img_favorite).performClick();
        // Favorites list newest first, so the one just added is at index 0.
        assertEquals("13", new FavoriteRepository(main).getAll().get(0).getText());

        // With empty input the activity stays open, and the input shows an error instead.
        CreateEmojiActivity empty = post(create, "");
        assertFalse(empty.isFinishing());
        assertNotNull(((EditText) empty.findViewById(R.id.edit_input)).getError());
        assertEquals(count, pull(list).size());
    }

    private RecyclerView open() {
        shadowOf(main).clickMenuItem(R.id.menu_recent);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) main.findViewById(R.id.recycle_view);
    }

    private CreateEmojiActivity post(Intent create, String content) {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000);
        CreateEmojiActivity a = Robolectric.buildActivity(CreateEmojiActivity.class, create)
                .setup().get();
        ((EditText) a.findViewById(R.id.edit_input)).setText(content);
        a.findViewById(R.id.btn_submit).performClick();
        return a;
    }

    // Pulls the list down as a finger does; Robolectric never advances the drawing time, so the
    // spinner's animation, whose end calls the refresh listener, is given no duration.
    private List<String> pull(RecyclerView list) throws Exception {
        // The refresh gesture only begins when the list is scrolled to its top.
        list.scrollToPosition(0);
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        // A pull made while a refresh is still running starts no new one, so any earlier refresh
        // must end first.
        TestUtil.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !layout.isRefreshing();
            }
        });
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // The events all sit at x 9 and move through y 0, 200 and 400, so the finger goes
            // down, drags 400 px and lifts, which is far enough to start a refresh.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 9, 200 * i, 0));
        }
        layout.getChildAt(1).getAnimation().setDuration(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(),
                Bitmap.Config.ARGB_8888));
        // Drawing the layout steps its animations, and the zero-length one runs to its end. Idling
        // the looper then runs the refresh and the list update it posts.
        layout.draw(canvas);
        layout.draw(canvas);
        shadowOf(Looper.getMainLooper()).idle();
        return texts(list);
    }

    private List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is bound for every position, so items off screen are read as well as
            // the attached rows.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(R.id.txt_content)).getText()
                    .toString());
        }
        return texts;
    }
}
