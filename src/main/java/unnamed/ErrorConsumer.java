package unnamed;

/**
 * The error consumer that the screens hand to subscribe(...): accept(...) passes the error to
 * onError(...), which passes it on to handleError(...); a subclass overrides whichever it needs.
 */
public class ErrorConsumer extends BaseErrorConsumer {

    @Override
    public void accept(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable throwable) {
        handleError(throwable);
    }
}
