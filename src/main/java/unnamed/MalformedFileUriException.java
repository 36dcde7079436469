package unnamed;

import java.io.IOException;

/**
 * Thrown by {@link FileUriUtils} for a uri that doesn't name a local file.
 */
public class MalformedFileUriException extends IOException {
    private static final long serialVersionUID = 1L;

    public MalformedFileUriException(String message) {
        super(message);
    }
}
