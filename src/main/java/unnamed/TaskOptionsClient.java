package unnamed;

public final class TaskOptionsClient extends AbstractProtoBuilder
    implements MessageBuilderOwner {

  public TaskOptionsClient(final ProtoInput input) {
    super(OneofStringMessage.getDefaultInstance());
  }
}
