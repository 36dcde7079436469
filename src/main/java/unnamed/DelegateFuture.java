package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

/**
 * The future that an {@link OwnedFuture} completes: set and setException open to it, and while it is
 * pending it tells what its owner is waiting on.
 */
public final class DelegateFuture extends AbstractResolvableFuture {
    private final OwnedFuture owned;

    public DelegateFuture(OwnedFuture owned) {
        this.owned = owned;
    }

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    protected String pendingToString() {
        FutureOwner owner = owned.ownerRef.get();
        if (owner == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + owner.type + "]";
    }
}
