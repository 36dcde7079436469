package unnamed;

/**
 * An event that a detector logs: the model it runs and the options it was made with.
 */
public final class LoggingEvent {
    public final ModelType modelType;
    public final OptionsEventBuilder.OptionsEvent optionsEvent;

    public LoggingEvent(ModelType modelType, OptionsEventBuilder.OptionsEvent optionsEvent) {
        this.modelType = modelType;
        this.optionsEvent = optionsEvent;
    }
}
