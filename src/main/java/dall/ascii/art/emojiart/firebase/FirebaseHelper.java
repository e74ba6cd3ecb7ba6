/*
 * Reads and writes records under the "ascii_art" node of the default Firebase database. Both
 * queries order by the "time" child, keep the last limitToLast entries of their range and deliver
 * a single snapshot to the listener. addItem stores each item under a new key generated by push.
 */
package dall.ascii.art.emojiart.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import dall.ascii.art.emojiart.model.EmojiItem;

public class FirebaseHelper {

    private Context context;
    private FirebaseDatabase database;

    public FirebaseHelper(Context context) {
        this.context = context;
        database = FirebaseDatabase.getInstance();
    }

    /**
     * startAt is inclusive. Because limitToLast keeps the end of the range, a gap larger than the
     * limit yields only the newest items: with 150 newer records and a limit of 100, the 100
     * newest come back.
     */
    public void loadNewerItems(long offset, int limitToLast, ValueEventListener listener) {
        database.getReference().child("ascii_art").orderByChild("time").startAt(offset).limitToLast(limitToLast).addListenerForSingleValueEvent(listener);
    }

    public void addItem(EmojiItem emojiItem) {
        Log.d("FirebaseHelper", "add() called with: emojiItem = [" + emojiItem + "]");
        database.getReference().child("ascii_art").push().setValue(emojiItem);

    }

    /**
     * endAt is inclusive, so callers pass the oldest shown time minus one so that item is not
     * fetched again.
     */
    public void loadOlderItems(long offset, int limitToLast, ValueEventListener listener) {
        database.getReference().child("ascii_art").orderByChild("time").endAt(offset).limitToLast(limitToLast).addListenerForSingleValueEvent(listener);
    }
}
