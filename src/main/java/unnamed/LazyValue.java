package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class LazyValue implements d72, Serializable {
    public sh1 initializer;

    // Holds yn4.a until the initializer has run.
    public Object value;

    public LazyValue(sh1 initializer) {
        j12.f(initializer, "initializer");
        this.initializer = initializer;
        value = yn4.a;
    }

    @Override
    public boolean a() {
        return value != yn4.a;
    }

    @Override
    public Object getValue() {
        if (value == yn4.a) {
            sh1 initializerValue = initializer;
            j12.c(initializerValue);
            value = initializerValue.invoke();
            initializer = null;
        }
        return value;
    }

    @Override
    public String toString() {
        return a() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    private final Object writeReplace() {
        return new cz1(getValue());
    }

    private final void readObject(ObjectInputStream in) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }
}
