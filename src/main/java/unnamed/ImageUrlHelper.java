package unnamed;

import android.text.TextUtils;

/**
 * Turns the image addresses the server and the screens hand over into what Glide loads: local
 * paths stay as they are, addresses lose their surrounding blanks and a scheme-relative address
 * ("//host/path") gets https.
 */
public final class ImageUrlHelper {

    private ImageUrlHelper() {
    }

    public static String resolve(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        return trimmed.startsWith("//") ? "https:" + trimmed : trimmed;
    }

    public static String toModel(String pathOrUrl) {
        return resolve(pathOrUrl);
    }

    public static String toLoadModel(CharSequence url) {
        return url == null ? "" : resolve(url.toString());
    }
}
