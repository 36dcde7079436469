package unnamed;

public final class ByteArrayMapper implements ValueFunction {
    @Override
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }
}
