package unnamed;

/**
 * The check of {@link IntMath} for the rounding mode UNNECESSARY.
 */
public abstract class RoundingChecks {
    public static void checkRoundingUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
}
