/*
 * A single SQLite helper for icons.db, which has one row per icon holding its name and its index
 * in IconCache. IconCacheTask rewrites every row after each load.
 */
package pixel.circle.launcher.icons.core.icon;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The icons by name and position in IconCache, for the search suggestions.
 */
public class IconDatabase extends SQLiteOpenHelper {
    private static IconDatabase instance;

    private IconDatabase(Context context) {
        super(context, "icons.db", null, 1);
    }

    public static synchronized IconDatabase getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton holds no activity.
            instance = new IconDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE icons (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, position INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty; replaceIcons fills it again.
        db.execSQL("DROP TABLE IF EXISTS icons");
        onCreate(db);
    }

    /** Replaces the rows with the given names, each at its index. */
    void replaceIcons(List<String> names) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete runs inside the same transaction, so a failure rolls back to the previous
            // rows instead of leaving the table empty or mixed.
            db.delete("icons", null, null);
            for (int i = 0; i < names.size(); i++) {
                ContentValues row = new ContentValues();
                row.put("name", names.get(i));
                // position is the list index, matching the order of IconCache.names.
                row.put("position", i);
                db.insert("icons", null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
