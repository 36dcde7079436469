/*
 * Builds its AbstractHolder from DefaultsFactory defaults and ignores the constructor argument.
 */
package unnamed;

public final class DefaultMessageBuilder extends AbstractHolder implements FullDefaultInterface {
  public DefaultMessageBuilder(ConfigHolder2 builderConfig) {
    super(DefaultsFactory.createDefaults());
  }
}
