/*
 * Serves the search framework from the icons table. A suggestion query matches icons by name, and
 * each row carries its _id as the intent data id, which the icons/ID query then answers. Inserts,
 * deletes and updates are refused.
 */
package pixel.circle.launcher.icons.core.icon;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import pixel.circle.launcher.icons.ThemeApp;

/**
 * Search suggestions over the icon database: content://AUTHORITY/search_suggest_query/TEXT lists
 * the icons whose name contains TEXT, each with its data uri content://AUTHORITY/icons/ID, which
 * answers that icon's name (SUGGEST_COLUMN_TEXT_1) and position (SUGGEST_COLUMN_ICON_1).
 */
public class IconSuggestionProvider extends ContentProvider {
    /**
     * Aliases the columns to the names SearchManager expects, so the rows need no mapping; both
     * queries share them.
     */
    private static final String COLUMNS = "_id, name AS " + SearchManager.SUGGEST_COLUMN_TEXT_1
            + ", position AS " + SearchManager.SUGGEST_COLUMN_ICON_1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Both forms need a segment and a value, e.g. search_suggest_query/moon; a shorter path
        // gives null.
        if (uri.getPathSegments().size() < 2) {
            return null;
        }
        String segment = uri.getPathSegments().get(0);
        // The value is the last segment, so any segments between the first and the last are
        // ignored.
        String value = uri.getLastPathSegment();
        if (SearchManager.SUGGEST_URI_PATH_QUERY.equals(segment)) {
            // The value is passed as a bound argument, wrapped in % for a contains-match, and hits
            // come back in icon order.
            return ThemeApp.getDatabase().rawQuery("SELECT " + COLUMNS + ", _id AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID
                    + " FROM icons WHERE name LIKE ? ORDER BY position", new String[]{"%" + value + "%"});
        } else if ("icons".equals(segment)) {
            // Looks up one row by _id; an unknown id gives an empty cursor.
            return ThemeApp.getDatabase().rawQuery("SELECT " + COLUMNS + " FROM icons WHERE _id = ?", new String[]{value});
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
