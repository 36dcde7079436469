package unnamed;

import android.text.TextUtils;

/**
 * 地址补全
 */
public abstract class UrlUtils {

    // A scheme-relative address ("//host/path") gets https.
    public static String resolve(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
