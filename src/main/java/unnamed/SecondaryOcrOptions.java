package unnamed;

/**
 * Options of the text recognizer that OcrUtils asks OcrClients for (the recognizers are stand-ins).
 */
public final class SecondaryOcrOptions {

    private SecondaryOcrOptions() {
    }

    public static final class Builder {
        public SecondaryOcrOptions build() {
            return new SecondaryOcrOptions();
        }
    }
}
