package unnamed;

public final class GeneratedMessageHolder extends AbstractHolder implements DefaultInterface {
  public GeneratedMessageHolder(ConfigHolder2 builder) {
    super(ProtoMessage.getDefaultInstance());
  }
}
