package unnamed;

public final class CallbackConsumer implements ObserverMarker, FunctionWrapper {
    public final Mapper mapper;

    public CallbackConsumer(Mapper mapper) {
        Assertions.checkNotNullParameter(mapper, StringDecoder.decode("", ""));
        this.mapper = mapper;
    }

    @Override
    public final FunctionRef getFunction() {
        return mapper;
    }

    @Override
    public final void onChanged(Object value) {
        mapper.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ObserverMarker && other instanceof FunctionWrapper ? Assertions.areEqual(getFunction(), ((FunctionWrapper) other).getFunction()) : false;
    }

    @Override
    public final int hashCode() {
        return getFunction().hashCode();
    }
}
