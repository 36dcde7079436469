/*
 * Binds the learn history screen: inflate builds activity_learn_history without a parent, and the
 * constructor finds the info view (tv_info) and the list of days once.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;

/**
 * The views of the learn history screen (activity_learn_history): the info button and the list of days.
 */
public final class LearnHistoryBinding {
    public final View rootView;
    public final View infoButton;
    public final RecyclerView recyclerView;

    public LearnHistoryBinding(View rootView) {
        this.rootView = rootView;
        this.infoButton = rootView.findViewById(R.id.tv_info);
        // The cast throws ClassCastException if the view with id recycler in this layout isn't a
        // RecyclerView.
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
    }

    public View getRoot() {
        return rootView;
    }

    public static LearnHistoryBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_learn_history, null, false);
        return new LearnHistoryBinding(root);
    }
}
