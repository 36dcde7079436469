/*
 * Copies a record's status and corruption count, lets chained setters replace either, and builds a
 * new EntryRecord, leaving the source record unchanged.
 */
package unnamed;

/** Makes an {@link EntryRecord} from another with some values changed. */
public final class EntryRecordBuilder {
    private EntryStatus status;
    private int corruptionCount;

    public EntryRecordBuilder(EntryRecord record) {
        this.status = record.getStatus();
        this.corruptionCount = record.getCorruptionCount();
    }

    public EntryRecordBuilder setStatus(EntryStatus status) {
        this.status = status;
        return this;
    }

    public EntryRecordBuilder setCorruptionCount(int corruptionCount) {
        this.corruptionCount = corruptionCount;
        return this;
    }

    /**
     * For example, a record (OK, 2) with setStatus(CORRUPTED) builds (CORRUPTED, 2).
     */
    public EntryRecord build() {
        return new EntryRecord(status, corruptionCount);
    }
}
