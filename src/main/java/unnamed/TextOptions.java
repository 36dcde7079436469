package unnamed;

/**
 * A message that ProtoMessage3 holds; the pieces name none of its fields and make none of it.
 */
public abstract class TextOptions extends ProtoLiteMessage {
}
