package unnamed;

/**
 * Options of the text recognizer that OcrUtils asks OcrClients for (the recognizers are stand-ins).
 */
public final class PrimaryOcrOptions {

    private PrimaryOcrOptions() {
    }

    public static final class Builder {
        public PrimaryOcrOptions build() {
            return new PrimaryOcrOptions();
        }
    }
}
