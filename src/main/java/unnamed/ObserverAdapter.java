package unnamed;

public final class ObserverAdapter implements ObserverMarker, FunctionWrapper {
    public final Mapper mapper;

    public ObserverAdapter(Mapper mapper) {
        Assertions.checkNotNullParameter(mapper, StringDecoder.decode("", ""));
        this.mapper = mapper;
    }

    @Override
    public final FunctionRef getFunction() {
        return this.mapper;
    }

    @Override
    public final void onChanged(Object obj) {
        this.mapper.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof ObserverMarker) && (obj instanceof FunctionWrapper)) {
            if (!Assertions.areEqual(getFunction(), ((FunctionWrapper) obj).getFunction())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunction().hashCode();
    }
}
