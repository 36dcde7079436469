package unnamed;

/**
 * Stand-in: hears how a QQ open API request ended; here every request fails (see {@link HttpRequests}).
 */
public interface ResponseListener {
    void onError(Exception error);
}
