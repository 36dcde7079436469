package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/**
 * The empty-list notice (layout_empty) included in a screen: its text.
 */
public final class LayoutEmptyBinding {
    public final View rootView;
    public final TextView tvEmpty;

    public LayoutEmptyBinding(View rootView) {
        this.rootView = rootView;
        this.tvEmpty = (TextView) rootView.findViewById(R.id.emptyView);
    }

    public View getRoot() {
        return rootView;
    }
}
