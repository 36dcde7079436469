/*
 * Looks up the floating player's views once and holds them. inflate builds the layout, and bind
 * resolves each view by id, with the included panel wrapped in its own OverlayContentBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.widget.MoveGroupView;

/**
 * The views of the floating word player (layout_word_player_float): the draggable group, the start
 * button shown while nothing plays, the player panel and the position in the word list.
 */
public final class OverlayBinding {
    public final View rootView;
    public final MoveGroupView moveGroup;
    public final ImageView startImage;
    public final OverlayContentBinding content;
    public final TextView currentIndexText;
    public final TextView totalCountText;

    public OverlayBinding(View rootView, MoveGroupView moveGroup, ImageView startImage, OverlayContentBinding content,
                          TextView currentIndexText, TextView totalCountText) {
        this.rootView = rootView;
        this.moveGroup = moveGroup;
        this.startImage = startImage;
        this.content = content;
        this.currentIndexText = currentIndexText;
        this.totalCountText = totalCountText;
    }

    public View getRoot() {
        return rootView;
    }

    public static OverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned root is the layout itself; addView attaches
        // it only when asked.
        View root = inflater.inflate(R.layout.layout_word_player_float, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OverlayBinding bind(View rootView) {
        if (rootView == null) {
            // A null root gives a null binding rather than an exception.
            return null;
        }
        // When the layout has no included panel view, the content field is left null instead of
        // failing inside OverlayContentBinding.
        View contentView = rootView.findViewById(R.id.layout_word_player_content);
        // Views are cast to their declared types. A missing id yields a null field, and a view of
        // another type throws ClassCastException.
        return new OverlayBinding(rootView,
                (MoveGroupView) rootView.findViewById(R.id.player_layout),
                (ImageView) rootView.findViewById(R.id.iv_start),
                contentView != null ? OverlayContentBinding.bind(contentView) : null,
                (TextView) rootView.findViewById(R.id.tv_tiny_progress_index),
                (TextView) rootView.findViewById(R.id.tv_tiny_progress_total));
    }
}
