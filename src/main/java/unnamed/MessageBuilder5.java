package unnamed;

public final class MessageBuilder5 extends vs8 implements vu8 {
  public MessageBuilder5(ConfigHolder2 configHolder) {
    super(MessageDefaults.createDefaults());
  }
}
