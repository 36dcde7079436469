/*
 * Reacts to each state change by posting a NotifierRunnable to the owner's handler; if that
 * handler is null, checkNotNull throws NullPointerException.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class MainThreadNotifier implements StateMonitor.Listener {
    public final ApiClientCallbacks owner;

    public MainThreadNotifier(ApiClientCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged() {
        Preconditions.checkNotNull(this.owner.handler).post(new NotifierRunnable(this));
    }
}
