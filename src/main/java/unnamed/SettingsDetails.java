package unnamed;

/**
 * A message that SettingsProto holds; the pieces name none of its fields and make none of it.
 */
public abstract class SettingsDetails extends ProtoLiteMessage {
}
