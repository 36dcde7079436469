/*
 * Returns the given enum unchanged, or throws RuntimeException when it is null.
 */
package unnamed;

public abstract class EnumValidator {
    public static Enum requireNonNull(Enum enm) {
        if (enm != null) {
            return enm;
        }

        throw new RuntimeException("Expected not null enum instance");
    }
}
