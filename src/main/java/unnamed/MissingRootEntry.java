/*
 * Tree entry that stands in for a root: its name is "<missing root>:" plus a debug aid, its
 * position is -1, its default location is UNRESOLVED, and it stores a cause exception. Every child
 * it creates is again a MissingRootEntry, so the whole subtree beneath it is made of such entries.
 */
package unnamed;

import java.util.UUID;

public final class MissingRootEntry extends MissingRootBase implements MissingRootInterface {

   public final Exception cause;
   public final boolean forceMissing;

   /**
    * Child constructor: the archive name, comment and flags are replaced by empty strings and 0,
    * the cause is taken from the parent's exception, and the parse context is merged with
    * RESOLVED.
    */
   public MissingRootEntry(String debugAid, String archiveFileName, String comment, int flags, MissingRootInterface parent, ResolveContext parseContext, boolean forceMissing, ReadingKey readingKey) {
      super("<missing root>:".concat(debugAid), "", "", 0, parent, ResolveContext.merge(parseContext, ResolveContexts.RESOLVED), readingKey);
      this.cause = parent.getException();
      this.forceMissing = forceMissing;
   }

   public MissingRootEntry(UUID affectedEntryGlobal, String archiveFileName, String debugAid, String comment, String extra, int lineNo, ResolveContext parseContext, Exception cause, boolean inArray, boolean causeIsSyntax, ReadingKey readingKey) {
      super("<missing root>:".concat(debugAid), "", "", 0, affectedEntryGlobal, archiveFileName, ResolveContext.merge(parseContext, ResolveContexts.RESOLVED), readingKey);
      this.cause = cause;
      this.forceMissing = false;
   }

   @Override
   public final Exception getException() {
      return this.cause;
   }

   @Override
   public final long getPosition() {
      return -1L;
   }

   @Override
   public final ResolveContext getDefaultLocation() {
      return ResolveContexts.UNRESOLVED;
   }

   @Override
   public final TreeEntry createChild(String keyForAff, String keyCurrent, String value, int index, ResolveContext resolveContext, ReadingKey receivedAssets) {
      Tracker tracker = EntryTracking.TRACKER;
      return this.createChildWithRoot(keyForAff, "", "", 0, resolveContext, true, receivedAssets);
   }

   @Override
   public final TreeEntry createChildWithRoot(String keyForCurrent, String archiveFileName, String comment, int index, ResolveContext resolveContext, boolean forceMissingRoot, ReadingKey receivedAssets) {
      // A child's forceMissing is true when either forceMissingRoot or this entry's own flag is
      // true, so once set it stays set for every descendant; createChild always passes true.
      if (forceMissingRoot && !this.forceMissing) {
         Tracker tracker = EntryTracking.TRACKER;
      }
      MissingRootEntry child;
      child = new MissingRootEntry(keyForCurrent, "", "", 0, this, resolveContext, forceMissingRoot && !this.forceMissing || this.forceMissing, receivedAssets);
      return child;
   }
}
