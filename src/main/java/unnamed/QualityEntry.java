package unnamed;

/**
 * A message that ImageQualityEvent repeats; the pieces name none of its fields and make none of it.
 */
public abstract class QualityEntry extends ProtoLiteMessage {
}
