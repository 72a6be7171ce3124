package abc;

import android.content.Context;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

/** One row a halt: its arrival, departure and day, and how many stations it passes before the next halt. */
public class RouteGroupAdapter extends RowAdapter<RouteGroup> {

    public RouteGroupAdapter(Context context, List<RouteGroup> items, ItemClickListener listener) {
        super(context, items, listener, R.layout.item_route_group);
    }

    // Minutes after midnight as HH:mm.
    public static String time(int minutes) {
        return String.format("%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    @Override
    public String[] texts(RouteGroup item) {
        RouteStation halt = item.getHeader();
        return new String[]{halt.getStationName() + " (" + halt.getStationCode() + ")", "Arr " + time(halt.getSta()),
                "Dep " + time(halt.getStdMin()), "Day " + halt.getDay() + ", PF " + halt.getPlatformNumber(),
                item.getStations().size() + " stations passed"};
    }
}
