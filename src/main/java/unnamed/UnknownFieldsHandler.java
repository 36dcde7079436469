package unnamed;

/**
 * Keeps the fields of a {@link ProtoLiteMessage} that its schema doesn't know; the pieces only
 * pass it to the schemas.
 */
public final class UnknownFieldsHandler {
}
