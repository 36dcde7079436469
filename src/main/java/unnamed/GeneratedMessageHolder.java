/*
 * On construction, passes the ProtoMessage default instance to AbstractHolder.
 */
package unnamed;

public final class GeneratedMessageHolder extends AbstractHolder implements FullDefaultInterface {
  public GeneratedMessageHolder(ConfigHolder2 builder) {
    super(ProtoMessage.getDefaultInstance());
  }
}
