package unnamed;

import android.text.Html;
import android.text.TextUtils;

/**
 * Turns the AI analysis text from the server (simple HTML: paragraphs, line breaks, bold) into the
 * styled text a TextView shows.
 */
public class AnalysisTextParser {

    public static CharSequence parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Html.fromHtml(text.replace("\n", "<br>"), Html.FROM_HTML_MODE_COMPACT);
    }
}
