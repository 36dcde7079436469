package unnamed;

/**
 * The settings that decide where {@link SharedFilesUriProvider}'s shared files lie; the pieces call
 * nothing on them.
 */
public interface SharedFilesSettings {
}
