package unnamed;

public abstract class FileSourceFactory {
    public static final FileSource create(String filePath) {
        return new FileStore(filePath);
    }
}
