/*
 * Verifier that accepts only the integers 0, 1 and 2 and is shared through INSTANCE.
 */
package unnamed;

public final class KnownValueVerifier implements ValueVerifier {
     public static final ValueVerifier INSTANCE = new KnownValueVerifier();

    @Override
    public final boolean isInRange(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}
