package unnamed;

/**
 * The message a {@link StorageException} is told by default: none.
 */
public abstract class ExceptionMessages2 {
    public static String defaultMessage() {
        return null;
    }
}
