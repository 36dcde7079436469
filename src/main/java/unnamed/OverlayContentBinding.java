/*
 * Resolves the word player panel's twelve views by id when constructed and keeps them for the
 * player to read and update.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/** The views of the word player's panel (layout_word_player), included in the floating player. */
public final class OverlayContentBinding {
    public final View rootView;
    public final ImageView playPauseButton;
    public final ImageView nextButton;
    public final ImageView previousButton;
    public final ImageView expandButton;
    public final ImageView settingsButton;
    public final ImageView closeButton;
    public final ImageView panelToggleButton;
    public final TextView wordText;
    public final TextView meaningText;
    public final TextView progressText;
    public final TextView statusView;
    public final View loadingView;

    public OverlayContentBinding(View rootView) {
        this.rootView = rootView;
        // findViewById's result is taken as the field's type. An id missing from the layout leaves
        // that field null, and a view of another type fails with ClassCastException.
        this.playPauseButton = rootView.findViewById(R.id.iv_play_pause);
        this.nextButton = rootView.findViewById(R.id.iv_next);
        this.previousButton = rootView.findViewById(R.id.iv_pre);
        this.expandButton = rootView.findViewById(R.id.iv_expand);
        this.settingsButton = rootView.findViewById(R.id.iv_learn_setting);
        this.closeButton = rootView.findViewById(R.id.iv_hide);
        this.panelToggleButton = rootView.findViewById(R.id.iv_word_visibility);
        this.wordText = rootView.findViewById(R.id.tv_recite_word);
        this.meaningText = rootView.findViewById(R.id.tv_word_simple_explain);
        this.progressText = rootView.findViewById(R.id.tv_word_progress);
        this.statusView = rootView.findViewById(R.id.tv_playing_status);
        this.loadingView = rootView.findViewById(R.id.pb_buffering);
    }

    public View getRoot() {
        return rootView;
    }

    public static OverlayContentBinding bind(View rootView) {
        // Unlike OverlayBinding.bind, there is no null check here: a null root throws
        // NullPointerException in the constructor.
        return new OverlayContentBinding(rootView);
    }
}
