/*
 * Gives the word import screen typed access to its views: the constructor looks each one up by id
 * in the inflated layout once, and inflate builds that layout without a parent and wraps its root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;

/**
 * The views of the word import screen (activity_import_word_list): the pasted text, its buttons, the match count and the list of matched words.
 */
public final class ImportWordListBinding {
    public final View rootView;
    public final AppCompatEditText inputEdit;
    public final View pasteButton;
    public final View prepareButton;
    public final View openButton;
    public final TextView matchCountText;
    public final RecyclerView wordList;
    public final View footerView;

    public ImportWordListBinding(View rootView) {
        this.rootView = rootView;
        // Each cast throws ClassCastException if the layout's view of that id has another type; an
        // id that isn't found leaves the field null.
        this.inputEdit = (AppCompatEditText) rootView.findViewById(R.id.et_input_text);
        // The three button fields map to tv_match, tv_add_match_to_fav and tv_add_match_to_print
        // in this order, so go by the id when changing one.
        this.pasteButton = rootView.findViewById(R.id.tv_match);
        this.prepareButton = rootView.findViewById(R.id.tv_add_match_to_fav);
        this.openButton = rootView.findViewById(R.id.tv_add_match_to_print);
        this.matchCountText = (TextView) rootView.findViewById(R.id.tv_list_info);
        this.wordList = (RecyclerView) rootView.findViewById(R.id.recycler);
        this.footerView = rootView.findViewById(R.id.layout_bottom);
    }

    public View getRoot() {
        return rootView;
    }

    public static ImportWordListBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_import_word_list, null, false);
        return new ImportWordListBinding(root);
    }
}
