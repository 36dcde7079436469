/*
 * Singleton check that accepts only the values 0 and 1.
 */
package unnamed;

public final class BinaryValidator implements ValueVerifier {
    public static final ValueVerifier INSTANCE = new BinaryValidator();

    @Override
    public final boolean isInRange(int value) {
        return value == 0 || value == 1;
    }
}
