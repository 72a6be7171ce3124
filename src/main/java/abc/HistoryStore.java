/*
 * Saves each search as a row of title, date and type in its own database file. It lists one type
 * at a time and deletes rows by id. Every method opens the database, runs its one statement and
 * closes it, so no connection is kept between calls.
 */
package abc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The searches a user made, by type ("TrainStatus", "TrainFare"), kept across restarts. */
public class HistoryStore extends SQLiteOpenHelper {

    public HistoryStore(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow and are never reused, so sorting by id descending reverses
        // insertion order.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, date TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The item's own id is not written. SQLite assigns a new one on insert.
     */
    public void addHistory(HistoryItem item) {
        ContentValues values = new ContentValues();
        values.put("title", item.getTitle());
        values.put("date", item.getDate());
        values.put("type", item.getType());
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insert("history", null, values);
        }
    }

    // Newest first.
    public List<HistoryItem> getHistory(String type) {
        List<HistoryItem> items = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.query("history", new String[]{"id", "title", "date", "type"},
                "type = ?", new String[]{type}, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.setId(cursor.getInt(0));
                item.setTitle(cursor.getString(1));
                item.setDate(cursor.getString(2));
                item.setType(cursor.getString(3));
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The id is bound as text, and the INTEGER column's affinity converts it, so "7" matches row
     * 7. An id with no row deletes nothing.
     */
    public void deleteHistory(String id) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.delete("history", "id = ?", new String[]{id});
        }
    }
}
