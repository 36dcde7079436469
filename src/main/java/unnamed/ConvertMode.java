package unnamed;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.R;

/**
 * What the convert (AI) screen turns a text into; its ordinal is the favourites category the
 * results are kept under (TO_NONE: all categories).
 */
public enum ConvertMode {
    TO_NONE(R.string.convert_mode_to_none),
    TO_JA(R.string.convert_mode_to_ja),
    TO_ZH(R.string.convert_mode_to_zh),
    TO_ANSWER(R.string.convert_mode_to_answer),
    TO_QUESTION(R.string.convert_mode_to_question),
    TO_TOKENIZE(R.string.convert_mode_to_tokenize),
    TO_GRAMMAR(R.string.convert_mode_to_grammar),
    TO_WORD(R.string.convert_mode_to_word);

    public static final Companion Companion = new Companion();
    public final int labelRes;

    ConvertMode(int labelRes) {
        this.labelRes = labelRes;
    }

    public String getLabel() {
        return AbstractApp.getInstance().getString(labelRes);
    }

    public String getTitle() {
        return getLabel();
    }

    public static final class Companion {
        /** The mode whose results a favourites category holds; TO_NONE for an unknown category. */
        public ConvertMode fromCategory(int category) {
            ConvertMode[] modes = values();
            return category >= 0 && category < modes.length ? modes[category] : TO_NONE;
        }
    }
}
