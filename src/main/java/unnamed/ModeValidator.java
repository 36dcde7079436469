package unnamed;

public final class ModeValidator implements Predicate2 {
    public static final Predicate2 VALID_MODES = new ModeValidator();

    @Override
    public final boolean isValidMode(int mode) {
        return mode == 0
                || mode == 1
                || mode == 2;
    }
}
