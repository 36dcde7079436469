/*
 * Cancellation token backed by one Result: a() reports whether it is complete, b() registers
 * listeners on it, and clearListeners() sets its value to null.
 */
package unnamed;

public final class ListenableOperation extends CancellationToken
{
    public final Result listeners;

    public ListenableOperation()
    {
        super();
        listeners = new Result();
    }

    @Override
    public final boolean a()
    {
        return listeners.isComplete();
    }

    @Override
    public final CancellationToken b(final CancelListener listener)
    {
        // Each listener is wrapped with this token in a CancelNotifier and added through
        // onSuccess; b() returns this token so calls can be chained.
        final CancelNotifier wrapper = new CancelNotifier(this, listener);
        listeners.onSuccess(wrapper);
        return this;
    }

    public final void clearListeners()
    {
        listeners.setValue(null);
    }
}
