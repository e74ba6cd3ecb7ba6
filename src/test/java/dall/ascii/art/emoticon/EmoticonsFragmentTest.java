/*
 * Opens the emoticon screen, picks the third category header and checks that its eight emoticons
 * load and that the category name becomes the action-bar subtitle. A tap on an emoticon copies it,
 * a long tap shares it, and the favorite button stores it. Leaving the screen and coming back
 * keeps the chosen category. A second test checks how header titles are derived from names.
 */
package dall.ascii.art.emoticon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dall.ascii.art.MainActivity;
import dall.ascii.art.R;
import dall.ascii.art.TestUtil;
import dall.ascii.art.favorite.data.FavoriteRepository;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmoticonsFragmentTest {
    @Test
    public void choosesCategoryActsOnItemsAndReopensIt() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clickMenuItem(R.id.menu_emoticons);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView headers = (RecyclerView) a.findViewById(R.id.recycle_view_header);
        // Adapter position 2 is the third header.
        View sad = headers.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Sad Faces", ((TextView) sad.findViewById(R.id.txt_name)).getText().toString());
        sad.performClick();
        final RecyclerView items = (RecyclerView) a.findViewById(R.id.recycle_view_content);
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The items arrive later, so the test polls until the chosen category's eight
                // entries are in the adapter.
                return items.getAdapter().getItemCount() == 8;
            }
        });
        assertEquals("Sad Faces", a.getSupportActionBar().getSubtitle());
        View row = items.findViewHolderForAdapterPosition(0).itemView;
        TextView first = (TextView) row.findViewById(R.id.text);
        assertEquals(":-(", first.getText().toString());

        first.performClick();
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
        ClipboardManager cm = (ClipboardManager) a.getSystemService("clipboard");
        assertEquals(":-(", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // A long tap shares through a chooser whose wrapped intent holds the emoticon.
        first.performLongClick();
        Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(":-(", sent.getStringExtra(Intent.EXTRA_TEXT));
        row.findViewById(R.id.img_favorite).performClick();
        assertEquals(":-(", new FavoriteRepository(a).getAll().get(0).getText());

        // Switching to the art screen and back must restore the last chosen category rather than a
        // default.
        shadowOf(a).clickMenuItem(R.id.menu_ascii_art);
        shadowOf(a).clickMenuItem(R.id.menu_emoticons);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sad Faces", a.getSupportActionBar().getSubtitle());
    }

    @Test
    public void formatTitleSplitsCamelCaseBeforeTheFirstDot() {
        // The name is cut at the first dot and split before each capital, with the first letter
        // raised: "happyFaces.xml" gives "happyFaces", then "Happy Faces".
        assertEquals("Happy Faces", EmoticonHeaderAdapter.formatTitle("happyFaces.xml"));
        assertEquals("A", EmoticonHeaderAdapter.formatTitle("a.b.xml"));
        // With no dot the whole name is used, and each capital starts a word: "ABC" gives "A B C".
        assertEquals("A B C", EmoticonHeaderAdapter.formatTitle("ABC"));
    }
}
