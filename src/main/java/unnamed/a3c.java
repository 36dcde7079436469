package unnamed;

/**
 * Relative paths of downloaded files: a directory's name, followed by its instance where there is one.
 */
public abstract class a3c {
    public static String c(String name, String instanceId, SharedFilesSettings settings) {
        return instanceId == null || instanceId.isEmpty() ? name : name + "/" + instanceId;
    }
}
