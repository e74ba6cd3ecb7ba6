/*
 * Groups the listener type that FavoriteManager takes; the interface declares no methods.
 */
package dall.ascii.art.favorite.data;

public class FavoriteCallbacks {
    public interface FavoriteChangeListener {
    }
}
