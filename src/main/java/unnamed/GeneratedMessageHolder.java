package unnamed;

public final class GeneratedMessageHolder extends MessageBuilderBase implements DefaultInterface {
  public GeneratedMessageHolder(BuilderMarker builder) {
    super(ProtoMessage.getDefaultInstance());
  }
}
