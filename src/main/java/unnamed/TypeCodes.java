package unnamed;

/**
 * The type codes of an {@link AppConfigMessage2}: the code of a type number, counted from 1, or 0
 * for a number it doesn't know. Only the first type, number 0, stands in the first commit.
 */
public abstract class TypeCodes {
    public static int fromNumber(int number) {
        return number == 0 ? 1 : 0;
    }
}
