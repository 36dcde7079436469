package unnamed;

public final class ValidValueChecker implements Predicate2 {
    @Override
    public final boolean isValid(int value) {
        int result = value;
        return result == 0 || result == 1 || result == 2 || result == 3;
    }

    public static final Predicate2 instance = new ValidValueChecker();
}
