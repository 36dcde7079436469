/*
 * Holds DefaultRegistry's default instance through AbstractHolder; the constructor ignores
 * parentHolder.
 */
package unnamed;

public final class DefaultInstanceWrapper2 extends AbstractHolder implements FullDefaultInterface {

  public DefaultInstanceWrapper2(ConfigHolder2 parentHolder) {
    super(DefaultRegistry.getDefaultInstance());
  }
}
