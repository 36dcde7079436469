package unnamed;

public final class TrueVoidFunction implements Transform {

    @Override
    public final Object apply(Object input) {
        Void value = (Void) input;
        return Boolean.TRUE;
    }
}
