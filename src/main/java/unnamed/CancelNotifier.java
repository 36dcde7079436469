package unnamed;

import java.util.function.Consumer;

/** Tells a {@link CancelListener} of its operation's cancellation once the operation's result is set. */
public final class CancelNotifier implements Consumer<Object> {
    private final ListenableOperation operation;
    private final CancelListener listener;

    public CancelNotifier(ListenableOperation operation, CancelListener listener) {
        this.operation = operation;
        this.listener = listener;
    }

    @Override
    public void accept(Object ignored) {
        listener.onCanceled();
    }
}
