package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class CheckedIterator implements Iterator {
   public final TrackedCollection owner;
   public final Collection originalDelegate;
   public final Iterator delegateIterator;

   public CheckedIterator(TrackedCollection owner) {
      Objects.requireNonNull(owner);
      this.owner = owner;
      Collection delegate = this.owner.delegate;
      this.originalDelegate = delegate;
      this.delegateIterator = (Iterator)(delegate instanceof List ? ((List)delegate).listIterator() : delegate.iterator());
   }

   public CheckedIterator(TrackedCollection owner, Iterator listIterator) {
      Objects.requireNonNull(owner);
      this.owner = owner;
      Collection delegate = this.owner.delegate;
      this.originalDelegate = delegate;
      this.delegateIterator = listIterator;
   }

   public final void checkForComodification() {
      TrackedCollection owner = this.owner;
      owner.refresh();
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
      TrackedCollection owner = this.owner;
      TrackedMultimap multimap = owner.multimap;
      TrackedMultimap.setTotalSize(multimap, TrackedMultimap.getTotalSize(multimap) - 1);
      owner.removeIfEmpty();
   }
}
