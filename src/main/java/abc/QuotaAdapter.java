/*
 * Lists quotas as one text per row, the name then the value in brackets: name "A" with value "B"
 * reads "A (B)".
 */
package abc;

import android.content.Context;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

public class QuotaAdapter extends RowAdapter<Quota> {

    public QuotaAdapter(Context context, List<Quota> items) {
        super(context, items, null, R.layout.item_quota);
    }

    @Override
    public String[] texts(Quota item) {
        return new String[]{item.getName() + " (" + item.getValue() + ")"};
    }
}
