/* Stand-in for the Play Billing library, which is not to be had here: there is no store, so nothing is ever bought. */
package abc;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class FixedList<E> extends AbstractList<E> {
    public final List<E> items;

    public FixedList(List<E> items) {
        this.items = items;
    }

    @SafeVarargs
    public static <E> FixedList<E> of(E... items) {
        return new FixedList<>(Arrays.asList(items));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
