package unnamed;

public final class DefaultMessageBuilder extends gt6 implements vu6 {
  public DefaultMessageBuilder(BuilderConfig builderConfig) {
    super(DefaultsFactory.createDefaults());
  }
}
