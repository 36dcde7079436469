package unnamed;

public final class ValidIntChecker implements Predicate2 {
    public static final Predicate2 INSTANCE = new ValidIntChecker();

    @Override
    public final boolean accepts(int number) {
        return number == 0 || number == 1 || number == 2;
    }
}
