package unnamed;

/**
 * What went wrong, as a sign-in client reports it to a {@link LoginCallback} and as the pieces'
 * exceptions ({@link BaseException}) carry it: the message to show.
 */
public class ErrorInfo {
    public final String message;

    public ErrorInfo(String message) {
        this.message = message;
    }
}
