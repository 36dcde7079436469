package unnamed;

import android.net.Uri;

/**
 * Builds the {@code android:} URI of a file of this app: {@code android://<package>/files/<module>/<path>}.
 */
public final class AppFileUriBuilder {
    private final String packageName;
    private String module = "";
    private String relativePath = "";

    public AppFileUriBuilder(String packageName) {
        this.packageName = packageName;
    }

    /** Sets the module the file belongs to. */
    public AppFileUriBuilder c(String module) {
        this.module = module;
        return this;
    }

    /** Sets the file's path inside its module. */
    public AppFileUriBuilder d(String relativePath) {
        this.relativePath = relativePath;
        return this;
    }

    /** Builds the URI. */
    public Uri a() {
        Uri.Builder builder = new Uri.Builder().scheme("android").authority(packageName).appendPath("files");
        if (!module.isEmpty()) {
            builder.appendPath(module);
        }
        for (String segment : relativePath.split("/")) {
            if (!segment.isEmpty()) {
                builder.appendPath(segment);
            }
        }
        return builder.build();
    }
}
