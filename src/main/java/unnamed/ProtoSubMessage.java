package unnamed;

/**
 * A message that ProtoMessage holds; the pieces name none of its fields and make none of it.
 */
public abstract class ProtoSubMessage extends ProtoLiteMessage {
}
