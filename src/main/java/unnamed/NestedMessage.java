package unnamed;

/**
 * A message that SettingsMessage holds; the pieces name none of its fields and make none of it.
 */
public abstract class NestedMessage extends ProtoLiteMessage {
}
