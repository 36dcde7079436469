/*
 * Factory that returns a new FileStore for the given path, typed as LockCoordinator.
 */
package unnamed;

public abstract class FileSourceFactory {
    public static final LockCoordinator create(String filePath) {
        return new FileStore(filePath);
    }
}
