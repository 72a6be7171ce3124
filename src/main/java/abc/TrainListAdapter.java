/*
 * Lists trains with number, name, departure, arrival, duration, run days and classes. A tap goes
 * to the listener with the row position.
 */
package abc;

import android.content.Context;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

public class TrainListAdapter extends RowAdapter<Train> {

    public TrainListAdapter(Context context, List<Train> items, ItemClickListener listener) {
        super(context, items, listener, R.layout.item_train);
    }

    @Override
    public String[] texts(Train item) {
        // These seven texts fill every text id that RowAdapter has. Both lists must be non-null
        // for String.join.
        return new String[]{item.getTrainNumber(), item.getTrainName(), item.getDepartTime(), item.getArrivalTime(), item.getDuration(),
                "Runs: " + String.join(" ", item.getRunDays()), "Classes: " + String.join(" ", item.getClassTypes())};
    }
}
