/*
 * Calls through to android.text.Html's overloads that take flags, which the platform added in API
 * 24; the top-level fromHtml only forwards to Api24Impl.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;

public abstract class HtmlUtils {

    public static Spanned fromHtml(String source, int flags) {
        // No SDK version check happens here, so callers must already run on API 24 or newer.
        return Api24Impl.fromHtml(source, flags);
    }

    public abstract static class Api24Impl {

        public static Spanned fromHtml(String source, int flags) {
            return Html.fromHtml(source, flags);
        }

        public static Spanned fromHtml(String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
            return Html.fromHtml(source, flags, imageGetter, tagHandler);
        }

        public static String toHtml(Spanned text, int options) {
            return Html.toHtml(text, options);
        }

    }
}
