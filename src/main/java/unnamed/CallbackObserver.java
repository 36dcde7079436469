package unnamed;

public final class CallbackObserver implements ObserverMarker, FunctionWrapper {
    public final Mapper mapper;

    public CallbackObserver(Mapper mapper) {
        Assertions.checkNotNullParameter(mapper, StringDecoder.decode("", ""));
        this.mapper = mapper;
    }

    @Override
    public final FunctionRef getFunctionRef() {
        return this.mapper;
    }

    @Override
    public final void onChanged(Object obj) {
        this.mapper.invoke(obj);
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ObserverMarker) && (other instanceof FunctionWrapper) && Assertions.areEqual(getFunctionRef(), ((FunctionWrapper) other).getFunctionRef());
    }

    @Override
    public final int hashCode() {
        return getFunctionRef().hashCode();
    }
}
