/*
 * Shared verifier that accepts only the type values 0, 1, 2 and 3; any other value, including
 * negatives, fails.
 */
package unnamed;

public final class TypeRangeFilter implements ValueVerifier {
    public static final ValueVerifier INSTANCE = new TypeRangeFilter();

    @Override
    public final boolean isInRange(int type) {
        return type == 0 || type == 1 || type == 2 || type == 3;
    }
}
