package unnamed;

/**
 * How the fields of a {@link ProtoLiteMessage} class are laid out, as {@link SchemaRegistry} gives
 * it; the pieces only pass it to a writer.
 */
public interface ProtoSchema {
}
