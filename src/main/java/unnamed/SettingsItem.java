package unnamed;

/**
 * A message that SettingsMessage and SettingsMessage3 repeat; the pieces name none of its fields and make none of it.
 */
public abstract class SettingsItem extends ProtoLiteMessage {
}
