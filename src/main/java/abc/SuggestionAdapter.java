package abc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for an AutoCompleteTextView: the items whose label ("number-name" or "code-name")
 * holds the typed text, ignoring case. The matches, in dropdown order, are handed to publish.
 */
public abstract class SuggestionAdapter<T> extends ArrayAdapter<T> {
    public final List<T> all;

    public SuggestionAdapter(Context context, List<T> all) {
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<T>());
        this.all = all;
    }

    public abstract String label(T item);

    public abstract void publish(List<T> matches);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(label(getItem(position)));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                List<T> matches = new ArrayList<>();
                String typed = constraint == null ? "" : constraint.toString().toLowerCase();
                for (T item : all) {
                    if (label(item).toLowerCase().contains(typed)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void publishResults(CharSequence constraint, FilterResults results) {
                List<T> matches = (List<T>) results.values;
                // Text that is a whole label is a pick being written into the field: the
                // suggestions it was picked from stay as they are.
                if (matches.size() == 1 && label(matches.get(0)).equals(String.valueOf(constraint))) {
                    return;
                }
                publish(matches);
                clear();
                addAll(matches);
                notifyDataSetChanged();
            }

            @Override
            @SuppressWarnings("unchecked")
            public CharSequence convertResultToString(Object result) {
                return label((T) result);
            }
        };
    }
}
