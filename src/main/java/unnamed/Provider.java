package unnamed;

public interface Provider extends ExtendedEventSource, Mapper {

    public interface ProviderFactory extends PropertyAccessor, Mapper {
    }

    ProviderFactory createProvider();

    Object get(Object obj);
}
