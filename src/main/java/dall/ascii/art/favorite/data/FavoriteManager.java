/*
 * Adds favorites to storage through a FavoriteRepository it builds from the given context, keeping
 * the context and change listener it was given.
 */
package dall.ascii.art.favorite.data;

import android.content.Context;

public class FavoriteManager {
    private Context context;
    private FavoriteRepository database;
    private FavoriteCallbacks.FavoriteChangeListener listener;

    public FavoriteManager(Context context, FavoriteCallbacks.FavoriteChangeListener listener) {
        this.context = context;
        this.listener = listener;
        database = new FavoriteRepository(context);
    }

    public void addItem(FavoriteItem item) {
        // Passes the item straight to the repository; an open favorites list shows it only after
        // its next load.
        database.add(item);
    }
}
