/*
 * Holds one saved favorite: its text and a creation time in milliseconds since the epoch, taken
 * from the system clock when the caller gives none. Both fields are set only in the constructors.
 */
package dall.ascii.art.favorite.data;

public class FavoriteItem {

    private long timestamp;
    private String text;

    public FavoriteItem(long timestamp, String text) {
        this.timestamp = timestamp;
        this.text = text;
    }

    public FavoriteItem(String text) {
        this.timestamp = System.currentTimeMillis();
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }
}
