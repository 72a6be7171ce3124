/*
 * Lists the stations passed between halts, one row each with name and code, pass time and
 * distance. Rows take no taps.
 */
package abc;

import android.content.Context;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

public class BetweenStationsAdapter extends RowAdapter<RouteStation> {

    public BetweenStationsAdapter(Context context, List<RouteStation> items) {
        super(context, items, null, R.layout.item_between_station);
    }

    @Override
    public String[] texts(RouteStation item) {
        // The time goes through RouteGroupAdapter.time, so 1505 minutes shows as "Passes 01:05, 42
        // km" for a distance of "42".
        return new String[]{item.getStationName() + " (" + item.getStationCode() + ")",
                "Passes " + RouteGroupAdapter.time(item.getStdMin()) + ", " + item.getDistanceFromSource() + " km"};
    }
}
