package unnamed;

/** The iterator of an {@link ImmutableSpanSet}: its elements in order. */
public final class SpanSetIterator extends IndexedIterator {
    private final ImmutableSpanSet set;

    public SpanSetIterator(ImmutableSpanSet set) {
        super(set.size(), 0);
        this.set = set;
    }

    @Override
    public final Object elementAt(int i) {
        return set.getElement(i);
    }
}
