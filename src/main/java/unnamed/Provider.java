package unnamed;

import kotlin.jvm.functions.Function1;

public interface Provider extends ExtendedEventSource, Function1 {

    public interface ProviderFactory extends PropertyAccessor, Function1 {
    }

    ProviderFactory createProvider();

    Object get(Object obj);
}
