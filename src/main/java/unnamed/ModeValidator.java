/*
 * Accepts only modes 0, 1 and 2; VALID_MODES is the shared instance.
 */
package unnamed;

public final class ModeValidator implements ValueVerifier {
    public static final ValueVerifier VALID_MODES = new ModeValidator();

    @Override
    public final boolean isInRange(int mode) {
        return mode == 0
                || mode == 1
                || mode == 2;
    }
}
