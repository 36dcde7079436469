package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Where {@link EntryRecord}s are saved. */
public interface RecordStore {
    ListenableFuture save(StoreContext context, EntryRecord record);
}
