package unnamed;

/**
 * Tells a user of a media session apart from the others; {@link RemoteUserKey} is one. The pieces
 * call nothing on it.
 */
public interface UserKey {
}
