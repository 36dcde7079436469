package unnamed;

/**
 * Hears how a QQ sign-in, or one of the requests made after it, ended: its answer (a JSON text),
 * an error, a cancel by the user, or an error code from the client.
 */
public interface LoginCallback {
    void onSuccess(Object result);

    void onError(ErrorInfo error);

    void onCancel();

    void onErrorCode(int code);
}
