package unnamed;

/**
 * Builds the part of a {@link LoggingEvent} that tells a detector's options.
 */
public final class OptionsEventBuilder {
    private DetectorOptions options;

    public OptionsEventBuilder setOptions(DetectorOptions options) {
        this.options = options;
        return this;
    }

    public OptionsEvent build() {
        return new OptionsEvent(options);
    }

    /** A detector's options as logged. */
    public static final class OptionsEvent {
        public final DetectorOptions options;

        public OptionsEvent(DetectorOptions options) {
            this.options = options;
        }
    }
}
