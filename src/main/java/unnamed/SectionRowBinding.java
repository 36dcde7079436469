/*
 * Holds the views of one chat row inflated from layout_chat_list_item_from: the root and four text
 * views for mode, time, content and quote. Each view is found by id once, in the constructor, so
 * binding a recycled row needs no further lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/**
 * A favourable message's row of the convert chat (layout_chat_list_item_from): its mode, time and
 * text, and the message it follows.
 */
public final class SectionRowBinding {
    public final View rootView;
    public final TextView modeView;
    public final TextView timeView;
    public final TextView contentView;
    public final TextView quoteView;

    public SectionRowBinding(View rootView) {
        this.rootView = rootView;
        this.modeView = (TextView) rootView.findViewById(R.id.chat_mode);
        this.timeView = (TextView) rootView.findViewById(R.id.chat_time);
        this.contentView = (TextView) rootView.findViewById(R.id.chat_content);
        this.quoteView = (TextView) rootView.findViewById(R.id.chat_quote);
    }

    public View getRoot() {
        return rootView;
    }

    public static SectionRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the root by hand only when asked, so the root
        // returned is always the row and never the parent. When attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.layout_chat_list_item_from, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SectionRowBinding(root);
    }
}
