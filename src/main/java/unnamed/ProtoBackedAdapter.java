package unnamed;

public final class ProtoBackedAdapter extends BaseController implements DefaultInterface {
  public ProtoBackedAdapter(ProtoSentenceFieldAccess vm) {
    super(ProtoSentenceField.getDefaultInstance());
  }
}
