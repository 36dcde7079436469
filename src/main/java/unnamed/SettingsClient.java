/*
 * A holder client seeded with the value from SettingsDefaults.get().
 */
package unnamed;

public final class SettingsClient extends AbstractHolder implements FullDefaultInterface {
  
  public SettingsClient(ConfigHolder2 options) {
    super(SettingsDefaults.get());
  }
  
}
