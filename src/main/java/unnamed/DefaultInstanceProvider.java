package unnamed;

/**
 * A message that DoubleFieldMessage and ProtoRecordMessage hold; the pieces name none of its fields and make none of it.
 */
public abstract class DefaultInstanceProvider extends ProtoLiteMessage {
}
