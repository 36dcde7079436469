/*
 * A holder client seeded with ProtoRecordMessage's default instance.
 */
package unnamed;

public final class ConfigClient extends AbstractHolder implements FullDefaultInterface {

  public ConfigClient(ConfigOptions options) {
    super(ProtoRecordMessage.getDefaultInstance());
  }

}
