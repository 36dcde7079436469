package unnamed;

/**
 * A message that MetricEvents repeats; the pieces name none of its fields and make none of it.
 */
public abstract class MetricEvent extends ProtoLiteMessage {
}
