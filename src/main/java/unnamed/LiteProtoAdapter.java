package unnamed;

public final class LiteProtoAdapter extends BaseController implements DefaultInterface {
  public LiteProtoAdapter(LiteProtoMessageAccess vm) {
    super(LiteProtoMessage.getDefaultInstance());
  }
}
