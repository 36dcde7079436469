/*
 * Builds its AbstractHolder from MessageDefaults defaults and ignores the constructor argument.
 */
package unnamed;

public final class MessageBuilder5 extends AbstractHolder implements FullDefaultInterface {
  public MessageBuilder5(ConfigHolder2 configHolder) {
    super(MessageDefaults.createDefaults());
  }
}
