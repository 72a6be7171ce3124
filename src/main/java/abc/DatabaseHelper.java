/*
 * Holds one shared helper over the trains.db file, whose trains and stations tables are built and
 * filled from the CSV assets when the file is first created. Callers get the helper from
 * getInstance and call open once. After that they can list a whole table or look up one key. Each
 * lookup goes through query, which reads the key and name columns in key order.
 */
package abc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own trains (number, name) and stations (code, name). They ship as the assets
 * trains.csv and stations.csv and are loaded into the database when it is first created.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set once by getInstance. The constructor is also public, so calling new directly builds a
     * separate helper with its own database field.
     */
    public static DatabaseHelper instance;
    public final Context context;
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Version 1 with an empty onUpgrade, so the tables are built and filled only when the
        // database file does not exist yet.
        super(context, "trains.db", null, 1);
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot both build the helper. It keeps the application context,
     * so the helper does not hold on to the caller's Activity.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE trains (number TEXT PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE stations (code TEXT PRIMARY KEY, name TEXT)");
        // SQLiteOpenHelper runs onCreate inside a transaction, so both tables and all their rows
        // are created together or not at all.
        loadAsset(db, "trains.csv", "trains", "number");
        loadAsset(db, "stations.csv", "stations", "code");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void loadAsset(SQLiteDatabase db, String asset, String table, String keyColumn) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 2 keeps later commas in the name: "12345,Some, Name" gives key
                // "12345" and name "Some, Name". Every line needs at least one comma after its
                // key.
                String[] fields = line.split(",", 2);
                ContentValues values = new ContentValues();
                values.put(keyColumn, fields[0]);
                values.put("name", fields[1]);
                // insert returns -1 rather than throwing on a primary-key clash, so for a
                // duplicate key only the first line is kept.
                db.insert(table, null, values);
            }
        } catch (IOException e) {
            // Rethrown unchecked, so onCreate fails instead of leaving half-filled tables.
            throw new IllegalStateException("Cannot read asset " + asset, e);
        }
    }

    /**
     * Must run before any lookup, because query reads the database field, which is null until this
     * is called.
     */
    public void open() {
        database = getWritableDatabase();
    }

    public List<Train> getAllTrains() {
        return getTrainsByNumber(null);
    }

    /**
     * A null number lists every train. Otherwise the match is exact and gives zero or one train,
     * since number is the primary key.
     */
    public List<Train> getTrainsByNumber(String number) {
        List<Train> trains = new ArrayList<>();
        try (Cursor cursor = query("trains", "number", number)) {
            while (cursor.moveToNext()) {
                Train train = new Train();
                // Column 0 is the key and column 1 the name, in the order query requests them.
                train.setTrainNumber(cursor.getString(0));
                train.setTrainName(cursor.getString(1));
                trains.add(train);
            }
        }
        return trains;
    }

    public List<Station> getAllStations() {
        return getStationsByCode(null);
    }

    public List<Station> getStationsByCode(String code) {
        List<Station> stations = new ArrayList<>();
        try (Cursor cursor = query("stations", "code", code)) {
            while (cursor.moveToNext()) {
                stations.add(new Station(cursor.getString(0), cursor.getString(1)));
            }
        }
        return stations;
    }

    // A null key lists the whole table.
    public Cursor query(String table, String keyColumn, String key) {
        // Rows are ordered by the key as text, so "10" sorts before "9".
        return database.query(table, new String[]{keyColumn, "name"}, key == null ? null : keyColumn + " = ?",
                key == null ? null : new String[]{key}, null, null, keyColumn);
    }
}
