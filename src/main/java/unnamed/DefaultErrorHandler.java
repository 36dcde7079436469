package unnamed;

/**
 * The {@link ErrorHandler} that a {@link KeyStoreBuilder} starts with.
 */
public final class DefaultErrorHandler implements ErrorHandler {
}
