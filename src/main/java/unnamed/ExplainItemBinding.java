/*
 * Wraps an inflated explanation row and its tv_word_explain TextView, so callers reach the text
 * without looking it up again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/** The views of an explanation row of the word detail (layout_word_detail_item_explain). */
public final class ExplainItemBinding {
    public final View rootView;
    public final TextView explainText;

    public ExplainItemBinding(View rootView, TextView explainText) {
        this.rootView = rootView;
        this.explainText = explainText;
    }

    public View getRoot() {
        return rootView;
    }

    public static ExplainItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the row root comes back; when attachToParent is set it is
        // added to parent by hand, and parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_word_detail_item_explain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ExplainItemBinding(root, (TextView) root.findViewById(R.id.tv_word_explain));
    }
}
