package unnamed;

import kotlin.jvm.functions.Function1;

public interface Provider extends ExtendedEventSource, Function1 {

    public interface ProviderFactory extends PropertyAccessor, Function1 {
    }

    // No provider of these pieces hands out a factory of its own.
    default ProviderFactory createProvider() {
        return null;
    }

    Object get();

    // Applied as a function, a provider gives what it provides.
    default Object invoke(Object obj) {
        return get();
    }
}
