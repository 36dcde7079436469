package unnamed;

/**
 * Hears how a payment through the app store ended. PayActivity asks for nothing: it learns the
 * order's state from the server.
 */
public interface PayResultListener {
}
