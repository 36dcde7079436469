package unnamed;

public final class CorruptionRetryHandler implements AsyncTransform {
  public final EntryStatus status;
  public final RecordStore handler;
  public final StoreContext context;

  public CorruptionRetryHandler(EntryStatus status, RecordStore handler, StoreContext context) {
    this.status = status;
    this.handler = handler;
    this.context = context;
  }

  @Override
  public final ResultFuture apply(Object t) {
    EntryRecord r = (EntryRecord) t;
    EntryRecordBuilder newR = (EntryRecordBuilder) r.toBuilder();
    newR.setStatus(status);
    if (status.equals(EntryStatus.CORRUPTED)) {
      newR.setCorruptionCount(r.getCorruptionCount() + 1);
    }
    return handler.save(context, (EntryRecord) newR.build());
  }
}
