package unnamed;

public final class ValidTypeChecker implements Predicate2 {
    public static final Predicate2 INSTANCE = new ValidTypeChecker();

    @Override
    public final boolean test(int value) {
        return value == 0 || value == 1 || value == 2 || value == 3;
    }
}
