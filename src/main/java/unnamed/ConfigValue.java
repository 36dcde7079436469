package unnamed;

/**
 * A message that StringFieldMessage holds; the pieces name none of its fields and make none of it.
 */
public abstract class ConfigValue extends ProtoLiteMessage {
}
