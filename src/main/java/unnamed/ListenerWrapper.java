package unnamed;

/**
 * Stand-in: hands the outcome of a QQ open API request to its {@link ResponseListener}.
 */
public class ListenerWrapper {
    public final ResponseListener listener;

    public ListenerWrapper(ResponseListener listener) {
        this.listener = listener;
    }

    public void onError(Exception error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
