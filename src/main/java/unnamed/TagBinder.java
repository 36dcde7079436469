package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a word's tag in a text view. The view keeps the tag as its own view tag (null where the word
 * has none), so that a screen that hides it at first can show it later only where there is one.
 */
public final class TagBinder {

    private TagBinder() {
    }

    /**
     * @param maxLines      lines the tag may take
     * @param visible       whether to show the tag now (else it waits, invisible)
     * @param hideWhenEmpty whether a word without a tag takes no room (GONE) rather than an empty one
     */
    public static void bind(String tag, TextView view, int maxLines, boolean visible, boolean hideWhenEmpty) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            view.setTag(null);
            view.setText("");
            view.setVisibility(hideWhenEmpty ? View.GONE : View.INVISIBLE);
            return;
        }
        view.setTag(tag);
        view.setMaxLines(maxLines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setText(tag);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void bind(String tag, TextView view) {
        bind(tag, view, 1, true, true);
    }

    public static void bindTag(String tag, TextView view) {
        bind(tag, view);
    }
}
