/*
 * Casts each accepted object to Throwable and hands it to the inherited onError.
 */
package unnamed;

public final class ErrorSubscriber extends ErrorConsumer {
    @Override
    public void onError(Throwable t) {
        super.onError(t);
    }

    @Override
    public void accept(Object obj) {
        onError((Throwable) obj);
    }
}
