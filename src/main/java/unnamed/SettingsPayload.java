package unnamed;

/**
 * A message that ConfigMessage and Settings hold; the pieces name none of its fields and make none of it.
 */
public abstract class SettingsPayload extends ProtoLiteMessage {
}
