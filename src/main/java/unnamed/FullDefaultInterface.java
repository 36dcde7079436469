package unnamed;

/**
 * Marks the {@link ProtoLiteMessage}s and their builders (a message-or-builder); the pieces call
 * nothing on it.
 */
public interface FullDefaultInterface {
}
