/*
 * Stores favorite texts in a SQLite table through SQLiteOpenHelper: add inserts a row, getAll
 * reads every row newest first, and remove deletes one matching row. The table has no key column,
 * so the same text may be stored many times, and rows are told apart only by SQLite's implicit
 * rowid.
 */
package dall.ascii.art.favorite.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favorites store: one row per FavoriteItem, its timestamp and text.
 */
public class FavoriteRepository extends SQLiteOpenHelper {
    private static final String TABLE = "favorites";

    public FavoriteRepository(Context context) {
        // The database file is favorites.db at schema version 1; onCreate runs when it is first
        // opened and no such file exists.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both columns are NOT NULL, so an item with null text is rejected by insert and no row is
        // added.
        db.execSQL("CREATE TABLE " + TABLE + " (timestamp INTEGER NOT NULL, text TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(FavoriteItem item) {
        ContentValues values = new ContentValues();
        values.put("timestamp", item.getTimestamp());
        values.put("text", item.getText());
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Newest first.
     */
    public ArrayList<FavoriteItem> getAll() {
        ArrayList<FavoriteItem> items = new ArrayList<>();
        // Ties on timestamp fall back to rowid, which SQLite normally raises with each insert, so
        // of two items with the same timestamp the later insert comes first.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"timestamp", "text"},
                null, null, null, null, "timestamp DESC, rowid DESC");
        try {
            while (cursor.moveToNext()) {
                // The column indexes follow the projection order: 0 is timestamp and 1 is text.
                items.add(new FavoriteItem(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Deletes one row holding the item's timestamp and text.
     */
    public void remove(FavoriteItem item) {
        // The subquery picks a single rowid, so when several rows share the timestamp and text,
        // each call deletes only one of them. The timestamp is bound as a string, and the column's
        // INTEGER affinity turns it back into a number for the comparison.
        getWritableDatabase().delete(TABLE,
                "rowid = (SELECT rowid FROM " + TABLE + " WHERE timestamp = ? AND text = ? LIMIT 1)",
                new String[]{String.valueOf(item.getTimestamp()), item.getText()});
    }
}
