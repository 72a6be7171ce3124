/*
 * Lists seat classes as one text per row, the name then the value in brackets. Rows take no taps.
 */
package abc;

import android.content.Context;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

public class SeatClassAdapter extends RowAdapter<SeatClass> {

    public SeatClassAdapter(Context context, List<SeatClass> items) {
        super(context, items, null, R.layout.item_seat_class);
    }

    @Override
    public String[] texts(SeatClass item) {
        return new String[]{item.getName() + " (" + item.getValue() + ")"};
    }
}
