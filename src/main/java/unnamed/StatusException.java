package unnamed;

/** An exception that carries a status code. */
public class StatusException extends Exception {
    public final int code;
    /** Construct a new StatusException with the status code {@code code}. */
    public StatusException(
            int code, String errorMessage, Throwable err) {
        super(errorMessage, err);
        this.code = code;
    }
}
