/*
 * Tests the emoji screen opened from MainActivity: its tabs, its grid shape, tapping emoji into
 * the input, and copy, share and favorite on that input. It also checks that the pager's page
 * survives switching screens and recreating the activity. pager waits until the ViewPager exists
 * and has an adapter, then idles so its pages are laid out.
 */
package dall.ascii.art.emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import dall.ascii.art.MainActivity;
import dall.ascii.art.R;
import dall.ascii.art.TestUtil;
import dall.ascii.art.favorite.data.FavoriteRepository;
import dall.ascii.art.view.ViewPager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CategoriesEmojiFragmentTest {
    @Test
    public void tapsEmojiIntoInputActsOnItAndReopensLastPage() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clickMenuItem(R.id.menu_emoji);
        ViewPager pager = pager(a);
        // The third tab is expected to read Food.
        assertEquals("Food", ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(2).getText());
        RecyclerView grid = (RecyclerView) pager.getChildAt(0);
        // Five columns per row and ten emoji on the first page.
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(10, grid.getAdapter().getItemCount());
        // Tapped while the input is empty; the later count of exactly one favorite shows that this
        // tap stored nothing.
        a.findViewById(R.id.img_favorite).performClick();

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The first two cells' emoji, appended to the input in tap order.
        String s = "\uD83D\uDE00\uD83D\uDE02";
        assertEquals(s, ((EditText) a.findViewById(R.id.edit_input)).getText().toString());
        a.findViewById(R.id.btn_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService("clipboard");
        assertEquals(s, cm.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.btn_share).performClick();
        // Sharing goes through a chooser, so the text sits in the chooser intent's EXTRA_INTENT.
        Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(s, sent.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.img_favorite).performClick();
        FavoriteRepository f = new FavoriteRepository(a);
        assertEquals(1, f.getAll().size());
        assertEquals(s, f.getAll().get(0).getText());

        // Jumps to the third page without animation so the change takes effect at once.
        pager.setCurrentItem(2, false);
        shadowOf(a).clickMenuItem(R.id.menu_ascii_art);
        shadowOf(a).clickMenuItem(R.id.menu_emoji);
        // The emoji screen comes back as a new fragment, yet it opens on the last page shown.
        assertEquals(2, pager(a).getCurrentItem());
    }

    @Test
    public void restoredPageStillTapsIntoInput() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(c.get()).clickMenuItem(R.id.menu_emoji);
        pager(c.get());
        // recreate destroys the activity and builds a new one from saved state, as a configuration
        // change does; taps on the restored page must reach the new activity's input.
        MainActivity a = c.recreate().get();
        RecyclerView grid = (RecyclerView) pager(a).getChildAt(0);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("\uD83D\uDE00", ((EditText) a.findViewById(R.id.edit_input)).getText().toString());
    }

    private static ViewPager pager(final MainActivity a) throws Exception {
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polled rather than read at once, because the menu's fragment transaction runs
                // only when the looper is idled, and the first idle comes before the first check.
                return ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter() != null;
            }
        });
        // One more idle lets the pager lay out its first page before getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewPager) a.findViewById(R.id.view_pager);
    }
}
