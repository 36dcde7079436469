/*
 * Holds one shared TaggedLogger under the tag RemoteModelFileManager.
 */
package unnamed;

public class RemoteModelFileLogHolder {
    public static final TaggedLogger logger = new TaggedLogger("RemoteModelFileManager", "");
}
