/*
 * Train suggestions labelled "number-name", for example "12345-Some Express". Each list of matches
 * that gets published is stored in the static filteredTrains.
 */
package abc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TrainAutoCompleteAdapter extends SuggestionAdapter<Train> {
    /**
     * Shared by every instance. Picking a whole label skips publish, so this keeps the matches
     * from before the pick.
     */
    public static List<Train> filteredTrains = new ArrayList<>();

    public TrainAutoCompleteAdapter(Context context, List<Train> trains) {
        super(context, trains);
    }

    @Override
    public String label(Train train) {
        return train.getTrainNumber() + "-" + train.getTrainName();
    }

    @Override
    public void publish(List<Train> matches) {
        filteredTrains = matches;
    }
}
