package unnamed;

import java.io.IOException;

public final class CommitResultMapper implements FutureTransform {
    public final ServiceRepository store;

    public CommitResultMapper(ServiceRepository store) {
        this.store = store;
    }

    @Override
    public final PendingResult apply(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            return FutureResults.success();
        }
        return FutureResults.failed(new IOException("Failed to commit new group metadata to disk."));
    }
}
