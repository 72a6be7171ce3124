/*
 * Shows a fare's breakup, one row per item with its title and its cost after a rupee sign. Rows
 * take no taps.
 */
package abc;

import android.content.Context;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

public class BreakupAdapter extends RowAdapter<FareModel.BreakupItem> {

    public BreakupAdapter(Context context, List<FareModel.BreakupItem> items) {
        super(context, items, null, R.layout.item_breakup);
    }

    @Override
    public String[] texts(FareModel.BreakupItem item) {
        // The cost is text and is shown as given: "120" becomes "₹ 120".
        return new String[]{item.getTitle(), "₹ " + item.getCost()};
    }
}
