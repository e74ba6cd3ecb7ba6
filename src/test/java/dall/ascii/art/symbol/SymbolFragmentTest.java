/*
 * Opens the symbol screen and checks its grid of 36 symbols in six columns. Tapping a symbol puts
 * it into the input, and the copy and favorite buttons act on that input.
 */
package dall.ascii.art.symbol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import dall.ascii.art.MainActivity;
import dall.ascii.art.R;
import dall.ascii.art.favorite.data.FavoriteRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SymbolFragmentTest {
    @Test
    public void tapsSymbolIntoInputAndActsOnIt() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clickMenuItem(R.id.menu_symbols);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.recycle_view);
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(36, grid.getAdapter().getItemCount());
        // The input is still empty here, and the single favorite counted below shows that this
        // click stored nothing.
        a.findViewById(R.id.img_favorite).performClick();

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        String s = "\u2191";
        assertEquals(s, ((EditText) a.findViewById(R.id.edit_input)).getText().toString());
        a.findViewById(R.id.btn_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService("clipboard");
        assertEquals(s, cm.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.img_favorite).performClick();
        FavoriteRepository f = new FavoriteRepository(a);
        // Only the arrow was stored; the earlier click with empty input added no row.
        assertEquals(1, f.getAll().size());
        assertEquals(s, f.getAll().get(0).getText());
    }
}
