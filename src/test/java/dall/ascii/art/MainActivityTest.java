/*
 * Robolectric tests of MainActivity's menu. Each fragment item must put its screen in the content
 * container, each other item must start its activity, and the box-drawing grid's cells must cycle
 * through their characters. open clicks an item, runs the main looper so the pending fragment
 * transaction commits, and returns the container's fragment.
 */
package dall.ascii.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import dall.ascii.art.bigtext.BigFontActivity;
import dall.ascii.art.emoji.CategoriesEmojiFragment;
import dall.ascii.art.emojiart.recent.RecentFragment;
import dall.ascii.art.emoticon.EmoticonsFragment;
import dall.ascii.art.favorite.FavoriteActivity;
import dall.ascii.art.figlet.FigletActivity;
import dall.ascii.art.image.gallery.GalleryActivity;
import dall.ascii.art.list.AsciiArtFragment;
import dall.ascii.art.symbol.SymbolFragment;
import dall.ascii.art.view.ArtViewGroup;
import dall.ascii.art.view.BoxDrawingChars;
import dall.ascii.art.view.BoxDrawingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built in a field, so the fresh instance JUnit makes for each test gives every test its own
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Fragment open(int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        // Without idling, the replace committed by show would not have run yet, and the old
        // fragment would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void menuOpensEveryScreen() {
        assertEquals(AsciiArtFragment.class,
                activity.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        // Ascii art comes last, so its check sees a real replace from another screen rather than
        // the initial fragment.
        int[] fragmentItems = {R.id.menu_emoticons, R.id.menu_emoji, R.id.menu_symbols,
                R.id.menu_recent, R.id.menu_box_drawing, R.id.menu_ascii_art};
        Class<?>[] fragments = {EmoticonsFragment.class, CategoriesEmojiFragment.class,
                SymbolFragment.class, RecentFragment.class, BoxDrawingFragment.class, AsciiArtFragment.class};
        for (int i = 0; i < fragmentItems.length; i++) {
            assertEquals(fragments[i], open(fragmentItems[i]).getClass());
        }
        int[] activityItems = {R.id.menu_big_text, R.id.menu_figlet, R.id.menu_favorite, R.id.menu_gallery};
        Class<?>[] activities = {BigFontActivity.class, FigletActivity.class, FavoriteActivity.class,
                GalleryActivity.class};
        for (int i = 0; i < activityItems.length; i++) {
            // The fragment open returns is unused here; the check is on the intent the item
            // started.
            open(activityItems[i]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(activities[i].getName(), started.getComponent().getClassName());
            // Building each target activity from that intent checks that it starts and has a
            // toolbar.
            assertNotNull(Robolectric.buildActivity(activities[i].asSubclass(android.app.Activity.class), started)
                    .setup().get().findViewById(R.id.toolbar));
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void boxDrawingCellCyclesAndWraps() {
        ArtViewGroup grid = (ArtViewGroup) open(R.id.menu_box_drawing).getView();
        assertEquals(64, grid.getChildCount());
        // Cell 9 sits in the second row and second column of the 8-wide grid (1 times 8 plus 1).
        TextView cell = (TextView) grid.getChildAt(9);
        // getTextSize reports pixels, so this value holds only at the density fixed above.
        assertEquals(32f, cell.getTextSize(), 0f);
        // Clicking length times walks through every character and wraps: click i shows boxChars[i
        // % length], so the last click shows boxChars[0] again.
        for (int i = 1; i <= BoxDrawingChars.boxChars.length; i++) {
            cell.performClick();
            assertEquals(BoxDrawingChars.boxChars[i % BoxDrawingChars.boxChars.length], cell.getText().toString());
        }
        // The neighbouring cell still shows the first character, so a click changes only its own
        // cell, and cells start at boxChars[0].
        assertEquals(BoxDrawingChars.boxChars[0], ((TextView) grid.getChildAt(10)).getText().toString());
    }
}
