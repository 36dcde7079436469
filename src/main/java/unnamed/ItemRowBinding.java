/*
 * Binds the user's chat row layout: inflate builds it and attaches it only on request, and the
 * constructor finds its time and text views by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/**
 * The user's row of the convert chat (layout_chat_list_item_to): its time and text.
 */
public final class ItemRowBinding {
    public final View rootView;
    public final TextView timeView;
    public final TextView contentView;

    public ItemRowBinding(View rootView) {
        this.rootView = rootView;
        this.timeView = (TextView) rootView.findViewById(R.id.chat_time);
        this.contentView = (TextView) rootView.findViewById(R.id.chat_content);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params for that parent without
        // adding it; it is added below only on request, and parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_chat_list_item_to, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemRowBinding(root);
    }
}
