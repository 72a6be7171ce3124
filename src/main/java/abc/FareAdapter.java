/*
 * Lists fares, one row per class type with its fare after a rupee sign. A tap goes to the listener
 * with the row's position.
 */
package abc;

import android.content.Context;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

public class FareAdapter extends RowAdapter<FareModel.FareItem> {

    public FareAdapter(Context context, List<FareModel.FareItem> items, ItemClickListener listener) {
        super(context, items, listener, R.layout.item_fare);
    }

    @Override
    public String[] texts(FareModel.FareItem item) {
        return new String[]{item.getClassType(), "₹ " + item.getFare()};
    }
}
