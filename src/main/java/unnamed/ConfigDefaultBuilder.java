package unnamed;

public final class ConfigDefaultBuilder extends AbstractScheduler implements ReadableMessage {
   public ConfigDefaultBuilder(final ConfigBuilderToken token) {
      super(ConfigMessage.getDefaultInstance());
   }
}
