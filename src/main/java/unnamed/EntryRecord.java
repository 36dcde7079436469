package unnamed;

/** A stored entry's record: its status and how often it was found corrupted. */
public final class EntryRecord {
    private final EntryStatus status;
    private final int corruptionCount;

    public EntryRecord(EntryStatus status, int corruptionCount) {
        this.status = status;
        this.corruptionCount = corruptionCount;
    }

    public EntryStatus getStatus() {
        return status;
    }

    public int getCorruptionCount() {
        return corruptionCount;
    }

    public EntryRecordBuilder toBuilder() {
        return new EntryRecordBuilder(this);
    }
}
