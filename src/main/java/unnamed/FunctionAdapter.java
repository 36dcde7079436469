package unnamed;

public final class FunctionAdapter implements ObserverMarker, FunctionWrapper {
    public final Mapper function;

    public FunctionAdapter(Mapper function) {
        String label = StringDecoder.decode("", "");
        Assertions.checkParameterIsNotNull(function, label);
        this.function = function;
    }

    @Override
    public final FunctionRef getFunction() {
        return this.function;
    }

    @Override
    public final void accept(Object object) {
        this.function.invoke(object);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ObserverMarker && other instanceof FunctionWrapper ? Assertions.areEqual(this.getFunction(), ((FunctionWrapper) other).getFunction()) : false;
    }

    @Override
    public final int hashCode() {
        return this.getFunction().hashCode();
    }
}
