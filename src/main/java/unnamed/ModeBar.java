package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.elsatro.jlpt.R;

/**
 * The convert screen's top bar: the label of the mode it converts to, which opens the list of modes.
 */
public final class ModeBar {
    public final View rootView;
    public final AppCompatTextView modeLabel;

    public ModeBar(View rootView) {
        this.rootView = rootView;
        this.modeLabel = (AppCompatTextView) rootView.findViewById(R.id.mode_label);
    }

    public View getRoot() {
        return rootView;
    }
}
