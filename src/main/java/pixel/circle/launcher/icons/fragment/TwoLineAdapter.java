/*
 * Turns two parallel string arrays into the list of maps that SimpleAdapter expects, one map per
 * index. The title and text are bound to text1 and text2 of the platform's built-in two-line row.
 */
package pixel.circle.launcher.icons.fragment;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * List rows of a title and a text, from two arrays of the same length.
 */
class TwoLineAdapter extends SimpleAdapter {
    /**
     * These keys serve both as map keys in each row and as the list of fields to bind, so their
     * order must match text1 then text2.
     */
    private static final String[] KEYS = {"title", "text"};

    TwoLineAdapter(Context context, String[] titles, String[] texts) {
        super(context, rows(titles, texts), android.R.layout.simple_list_item_2, KEYS,
                new int[]{android.R.id.text1, android.R.id.text2});
    }

    private static ArrayList<Map<String, String>> rows(String[] titles, String[] texts) {
        ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // The row count follows titles: extra texts are ignored, and a shorter texts array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            Map<String, String> row = new HashMap<String, String>();
            row.put(KEYS[0], titles[i]);
            row.put(KEYS[1], texts[i]);
            rows.add(row);
        }
        return rows;
    }
}
