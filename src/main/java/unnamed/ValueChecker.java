/*
 * Verifier accepting exactly the integers 0 through 3; everything else, negatives included, fails.
 */
package unnamed;

public final class ValueChecker implements ValueVerifier {
    public static final ValueVerifier INSTANCE = new ValueChecker();

    @Override
    public final boolean isInRange(int n) {
        return n == 0 || n == 1 || n == 2 || n == 3;
    }

}
