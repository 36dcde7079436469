package unnamed;

/**
 * 应用文件的存放位置
 */
public abstract class StoragePaths {

    // The directory that the app's own files live under.
    public static String getRootPath() {
        return PathProvider.getBaseDir();
    }
}
