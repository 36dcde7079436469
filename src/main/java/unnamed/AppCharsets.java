package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character set of the app's own cache files (ADManager's and CacheManager's JSON).
 */
public final class AppCharsets {
    public static final Charset FILE_CHARSET = StandardCharsets.UTF_8;

    private AppCharsets() {
    }
}
