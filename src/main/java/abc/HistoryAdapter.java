/*
 * Lists saved searches as rows of title and date. Both buttons on each row are wired to one
 * listener, which receives the pressed button and the row position.
 */
package abc;

import android.content.Context;
import android.view.View;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

/** Past searches; the row's delete and search buttons go to the listener. */
public class HistoryAdapter extends RowAdapter<HistoryItem> {
    public final ItemClickListener buttonListener;

    public HistoryAdapter(Context context, List<HistoryItem> items, ItemClickListener listener) {
        // Null goes to RowAdapter, so tapping the row outside the buttons reports nothing.
        super(context, items, null, R.layout.item_history);
        this.buttonListener = listener;
    }

    @Override
    public String[] texts(HistoryItem item) {
        return new String[]{item.getTitle(), item.getDate()};
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // One handler serves both buttons. The listener tells them apart by the view it receives,
        // for example by its id.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.onItemClick(v, holder.getAdapterPosition());
            }
        };
        // Set on every bind, so a recycled row's buttons replace the handler left from their
        // previous item.
        holder.itemView.findViewById(R.id.btnDelete).setOnClickListener(click);
        holder.itemView.findViewById(R.id.btnSearch).setOnClickListener(click);
    }
}
