package unnamed;

/** The state of a stored entry ({@link EntryRecord}). */
public enum EntryStatus {
    OK, CORRUPTED
}
