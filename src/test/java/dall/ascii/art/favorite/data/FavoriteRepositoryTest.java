/*
 * Checks that FavoriteRepository lists items by timestamp with the newest first, and that remove
 * deletes exactly one matching row. A row matches on both text and timestamp, so duplicate or
 * same-text rows are told apart.
 */
package dall.ascii.art.favorite.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteRepositoryTest {
    /**
     * Each item becomes text, then timestamp, then a space, e.g. text "x" with timestamp 5 gives
     * "x5 ".
     */
    private static String all(FavoriteRepository repo) {
        StringBuilder s = new StringBuilder();
        for (FavoriteItem i : repo.getAll()) {
            s.append(i.getText()).append(i.getTimestamp()).append(' ');
        }
        return s.toString();
    }

    @Test
    public void newestFirstAndRemoveOnlyThatRow() {
        FavoriteRepository repo = new FavoriteRepository(RuntimeEnvironment.getApplication());
        repo.add(new FavoriteItem(1, "a"));
        repo.add(new FavoriteItem(3, "b"));
        repo.add(new FavoriteItem(2, "x"));
        repo.add(new FavoriteItem(5, "x"));
        assertEquals("x5 b3 x2 a1 ", all(repo));

        // Only the row with text "x" and timestamp 2 goes; "x5" shares the text but stays.
        repo.remove(new FavoriteItem(2, "x"));
        assertEquals("x5 b3 a1 ", all(repo));

        // Adding "b3" a second time gives the order x5 b3 b3 a1. Removing index 1 then drops one
        // of the equal rows, not both.
        repo.add(new FavoriteItem(3, "b"));
        repo.remove(repo.getAll().get(1));
        assertEquals("x5 b3 a1 ", all(repo));
    }
}
