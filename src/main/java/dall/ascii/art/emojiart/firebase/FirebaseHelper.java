package dall.ascii.art.emojiart.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.f;
import com.google.firebase.database.m;

import dall.ascii.art.emojiart.model.EmojiItem;

/**
 * All operations work on the "ascii_art" path. The loaders pass the "time" key together with the
 * caller's offset and limit.
 */
public class FirebaseHelper {

    private Context context;
    private f database;

    public FirebaseHelper(Context context) {
        this.context = context;
        database = f.a();
    }

    public void loadNewerItems(long offset, int limitToLast, m listener) {
        database.b().a("ascii_art").b("time").a(offset).a(limitToLast).a(listener);
    }

    public void addItem(EmojiItem emojiItem) {
        // Logs the whole item through its toString on every add.
        Log.d("FirebaseHelper", "add() called with: emojiItem = [" + emojiItem + "]");
        database.b().a("ascii_art").a().a(emojiItem);

    }

    public void loadOlderItems(long offset, int limitToLast, m listener) {
        database.b().a("ascii_art").b("time").b(offset).a(limitToLast).a(listener);
    }
}
