/*
 * Verifier that accepts exactly the values 0 through 3, shared through the static instance.
 */
package unnamed;

public final class ValidValueChecker implements ValueVerifier {
    @Override
    public final boolean isInRange(int value) {
        int result = value;
        return result == 0 || result == 1 || result == 2 || result == 3;
    }

    public static final ValueVerifier instance = new ValidValueChecker();
}
