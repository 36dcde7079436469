package unnamed;

public final class BinaryValidator implements Predicate2 {
    public static final Predicate2 INSTANCE = new BinaryValidator();

    @Override
    public final boolean isBinaryValue(int value) {
        return value == 0 || value == 1;
    }
}
