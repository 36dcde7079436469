package unnamed;

/**
 * A message that ConfigProto holds; the pieces name none of its fields and make none of it.
 */
public abstract class ConfigSettings extends ProtoLiteMessage {
}
