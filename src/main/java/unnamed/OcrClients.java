package unnamed;

/**
 * Stand-in for the on-device text recognizers (Chinese-script and Japanese models), which no
 * registry this build uses serves: each client answers every picture with a failed Result, so no
 * text is put in.
 */
public final class OcrClients {

    private OcrClients() {
    }

    public static OcrClient getClient(Object options) {
        return image -> Result.failure(new UnsupportedOperationException("text recognition is not available"));
    }
}
