package unnamed;

/**
 * Hears of the errors of a data store; the pieces call nothing on it.
 */
public interface ErrorHandler {
}
