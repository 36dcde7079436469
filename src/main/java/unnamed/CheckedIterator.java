/*
 * Iterates a WrappedCollection's delegate and detects when the owner has swapped that delegate for
 * another collection. Both constructors capture the owner's delegate at creation, and each hasNext
 * and next first refreshes the owner and compares its delegate with the captured one. remove goes
 * through the underlying iterator, then lowers the multimap's total size by one and lets the owner
 * drop itself if it is now empty.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class CheckedIterator implements Iterator {
   public final WrappedCollection owner;
   public final Collection originalDelegate;
   public final Iterator delegateIterator;

   public CheckedIterator(WrappedCollection owner) {
      Objects.requireNonNull(owner);
      this.owner = owner;
      Collection delegate = this.owner.delegate;
      this.originalDelegate = delegate;
      // List delegates are walked with a ListIterator; the second constructor lets a caller supply
      // one directly.
      this.delegateIterator = (Iterator)(delegate instanceof List ? ((List)delegate).listIterator() : delegate.iterator());
   }

   /**
    * Uses a caller-supplied iterator in place of a fresh one; the collection captured for the
    * check is still the owner's current delegate.
    */
   public CheckedIterator(WrappedCollection owner, Iterator listIterator) {
      Objects.requireNonNull(owner);
      this.owner = owner;
      Collection delegate = this.owner.delegate;
      this.originalDelegate = delegate;
      this.delegateIterator = listIterator;
   }

   public final void checkForComodification() {
      WrappedCollection owner = this.owner;
      owner.refreshDelegate();
      // Compares by identity, so a replacement collection with equal contents still counts as a
      // modification.
      if (owner.delegate != this.originalDelegate) {
         throw new ConcurrentModificationException();
      }
   }

   @Override
   public final boolean hasNext() {
      this.checkForComodification();
      return this.delegateIterator.hasNext();
   }

   @Override
   public final Object next() {
      this.checkForComodification();
      return this.delegateIterator.next();
   }

   @Override
   public final void remove() {
      this.delegateIterator.remove();
      WrappedCollection owner = this.owner;
      MultimapOwner multimap = owner.owner;
      // Keeps the multimap's total size in step with its elements: one removal lowers it by
      // exactly one.
      MultimapOwner.setTotalSize(multimap, MultimapOwner.getTotalSize(multimap) - 1);
      // Runs after the element is gone, so the owner sees the collection's size after the removal.
      owner.removeIfEmpty();
   }
}
