/*
 * Shows PNR details as rows of a title and its value, each in its own text view. Rows take no
 * taps.
 */
package abc;

import android.content.Context;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

public class PnrInfoAdapter extends RowAdapter<PnrInfo> {

    public PnrInfoAdapter(Context context, List<PnrInfo> items) {
        super(context, items, null, R.layout.item_pnr_info);
    }

    @Override
    public String[] texts(PnrInfo item) {
        return new String[]{item.getTitle(), item.getValue()};
    }
}
