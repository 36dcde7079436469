package unnamed;

import java.io.IOException;

/**
 * Thrown for a storage operation that can't be done as asked (as {@link CacheFetcher} does).
 */
public class StorageOperationException extends IOException {
    private static final long serialVersionUID = 1L;

    public StorageOperationException(String message) {
        super(message);
    }
}
