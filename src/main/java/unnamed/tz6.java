package unnamed;

import java.util.function.Consumer;

/** Tells a {@link zv2} listener of its operation's cancellation once the operation's result is set. */
public final class tz6 implements Consumer<Object> {
    private final ListenableOperation operation;
    private final zv2 listener;

    public tz6(ListenableOperation operation, zv2 listener) {
        this.operation = operation;
        this.listener = listener;
    }

    @Override
    public void accept(Object ignored) {
        listener.onCanceled();
    }
}
