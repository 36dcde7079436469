/*
 * Holds the views of one imported-word row. inflate builds the row from its layout, optionally
 * adds it to the parent, and wraps it. The constructor looks up the source text, word, reading,
 * explanation and favourite icon once, so later code reads fields instead of searching the view
 * tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/**
 * One imported word and the dictionary word it matched (layout_import_word_list_item).
 */
public final class MatchItemBinding {
    public final View rootView;
    public final TextView sourceText;
    public final TextView wordView;
    public final TextView readingView;
    public final TextView explainView;
    public final ImageView actionButton;

    /**
     * findViewById returns null for an id the layout lacks, and a cast of null does not throw, so
     * a missing id leaves its field null.
     */
    public MatchItemBinding(View rootView) {
        this.rootView = rootView;
        this.sourceText = (TextView) rootView.findViewById(R.id.tv_source);
        this.wordView = (TextView) rootView.findViewById(R.id.tv_word);
        this.readingView = (TextView) rootView.findViewById(R.id.tv_word_pron);
        this.explainView = (TextView) rootView.findViewById(R.id.tv_word_explain);
        this.actionButton = (ImageView) rootView.findViewById(R.id.iv_fav);
    }

    public View getRoot() {
        return rootView;
    }

    public static MatchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent with attach off, so the parent's layout params apply. The
        // row is added only when attachToParent asks for it, and then parent must not be null.
        View root = inflater.inflate(R.layout.layout_import_word_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MatchItemBinding(root);
    }
}
