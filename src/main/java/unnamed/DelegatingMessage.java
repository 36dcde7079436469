/*
 * Holder whose AbstractHolder constructor receives ConfigMessage's default instance.
 */
package unnamed;

public final class DelegatingMessage extends AbstractHolder implements FullDefaultInterface {
  public DelegatingMessage(ConfigHolder2 baseTey) {
    super(ConfigMessage.getDefaultInstance());
  }
}
