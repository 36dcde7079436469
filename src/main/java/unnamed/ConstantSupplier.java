package unnamed;

public final class ConstantSupplier implements Function2 {
    public final Object value;

    public ConstantSupplier(Object obj) {
        this.value = obj;
    }

    public static Function2 of(Object obj) {
        return new ConstantSupplier(obj);
    }

    @Override
    public Object apply(ProviderBase providerBase) {
        return Functions.applyTo(this.value, providerBase);
    }
}
