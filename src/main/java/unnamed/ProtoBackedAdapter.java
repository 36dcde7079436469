package unnamed;

/**
 * Holder whose AbstractHolder constructor receives ProtoSentenceField's default instance.
 */
public final class ProtoBackedAdapter extends AbstractHolder implements FullDefaultInterface {
  public ProtoBackedAdapter(ConfigHolder2 vm) {
    super(ProtoSentenceField.getDefaultInstance());
  }
}
