/*
 * Binds one row of the learn history list; inflate builds the row and attaches it only on request,
 * and the constructor finds its three text views and the detail view by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/**
 * One day of the learn history (layout_learn_history_list_item): its date, how many were learnt and mastered, and the button that lists them.
 */
public final class LearnHistoryItemBinding {
    public final View rootView;
    public final TextView dateText;
    public final TextView learnText;
    public final TextView masterText;
    public final View detailButton;

    public LearnHistoryItemBinding(View rootView) {
        this.rootView = rootView;
        this.dateText = (TextView) rootView.findViewById(R.id.tv_date);
        this.learnText = (TextView) rootView.findViewById(R.id.tv_learn_count);
        this.masterText = (TextView) rootView.findViewById(R.id.tv_master_count);
        // The detail button is whatever view has the id tv_view, kept as a plain View.
        this.detailButton = rootView.findViewById(R.id.tv_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static LearnHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without the row being attached; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_learn_history_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LearnHistoryItemBinding(root);
    }
}
