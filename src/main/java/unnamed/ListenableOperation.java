package unnamed;

public final class ListenableOperation extends j00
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
    public final j00 b(final zv2 listener)
    {
        final tz6 wrapper = new tz6(this, listener);
        listeners.onSuccess(wrapper);
        return this;
    }

    public final void clearListeners()
    {
        listeners.setValue(null);
    }
}
