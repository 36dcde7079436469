/*
 * A live view of the values stored under one key of a MultimapOwner's map, keeping the owner's
 * total element count in step with every change made through it. The key is put into the map once
 * its collection holds an element and removed when the collection empties. Nested views chain to a
 * parent: only the root view touches the map, and each child checks that its parent still uses the
 * collection it saw at creation.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public abstract class WrappedCollection extends AbstractCollection {
    public final MultimapOwner owner;
    public final Object key;
    /**
     * Not final, because refreshDelegate may replace it with the collection now mapped to the key.
     */
    public Collection delegate;
    public final WrappedCollection parent;
    /**
     * The parent's delegate captured at construction, used to detect the parent switching
     * collections.
     */
    public final Collection parentDelegate;

    public WrappedCollection(MultimapOwner owner, Object key, Collection delegate, WrappedCollection parent) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
        this.parent = parent;
        this.parentDelegate = parent == null ? null : parent.delegate;
    }

    @Override
    public final boolean add(Object element) {
        // Refreshing first sends the element into the collection the map currently holds for the
        // key, if there is one.
        this.refreshDelegate();
        boolean wasEmpty = this.delegate.isEmpty();
        boolean added = this.delegate.add(element);
        if (added) {
            MultimapOwner.setTotalSize(this.owner, MultimapOwner.getTotalSize(this.owner) + 1);
            // The first element added to an empty collection makes it visible in the map; later
            // adds leave the map alone.
            if (wasEmpty) {
                this.putIntoMap();
                return true;
            }
        }

        return added;
    }

    @Override
    public final boolean addAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        } else {
            // size() refreshes the delegate before the bulk add. The delta counts only elements
            // actually added: with 2 present and 3 offered to a set-backed view where one is a
            // duplicate, size becomes 4 and the total rises by 2.
            int oldSize = this.size();
            boolean changed = this.delegate.addAll(collection);
            if (changed) {
                int delta = this.delegate.size() - oldSize;
                MultimapOwner.setTotalSize(this.owner, MultimapOwner.getTotalSize(this.owner) + delta);
                if (oldSize == 0) {
                    this.putIntoMap();
                    return true;
                }
            }

            return changed;
        }
    }

    /**
     * Only the root stores its delegate under the key; a child defers up the chain.
     */
    public final void putIntoMap() {
        if (this.parent != null) {
            this.parent.putIntoMap();
        } else {
            MultimapOwner.getMap(this.owner).put(this.key, this.delegate);
        }
    }

    @Override
    public final void clear() {
        // Does nothing when already empty, so clearing an empty view leaves the map and the total
        // untouched.
        int oldSize = this.size();
        if (oldSize != 0) {
            this.delegate.clear();
            MultimapOwner.setTotalSize(this.owner, MultimapOwner.getTotalSize(this.owner) - oldSize);
            this.removeIfEmpty();
        }
    }

    @Override
    public final boolean contains(Object element) {
        this.refreshDelegate();
        return this.delegate.contains(element);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        this.refreshDelegate();
        return this.delegate.containsAll(collection);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            this.refreshDelegate();
            return this.delegate.equals(other);
        }
    }

    /**
     * The root drops the key only when its whole collection is empty, so emptying a child while
     * the parent still holds elements keeps the entry.
     */
    public final void removeIfEmpty() {
        if (this.parent != null) {
            this.parent.removeIfEmpty();
        } else if (this.delegate.isEmpty()) {
            MultimapOwner.getMap(this.owner).remove(this.key);
        }

    }

    @Override
    public final int hashCode() {
        this.refreshDelegate();
        return this.delegate.hashCode();
    }

    @Override
    public final Iterator iterator() {
        this.refreshDelegate();
        // The iterator is built after the refresh, so it starts from the current collection.
        return new WrappedIterator(this);
    }

    @Override
    public final boolean remove(Object element) {
        this.refreshDelegate();
        boolean removed = this.delegate.remove(element);
        if (removed) {
            // A successful single removal lowers the owner's total by exactly one.
            MultimapOwner.setTotalSize(this.owner, MultimapOwner.getTotalSize(this.owner) - 1);
            this.removeIfEmpty();
        }

        return removed;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        } else {
            int oldSize = this.size();
            boolean changed = this.delegate.removeAll(collection);
            if (changed) {
                // The delta is negative here: removing 3 of 5 elements gives -3.
                int delta = this.delegate.size() - oldSize;
                MultimapOwner.setTotalSize(this.owner, MultimapOwner.getTotalSize(this.owner) + delta);
                this.removeIfEmpty();
            }

            return changed;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        // Null is rejected explicitly before any state is read.
        if (collection == null) {
            throw new NullPointerException();
        } else {
            int oldSize = this.size();
            boolean changed = this.delegate.retainAll(collection);
            if (changed) {
                int delta = this.delegate.size() - oldSize;
                MultimapOwner.setTotalSize(this.owner, MultimapOwner.getTotalSize(this.owner) + delta);
                this.removeIfEmpty();
            }

            return changed;
        }
    }

    @Override
    public final int size() {
        this.refreshDelegate();
        return this.delegate.size();
    }

    @Override
    public final String toString() {
        this.refreshDelegate();
        return this.delegate.toString();
    }

    /**
     * A child first refreshes its parent, then throws ConcurrentModificationException if the
     * parent's collection object differs from the one captured at construction. An empty root
     * re-reads the map and adopts any collection stored there under the key since; a non-empty
     * root keeps its own.
     */
    public final void refreshDelegate() {
        if (this.parent != null) {
            this.parent.refreshDelegate();
            if (this.parent.delegate != this.parentDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (this.delegate.isEmpty()) {
            Collection current = (Collection) MultimapOwner.getMap(this.owner).get(this.key);
            if (current != null) {
                this.delegate = current;
            }
        }

    }
}
