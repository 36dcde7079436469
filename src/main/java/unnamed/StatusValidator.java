/*
 * Singleton verifier that accepts exactly the status codes 0 to 3 and rejects every other value,
 * negatives included.
 */
package unnamed;

public final class StatusValidator implements ValueVerifier {
    public static final ValueVerifier INSTANCE = new StatusValidator();

    @Override
    public final boolean isInRange(int statusCode) {
        return statusCode == 0 || statusCode == 1 || statusCode == 2 || statusCode == 3;
    }
}
