/*
 * Shows each passenger as four texts: the name, then booking status, current status and coach
 * position, each after its label. Rows take no taps.
 */
package abc;

import android.content.Context;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

public class PassengerStatusAdapter extends RowAdapter<PassengerStatus> {

    public PassengerStatusAdapter(Context context, List<PassengerStatus> items) {
        super(context, items, null, R.layout.item_passenger_status);
    }

    @Override
    public String[] texts(PassengerStatus item) {
        return new String[]{item.getPassengerName(), "Booking: " + item.getBookingStatus(),
                "Current: " + item.getCurrentStatus(), "Coach: " + item.getCoachPosition()};
    }
}
