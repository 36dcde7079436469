package unnamed;

/**
 * What a {@link StorageException} is made from; the pieces read nothing of it.
 */
public final class ExceptionConfig2 {
}
