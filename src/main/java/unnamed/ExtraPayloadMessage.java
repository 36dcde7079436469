package unnamed;

/**
 * A message that ValidityMessage holds; the pieces name none of its fields and make none of it.
 */
public abstract class ExtraPayloadMessage extends ProtoLiteMessage {
}
