/*
 * Builder seeded with SettingsMessage's default instance through the AbstractHolder constructor.
 */
package unnamed;

public final class SettingsDefaultBuilder extends AbstractHolder implements FullDefaultInterface {
   public SettingsDefaultBuilder(final ConfigHolder2 configHolder2) {
      super(SettingsMessage.getDefaultInstance());
   }
}
