/*
 * Accepts only the values 0 through 3; anything else, negatives included, is out of range.
 */
package unnamed;

public final class ValidTypeChecker implements ValueVerifier {
    public static final ValueVerifier INSTANCE = new ValidTypeChecker();

    @Override
    public final boolean isInRange(int value) {
        return value == 0 || value == 1 || value == 2 || value == 3;
    }
}
