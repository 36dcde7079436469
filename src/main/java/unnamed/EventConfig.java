package unnamed;

/**
 * A message that EventMessage holds; the pieces name none of its fields and make none of it.
 */
public abstract class EventConfig extends ProtoLiteMessage {
}
