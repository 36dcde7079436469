package unnamed;

public final class ProtoBackedAdapter extends BaseController implements DefaultInterface {
  public ProtoBackedAdapter(ConfigHolder2 vm) {
    super(ProtoSentenceField.getDefaultInstance());
  }
}
