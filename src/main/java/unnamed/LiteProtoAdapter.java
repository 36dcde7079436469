/*
 * Holder whose AbstractHolder constructor receives LiteProtoMessage's default instance.
 */
package unnamed;

public final class LiteProtoAdapter extends AbstractHolder implements FullDefaultInterface {
  public LiteProtoAdapter(LiteProtoMessageAccess vm) {
    super(LiteProtoMessage.getDefaultInstance());
  }
}
