package unnamed;

/**
 * Builds a {@link LoggingEvent}: the model a detector runs and the options it was made with.
 */
public final class EventBuilder {
    public ModelType modelType;
    public OptionsEventBuilder.OptionsEvent optionsEvent;

    public EventBuilder setModelType(ModelType modelType) {
        this.modelType = modelType;
        return this;
    }

    public EventBuilder setOptionsEvent(OptionsEventBuilder.OptionsEvent optionsEvent) {
        this.optionsEvent = optionsEvent;
        return this;
    }
}
