/*
 * Lazy holder: getValue runs the initializer on first access, caches the result and then drops the
 * initializer. Nothing is synchronized, so concurrent first calls may each run it. Serialization
 * writes an InitializedLazyImpl carrying the value, and direct deserialization is refused.
 */
package unnamed;

import kotlin.InitializedLazyImpl;
import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {
    public Function0 initializer;

    // Holds UNINITIALIZED_VALUE.INSTANCE until the initializer has run.
    public Object value;

    public LazyValue(Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        value = UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public boolean isInitialized() {
        return value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public Object getValue() {
        if (value == UNINITIALIZED_VALUE.INSTANCE) {
            Function0 initializerValue = initializer;
            Intrinsics.checkNotNull(initializerValue);
            value = initializerValue.invoke();
            // Clearing the initializer releases whatever it references once the value is cached.
            initializer = null;
        }
        return value;
    }

    @Override
    public String toString() {
        // toString never forces initialization; before the first getValue it returns the fixed
        // text.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    /**
     * Java serialization calls this, and because it calls getValue, serializing runs the
     * initializer if it has not run yet.
     */
    private final Object writeReplace() {
        return new InitializedLazyImpl(getValue());
    }

    private final void readObject(ObjectInputStream in) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }
}
