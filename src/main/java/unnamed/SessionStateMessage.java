/*
 * Holder that passes SessionStateProto.D() to the AbstractHolder constructor.
 */
package unnamed;

public final class SessionStateMessage extends AbstractHolder implements FullDefaultInterface {

  public SessionStateMessage(final ConfigHolder2 builderOwner) {
    super(SessionStateProto.D());
  }

}
