package unnamed;

public final class ListenableOperation extends j00
{
    public final izb listeners;

    public ListenableOperation()
    {
        super();
        listeners = new izb();
    }

    @Override
    public final boolean a()
    {
        return listeners.l();
    }

    @Override
    public final j00 b(final zv2 listener)
    {
        final tz6 wrapper = new tz6(this, listener);
        listeners.g(le4.a, wrapper);
        return this;
    }

    public final void clearListeners()
    {
        listeners.t(null);
    }
}
