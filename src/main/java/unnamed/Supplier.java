package unnamed;

/** Gives a value for its argument ({@link ResultSupplier}). */
public interface Supplier {
    Object get(Object argument);
}
