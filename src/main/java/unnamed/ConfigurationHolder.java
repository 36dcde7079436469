package unnamed;

public final class ConfigurationHolder extends AbstractScheduler implements MessageInfoOwner {
    public ConfigurationHolder(ConfigurationToken token) {
        super(SimpleMessage.getDefaultInstance());
    }
}
