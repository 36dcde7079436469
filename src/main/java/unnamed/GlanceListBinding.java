/*
 * Holds the views of one glance page, each looked up once by id from the given root, so callers
 * reach the word list and the two bottom-bar buttons without searching again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;

/**
 * One page of the recitation glance (layout_recite_word_glance_page_item): its word list and the bar with its two actions.
 */
public final class GlanceListBinding {
    public final View rootView;
    public final RecyclerView recyclerView;
    public final View actionBar;
    public final TextView actionButton;
    public final TextView secondActionButton;

    public GlanceListBinding(View rootView) {
        this.rootView = rootView;
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        this.actionBar = rootView.findViewById(R.id.layout_bottom);
        this.actionButton = (TextView) rootView.findViewById(R.id.tv_learn_this_part);
        this.secondActionButton = (TextView) rootView.findViewById(R.id.tv_review_this_part);
    }

    public View getRoot() {
        return rootView;
    }

    public static GlanceListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root afterwards, so the binding always
        // gets the page root rather than the parent that inflate returns when it attaches.
        View root = inflater.inflate(R.layout.layout_recite_word_glance_page_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new GlanceListBinding(root);
    }
}
