/*
 * Lists travel classes by code and name, and a tap goes to the listener with the row position. The
 * info text is not shown in the row.
 */
package abc;

import android.content.Context;

import java.util.List;

import track.my.train.live.status.train.tracker.R;

public class TrainClassAdapter extends RowAdapter<TrainClassInfo> {

    public TrainClassAdapter(Context context, List<TrainClassInfo> items, ItemClickListener listener) {
        super(context, items, listener, R.layout.item_train_class);
    }

    @Override
    public String[] texts(TrainClassInfo item) {
        return new String[]{item.getCode(), item.getName()};
    }
}
