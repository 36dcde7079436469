/*
 * Builder seeded with ConfigMessage's default instance through the AbstractHolder constructor.
 */
package unnamed;

public final class ConfigDefaultBuilder extends AbstractHolder implements FullDefaultInterface {
   public ConfigDefaultBuilder(final ConfigHolder2 token) {
      super(ConfigMessage.getDefaultInstance());
   }
}
