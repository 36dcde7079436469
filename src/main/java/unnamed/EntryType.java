package unnamed;

/**
 * The type of the entry that a {@link SelectableItem} is; the pieces read nothing of it.
 */
public class EntryType {
}
