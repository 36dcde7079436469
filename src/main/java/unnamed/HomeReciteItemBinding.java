/*
 * Holds the views of the basic tab's study card, each looked up once by id in the constructor, so
 * callers fill the card without searching the view tree again. The fields are public and final,
 * and the card's code sets their text, images and clicks through them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/**
 * The study card of the basic tab (layout_basic_card): its title row with level and icons, the last
 * item studied with its reading and example, the daily counts, and the practice, hint, tag and action
 * buttons.
 */
public final class HomeReciteItemBinding {
    public final View rootView;
    public final View layoutTitle;
    public final TextView tvTitle;
    public final TextView tvLevel;
    public final TextView tvSubtitle;
    public final ImageView ivPrimary;
    public final ImageView ivSecondary;
    public final TextView tvBody;
    public final TextView tvFooter;
    public final TextView tvExtra;
    public final TextView tvKana;
    public final TextView tvRomaji;
    public final TextView tvExample;
    public final TextView tvPractice;
    public final TextView tvPracticeCount;
    public final TextView tvHint;
    public final TextView tvTag;
    public final TextView tvAction;

    public HomeReciteItemBinding(View rootView) {
        this.rootView = rootView;
        this.layoutTitle = rootView.findViewById(R.id.layout_title);
        // Each cast takes the layout to declare that id as that widget type: a mismatch fails here
        // with ClassCastException, and a missing id leaves the field null.
        this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        this.tvLevel = (TextView) rootView.findViewById(R.id.tv_level);
        this.tvSubtitle = (TextView) rootView.findViewById(R.id.tv_subtitle);
        this.ivPrimary = (ImageView) rootView.findViewById(R.id.iv_primary);
        this.ivSecondary = (ImageView) rootView.findViewById(R.id.iv_secondary);
        this.tvBody = (TextView) rootView.findViewById(R.id.tv_body);
        this.tvFooter = (TextView) rootView.findViewById(R.id.tv_footer);
        this.tvExtra = (TextView) rootView.findViewById(R.id.tv_extra);
        this.tvKana = (TextView) rootView.findViewById(R.id.tv_kana);
        this.tvRomaji = (TextView) rootView.findViewById(R.id.tv_romaji);
        this.tvExample = (TextView) rootView.findViewById(R.id.tv_example);
        this.tvPractice = (TextView) rootView.findViewById(R.id.tv_practice);
        this.tvPracticeCount = (TextView) rootView.findViewById(R.id.tv_practice_count);
        this.tvHint = (TextView) rootView.findViewById(R.id.tv_hint);
        this.tvTag = (TextView) rootView.findViewById(R.id.tv_tag);
        this.tvAction = (TextView) rootView.findViewById(R.id.tv_action);
    }

    public View getRoot() {
        return rootView;
    }

    public static HomeReciteItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters from the XML are not applied;
        // the caller must add the root to a container itself.
        return new HomeReciteItemBinding(inflater.inflate(R.layout.layout_basic_card, null, false));
    }
}
