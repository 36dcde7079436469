package unnamed;

/**
 * A value that {@link NullValue} and its kin compare by {@link #matches}.
 */
public abstract class Value {
    public abstract boolean matches(Value value);
}
