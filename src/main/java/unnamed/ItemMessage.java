package unnamed;

/**
 * A message that ItemListMessage repeats; the pieces name none of its fields and make none of it.
 */
public abstract class ItemMessage extends ProtoLiteMessage {
}
