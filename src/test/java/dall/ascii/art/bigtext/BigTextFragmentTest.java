/*
 * Runs the big text screen end to end. It opens the screen from MainActivity's menu and computes
 * the expected rendering of "Hi" for every font straight from the asset files. Then it types the
 * text and checks each row, the empty view and the favorite button, and checks that clearing the
 * input empties the list.
 */
package dall.ascii.art.bigtext;

import static dall.ascii.art.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;
import dall.ascii.art.*;
import dall.ascii.art.favorite.data.FavoriteRepository;
import dall.ascii.art.util.StreamUtils;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/**
 * The tall screen lets the list lay out a child for every font, which getChildAt depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BigTextFragmentTest {
    @Test
    public void rendersHiInEveryFont() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_big_text);
        // The menu click only records an intent, so the activity is built from it explicitly.
        Activity a = Robolectric.buildActivity(BigFontActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView list = a.findViewById(R.id.recycle_view);
        final View empty = a.findViewById(R.id.empty_view);
        final List<String> want = new ArrayList<>();
        for (String f : a.getAssets().list("bigtext")) {
            // Each match is one entry of the font file, and group 2 holds its rows.
            Matcher m = StreamUtils.pattern.matcher(StreamUtils.readText(a.getAssets().open("bigtext/" + f)));
            List<String[]> g = new ArrayList<>();
            while (m.find()) {
                g.add(m.group(2).split("\n"));
            }
            String s = "";
            // Row r of entry 7 goes beside row r of entry 8, followed by a newline; entry 8 is
            // expected to have at least as many rows as entry 7.
            for (int r = 0; r < g.get(7).length; r++) {
                s += g.get(7)[r] + g.get(8)[r] + "\n";
            }
            want.add(s);
        }
        EditText input = a.findViewById(R.id.edit_input);
        input.setText("Hi");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // There is one adapter item per font file, and want has one string per file.
                return list.getAdapter().getItemCount() == want.size();
            }
        });
        // Lets the list lay out the new items before their views are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < want.size(); i++) {
            assertEquals(want.get(i), ((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        assertEquals(View.GONE, empty.getVisibility());
        list.getChildAt(1).findViewById(R.id.img_favorite).performClick();
        // The favorite just added is the newest row, so getAll returns it first.
        assertEquals(want.get(1), new FavoriteRepository(a).getAll().get(0).getText());
        input.setText("");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Empty input must leave no lines and show the empty view again.
                return list.getAdapter().getItemCount() == 0 && empty.getVisibility() == View.VISIBLE;
            }
        });
    }
}
