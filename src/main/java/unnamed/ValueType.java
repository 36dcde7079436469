package unnamed;

/**
 * The types of the values that {@link ValueComparator} orders, in the order it puts them.
 */
public enum ValueType {
    BOOLEAN,
    STRING,
    LONG,
    DOUBLE;

    public static ValueType of(Object value) {
        if (value instanceof Boolean) {
            return BOOLEAN;
        }
        if (value instanceof String) {
            return STRING;
        }
        if (value instanceof Long) {
            return LONG;
        }
        if (value instanceof Double) {
            return DOUBLE;
        }
        throw new IllegalArgumentException("Unsupported value type: " + value);
    }
}
