/*
 * Holds the views of one search result row. inflate builds the row from layout_search_list_item,
 * and the constructor looks up the word, reading, explanation and favourite icon views once, so an
 * adapter can fill them without further lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/**
 * One word of the search results (layout_search_list_item): word, reading, explanation and the word book button.
 */
public final class WordItemBinding2 {
    public final View rootView;
    public final TextView wordText;
    public final TextView readingText;
    public final TextView explainText;
    public final ImageView favIcon;

    public WordItemBinding2(View rootView) {
        this.rootView = rootView;
        // findViewById gives null for an id missing from the layout, so a changed layout shows up
        // as a null field, not an error here.
        this.wordText = (TextView) rootView.findViewById(R.id.tv_word);
        this.readingText = (TextView) rootView.findViewById(R.id.tv_word_pron);
        this.explainText = (TextView) rootView.findViewById(R.id.tv_word_explain);
        this.favIcon = (ImageView) rootView.findViewById(R.id.iv_fav);
    }

    public View getRoot() {
        return rootView;
    }

    public static WordItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still uses parent for layout params. The row is
        // added by hand only when asked, so adapters can pass false and add it themselves.
        View root = inflater.inflate(R.layout.layout_search_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WordItemBinding2(root);
    }
}
