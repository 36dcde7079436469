package unnamed;

public final class GeneratedMessageHolder extends AbstractHolder implements DefaultInterface {
  public GeneratedMessageHolder(BuilderMarker builder) {
    super(ProtoMessage.getDefaultInstance());
  }
}
