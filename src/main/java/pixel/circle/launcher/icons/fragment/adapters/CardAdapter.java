/*
 * RecyclerView adapter over a public, mutable list of InfoCards. Callers add to items and must
 * notify the adapter themselves, because nothing here does. Each holder inflates
 * R.layout.card_item once and keeps its two TextViews, and binding copies the card's title and
 * content into them.
 */
package pixel.circle.launcher.icons.fragment.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pixel.circle.launcher.icons.R;

/**
 * Shows InfoCards as cards with a title and a text.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    /**
     * The list is exposed as is, so changes should be made on the main thread and followed by a
     * notify call before RecyclerView reads the count again.
     */
    public final ArrayList<InfoCard> items = new ArrayList<InfoCard>();
    private final LayoutInflater inflater;

    public CardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(items.get(position).title);
        holder.content.setText(items.get(position).content);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so binding does not search the view tree
     * each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            // The casts assume card_title and card_content are TextViews in the layout; a missing
            // id leaves null, and binding then throws.
            title = (TextView) itemView.findViewById(R.id.card_title);
            content = (TextView) itemView.findViewById(R.id.card_content);
        }
    }
}
