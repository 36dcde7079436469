package unnamed;

/**
 * The null check that the encoders and renderers make on the value they are handed.
 */
public abstract class NullChecker {
    public static void check(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
