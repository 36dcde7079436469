package unnamed;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * Text as the screens show it: HTML-marked texts become styled text (flags as HtmlCompat takes
 * them), plain texts are passed on, a missing one as "".
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static Spanned fromHtml(String html, int flags) {
        return HtmlCompat.fromHtml(html == null ? "" : html, flags);
    }

    public static Spanned format(String html, int flags) {
        return fromHtml(html, flags);
    }

    public static Spanned parseHtml(String html, int flags) {
        return fromHtml(html, flags);
    }

    public static Spanned toSpanned(String html, int flags) {
        return fromHtml(html, flags);
    }

    public static String format(String text) {
        return text == null ? "" : text;
    }

    public static String formatKey(String key) {
        return format(key);
    }

    public static String formatText(String text) {
        return format(text);
    }

    public static CharSequence formatContent(String text) {
        return format(text);
    }
}
