package unnamed;

import java.util.UUID;

/**
 * The base of the entries of a tree ({@link MissingRootEntry}): its name, archive file, comment,
 * flags, where it was read and the key it was read with; an entry has a parent, or else the id
 * and archive of the entry it stands for.
 */
public abstract class MissingRootBase implements TreeEntry {
    public final String name;
    public final String archiveFileName;
    public final String comment;
    public final int flags;
    public final MissingRootInterface parent;
    public final UUID globalId;
    public final ResolveContext context;
    public final ReadingKey readingKey;

    public MissingRootBase(String name, String archiveFileName, String comment, int flags,
                           MissingRootInterface parent, ResolveContext context, ReadingKey readingKey) {
        this.name = name;
        this.archiveFileName = archiveFileName;
        this.comment = comment;
        this.flags = flags;
        this.parent = parent;
        this.globalId = null;
        this.context = context;
        this.readingKey = readingKey;
    }

    public MissingRootBase(String name, String archiveFileName, String comment, int flags, UUID globalId,
                           String parentArchiveFileName, ResolveContext context, ReadingKey readingKey) {
        this.name = name;
        this.archiveFileName = archiveFileName.isEmpty() ? parentArchiveFileName : archiveFileName;
        this.comment = comment;
        this.flags = flags;
        this.parent = null;
        this.globalId = globalId;
        this.context = context;
        this.readingKey = readingKey;
    }

    /** Where in its source the entry was read; -1 where it wasn't. */
    public abstract long getPosition();

    public abstract ResolveContext getDefaultLocation();

    public abstract TreeEntry createChild(String keyForAff, String keyCurrent, String value, int index,
                                          ResolveContext resolveContext, ReadingKey receivedAssets);

    public abstract TreeEntry createChildWithRoot(String keyForCurrent, String archiveFileName, String comment,
                                                  int index, ResolveContext resolveContext, boolean forceMissingRoot,
                                                  ReadingKey receivedAssets);
}
