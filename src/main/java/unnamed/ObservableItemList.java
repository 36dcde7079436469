/*
 * Adds range notices to an ArrayList. Each overridden mutator calls the ArrayList version first
 * and then tells every registered Callback which positions changed, so callbacks see the list
 * already updated. Registered callbacks are held in a list that is not serialized.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list that tells its callbacks which ranges were inserted, removed or changed, so that a
 * list adapter can redraw just those rows.
 */
public class ObservableItemList<T> extends ArrayList<T> {
    public final transient List<Callback> callbacks = new ArrayList<>();

    public void addOnListChangedCallback(Callback callback) {
        // Null and an already registered callback are ignored, so each callback hears of each
        // change once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeOnListChangedCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean add(T item) {
        super.add(item);
        // The new item sits at the last index: with 3 items before, this reports an insertion at 3
        // with count 1.
        notifyInserted(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T item) {
        super.add(index, item);
        notifyInserted(index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        // The size is read before adding, so the range starts at the old end: 3 items plus 2 added
        // gives notifyInserted(3, 2). Nothing is reported when nothing was added.
        int start = size();
        boolean added = super.addAll(items);
        if (added) {
            notifyInserted(start, size() - start);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> items) {
        boolean added = super.addAll(index, items);
        if (added) {
            notifyInserted(index, items.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int count = size();
        super.clear();
        // An already empty list sends no removal notice.
        if (count != 0) {
            notifyRemoved(0, count);
        }
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        notifyRemoved(index, 1);
        return removed;
    }

    public T removeFirst() {
        return remove(0);
    }

    @Override
    public boolean remove(Object item) {
        int index = indexOf(item);
        if (index < 0) {
            return false;
        }
        // Goes through remove(int), which sends the single removal notice.
        remove(index);
        return true;
    }

    @Override
    public T set(int index, T item) {
        T old = super.set(index, item);
        // Callbacks are iterated over a copy, so a callback can register or unregister during the
        // notice without disturbing the loop.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onItemRangeChanged(this, index, 1);
        }
        return old;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        // Removing [2, 5) reports 3 items removed starting at 2.
        notifyRemoved(fromIndex, toIndex - fromIndex);
    }

    public final void notifyInserted(int start, int count) {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onItemRangeInserted(this, start, count);
        }
    }

    public final void notifyRemoved(int start, int count) {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onItemRangeRemoved(this, start, count);
        }
    }

    public abstract static class Callback {
        public abstract void onChanged(ObservableItemList sender);

        public abstract void onItemRangeChanged(ObservableItemList sender, int start, int count);

        public abstract void onItemRangeInserted(ObservableItemList sender, int start, int count);

        public abstract void onItemRangeMoved(ObservableItemList sender, int from, int to, int count);

        public abstract void onItemRangeRemoved(ObservableItemList sender, int start, int count);
    }
}
