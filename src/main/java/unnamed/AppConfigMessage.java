/*
 * Holder that passes AppConfigProto.D() to the AbstractHolder constructor.
 */
package unnamed;

public final class AppConfigMessage extends AbstractHolder implements FullDefaultInterface {

  public AppConfigMessage(final ConfigHolder2 builderOwner) {
    super(AppConfigProto.D());
  }

}
