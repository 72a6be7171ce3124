/*
 * Subclasses supply only a layout and a texts method. RecyclerView asks onCreateViewHolder for
 * rows and onBindViewHolder to fill them, and the row count is the size of the list.
 */
package abc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

/**
 * The list adapters' shared part: each row is inflated from the adapter's item layout, its texts
 * go to the views tv1, tv2, ... in order, and a tap on the row goes to the listener, if any.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.RowHolder> {
    /**
     * There are seven ids, so texts may return at most seven strings. The layout must hold a
     * TextView for each id it uses.
     */
    public static final int[] TEXT_IDS = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7};
    public final Context context;
    public final List<T> items;
    public final ItemClickListener listener;
    public final int layout;

    public RowAdapter(Context context, List<T> items, ItemClickListener listener, int layout) {
        this.context = context;
        // Kept as passed. Every bind and every count reads this same list.
        this.items = items;
        this.listener = listener;
        this.layout = layout;
    }

    public abstract String[] texts(T item);

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        // Text i goes to TEXT_IDS[i]. QuotaAdapter's single text therefore fills tv1 only.
        String[] texts = texts(items.get(position));
        for (int i = 0; i < texts.length; i++) {
            ((TextView) holder.itemView.findViewById(TEXT_IDS[i])).setText(texts[i]);
        }
        // With a null listener no click handler is set, so rows of that adapter do nothing when
        // tapped.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not bind time, so a row that has moved
                    // reports its current place. A row being removed gives
                    // RecyclerView.NO_POSITION.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
