package unnamed;

/**
 * A message that ImageQualityEvent and ModelOptionsMessage hold; the pieces name none of its fields and make none of it.
 */
public abstract class SubMessage extends ProtoLiteMessage {
}
