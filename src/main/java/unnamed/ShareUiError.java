package unnamed;

/** Why a share failed: the sharing app's error code and message. */
public class ShareUiError {
    public final int code;
    public final String message;

    public ShareUiError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
