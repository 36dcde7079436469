/*
 * A ValueBox subclass: its of factory creates a box with the given default that is not forced onto
 * the main thread, and its public setValue forwards to updateValue.
 */
package unnamed;

public class ValueWrapper extends ValueBox {
    public ValueWrapper(Object defValue, boolean forcedOnMainThread) {
        super(defValue, forcedOnMainThread);
    }

    public static ValueWrapper of(Object defVal) {
        return new ValueWrapper(defVal, false);
    }

    public void setValue(Object value) {
        updateValue(value);
    }
}
