package unnamed;

public final class SettingsClient extends BaseException implements BuilderOwner {
  
  public SettingsClient(SettingsOptions options) {
    super(SettingsDefaults.get());
  }
  
}
