package unnamed;

/**
 * The token that a {@link LiteProtoAdapter} is made with; it carries nothing.
 */
public final class LiteProtoMessageAccess {
}
