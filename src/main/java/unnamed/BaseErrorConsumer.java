package unnamed;

import io.reactivex.functions.Consumer;

/**
 * The error end of the app's Rx chains: logs what went wrong. Subclasses add what their screen does
 * on an error (close the loading overlay, show a tip) and call super.
 */
public class BaseErrorConsumer implements Consumer<Object> {

    // RxJava hands the error in here; some screens override this form
    @Override
    public void accept(Object error) {
        accept((Throwable) error);
    }

    public void accept(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        Logger2.logError(throwable);
    }
}
