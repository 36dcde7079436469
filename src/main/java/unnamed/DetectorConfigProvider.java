/*
 * Supplies a LoggingEvent that describes the held DetectorOptions. Each get call builds a fresh
 * event with the thick or thin model type, chosen by ModelSupport.useThickModel at that moment,
 * plus an options event that wraps the source options.
 */
package unnamed;

public final class DetectorConfigProvider implements EventSupplier {
    public final DetectorOptions source;

    public DetectorConfigProvider(DetectorOptions source) {
        this.source = source;
    }

    @Override
    public final LoggingEvent get() {
        EventBuilder builder = new EventBuilder();
        ModelType type = ModelSupport.useThickModel() ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
        DetectorOptions source = this.source;
        builder.setModelType(type);
        OptionsEventBuilder sourceBuilder = new OptionsEventBuilder();
        sourceBuilder.setOptions(source);
        builder.setOptionsEvent(sourceBuilder.build());
        return LoggingEvents.create(builder);
    }
}
