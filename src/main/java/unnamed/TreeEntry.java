package unnamed;

/** An entry of a tree of named entries ({@link MissingRootEntry} stands for a missing root). */
public interface TreeEntry {
}
