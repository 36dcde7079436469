/*
 * ArrayList whose overridden add, addAll, set, remove, removeAll, removeRange, retainAll and clear
 * methods first call checkModifiable. A subclass can therefore block these changes by throwing
 * there. Reads pass straight through to ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public abstract class MutationGuardList extends ArrayList {
    /**
     * initialCapacity only presizes the storage; the size starts at 0.
     */
    public MutationGuardList(final int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public boolean add(final Object o) {
        this.checkModifiable();
        return super.add(o);
    }

    @Override
    public boolean addAll(final Collection collection) {
        this.checkModifiable();
        return super.addAll(collection);
    }

    @Override
    public void clear() {
        this.checkModifiable();
        super.clear();
    }

    /**
     * Subclasses decide here. Throwing stops the call before ArrayList changes anything, since
     * each override in this class calls this first.
     */
    public abstract void checkModifiable();

    @Override
    public Object remove(final int index) {
        this.checkModifiable();
        return super.remove(index);
    }

    @Override
    public boolean remove(final Object o) {
        this.checkModifiable();
        return super.remove(o);
    }

    @Override
    public boolean removeAll(final Collection collection) {
        this.checkModifiable();
        return super.removeAll(collection);
    }

    @Override
    public void removeRange(final int fromIndex, final int toIndex) {
        this.checkModifiable();
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public boolean retainAll(final Collection collection) {
        this.checkModifiable();
        return super.retainAll(collection);
    }

    @Override
    public Object set(final int index, final Object o) {
        this.checkModifiable();
        return super.set(index, o);
    }

    @Override
    public void add(final int index, final Object o) {
        this.checkModifiable();
        super.add(index, o);
    }

    @Override
    public boolean addAll(final int index, final Collection collection) {
        this.checkModifiable();
        return super.addAll(index, collection);
    }
}
