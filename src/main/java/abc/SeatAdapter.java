/*
 * Lists seat availability by date: the status, the total fare and the confirm chance. Taps go to
 * the listener with the row position.
 */
package abc;

import android.content.Context;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

public class SeatAdapter extends RowAdapter<SeatInfo> {

    public SeatAdapter(Context context, List<SeatInfo> items, ItemClickListener listener) {
        super(context, items, listener, R.layout.item_seat);
    }

    @Override
    public String[] texts(SeatInfo item) {
        // A "%" is appended to the percent, so probability "X" with percent "85" reads "Confirm
        // chance: X (85%)".
        return new String[]{item.getDate(), item.getCurrentStatus(), "₹ " + item.getTotalFare(),
                "Confirm chance: " + item.getConfirmProbability() + " (" + item.getConfirmProbabilityPercent() + "%)"};
    }
}
