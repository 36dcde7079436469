/*
 * Turns a Boolean commit outcome into a Guava future. True gives an already completed future
 * holding null; false gives an already failed future carrying an IOException, so a chained async
 * transform passes the failure on.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Futures;

import java.io.IOException;

public final class CommitResultMapper implements AsyncFunction {
    public final ServiceRepository store;

    public CommitResultMapper(ServiceRepository store) {
        this.store = store;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            return Futures.immediateFuture(null);
        }
        return Futures.immediateFailedFuture(new IOException("Failed to commit new group metadata to disk."));
    }
}
