/*
 * Declares what FavoritePresenter calls on the favorites screen: progress shown before a load,
 * then hidden and followed by the loaded list.
 */
package dall.ascii.art.favorite;

import dall.ascii.art.favorite.data.FavoriteItem;

import java.util.ArrayList;

public class FavoriteContract {

    public interface FavoriteView {

        public void showFavorites(ArrayList<FavoriteItem> items);

        public void showProgress();

        public void hideProgress();
    }

}
