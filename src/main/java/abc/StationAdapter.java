/*
 * Station suggestions labelled "code-name". Each list of matches that gets published is stored in
 * the static filteredStations.
 */
package abc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StationAdapter extends SuggestionAdapter<Station> {
    /**
     * Shared by every instance. Picking a whole label skips publish, so this keeps the matches
     * from before the pick.
     */
    public static List<Station> filteredStations = new ArrayList<>();

    public StationAdapter(Context context, List<Station> stations) {
        super(context, stations);
    }

    @Override
    public String label(Station station) {
        return station.getStationCode() + "-" + station.getStationName();
    }

    @Override
    public void publish(List<Station> matches) {
        filteredStations = matches;
    }
}
