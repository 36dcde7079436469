package unnamed;

public final class ValidIntChecker implements ValueVerifier {
    public static final ValueVerifier INSTANCE = new ValidIntChecker();

    @Override
    public final boolean isInRange(int number) {
        return number == 0 || number == 1 || number == 2;
    }
}
