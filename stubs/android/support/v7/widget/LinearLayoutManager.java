// Stand-in for the support LinearLayoutManager: the list stand-in lays its rows out vertically.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Ignores the context and places nothing, because the ListView base lays out the rows.
     */
    public LinearLayoutManager(Context context) {
    }
}
