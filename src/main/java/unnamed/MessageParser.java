package unnamed;

/**
 * The parser that a {@link ProtoLiteMessage} gives for dynamicMethod(7, ...); the pieces only hand
 * it out.
 */
public interface MessageParser {
}
