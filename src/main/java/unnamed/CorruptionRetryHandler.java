/*
 * Async step that copies an EntryRecord, sets its status and saves the copy through the
 * RecordStore. It returns the save's future so callers can chain on it.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class CorruptionRetryHandler implements AsyncFunction {
  public final EntryStatus status;
  public final RecordStore handler;
  public final StoreContext context;

  public CorruptionRetryHandler(EntryStatus status, RecordStore handler, StoreContext context) {
    this.status = status;
    this.handler = handler;
    this.context = context;
  }

  @Override
  public final ListenableFuture apply(Object t) {
    EntryRecord r = (EntryRecord) t;
    EntryRecordBuilder newR = (EntryRecordBuilder) r.toBuilder();
    newR.setStatus(status);
    // Only CORRUPTED raises the counter, so a count of 2 becomes 3; any other status keeps the
    // count it had.
    if (status.equals(EntryStatus.CORRUPTED)) {
      newR.setCorruptionCount(r.getCorruptionCount() + 1);
    }
    return handler.save(context, (EntryRecord) newR.build());
  }
}
