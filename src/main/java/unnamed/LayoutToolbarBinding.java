package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/**
 * The favourites screen's top bar: its title, which shows the category listed.
 */
public final class LayoutToolbarBinding {
    public final View rootView;
    public final TextView tvTitle;

    public LayoutToolbarBinding(View rootView) {
        this.rootView = rootView;
        this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
    }

    public View getRoot() {
        return rootView;
    }
}
