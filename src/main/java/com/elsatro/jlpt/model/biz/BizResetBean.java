/*
 * Reset request extending ReqResetBean, with a checked flag and a table of localized prompt
 * strings, one per reset type. The prompts are static finals read from string resources through
 * App.getInstance2() when the class is first initialized. The application instance must therefore
 * exist by then, and the texts keep the values they had at that moment. getDescriptionByType maps
 * a numeric reset type to one of these prompts.
 */
package com.elsatro.jlpt.model.biz;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.model.req.ReqResetBean;

public class BizResetBean extends ReqResetBean {


    /**
     * Only stored and read through isChecked and setChecked; it is not passed to the parent
     * constructor.
     */
    private boolean isChecked;


    /**
     * Declaration order differs from the numbering in getDescriptionByType, where, for example, 1
     * maps to the listening article record prompt and 5 to the word prompt.
     */
    public static final String RESET_TIPS_QUESTION                = App.getInstance2().getString(R.string.reset_tips_question);
    public static final String RESET_TIPS_GRAMMAR                 = App.getInstance2().getString(R.string.reset_tips_grammar);
    public static final String RESET_TIPS_WORD                    = App.getInstance2().getString(R.string.reset_tips_word);
    public static final String RESET_TIPS_LISTEN_ARTICLE_RECORD   = App.getInstance2().getString(R.string.reset_tips_listen_article_record);
    public static final String RESET_TIPS_ANALYSIS_RECORD         = App.getInstance2().getString(R.string.reset_tips_analysis_record);
    public static final String RESET_TIPS_LISTEN_SENTENCE_RECORD  = App.getInstance2().getString(R.string.reset_tips_listen_sentence_record);
    public static final String RESET_TIPS_TEST_RECORD             = App.getInstance2().getString(R.string.reset_tips_test_record);
    public static final String RESET_TIPS_WORD_RECITE             = App.getInstance2().getString(R.string.reset_tips_word_recite);
    public static final String RESET_TIPS_GRAMMAR_RECITE          = App.getInstance2().getString(R.string.reset_tips_grammar_recite);
    public static final String RESET_TIPS_QUESTION_ALL            = App.getInstance2().getString(R.string.reset_tips_question_all);
    public static final String RESET_TIPS_GRAMMAR_ALL             = App.getInstance2().getString(R.string.reset_tips_grammar_all);
    public static final String RESET_TIPS_WORD_ALL                = App.getInstance2().getString(R.string.reset_tips_word_all);
    public static final String RESET_TIPS_ALL                     = App.getInstance2().getString(R.string.reset_tips_all);
    public static final String RESET_TIPS_NOTABLE_GRAMMAR         = App.getInstance2().getString(R.string.reset_tips_notable_grammar);
    public static final String RESET_TIPS_NOTABLE_WORD            = App.getInstance2().getString(R.string.reset_tips_notable_word);

    /**
     * Passes type and userId straight to ReqResetBean; isChecked starts false.
     */
    public BizResetBean(int type, long userId) {
        super(type, userId);
    }

    /**
     * 根据重置类型返回对应的提示文字,未知类型返回null
     *
     * @param type 重置类型
     * @return 提示文字
     */
    public static String getDescriptionByType(int type) {
        // Stays null unless one of the cases below matches.
        String description = null;
        // Types 0 to 14 each map to exactly one prompt; any other value, such as 15 or -1, matches
        // no case and returns null.
        switch (type) {
            case 0:
                description = RESET_TIPS_QUESTION;
                break;
            case 1:
                description = RESET_TIPS_LISTEN_ARTICLE_RECORD;
                break;
            case 2:
                description = RESET_TIPS_ANALYSIS_RECORD;
                break;
            case 3:
                description = RESET_TIPS_LISTEN_SENTENCE_RECORD;
                break;
            case 4:
                description = RESET_TIPS_TEST_RECORD;
                break;
            case 5:
                description = RESET_TIPS_WORD;
                break;
            case 6:
                description = RESET_TIPS_WORD_RECITE;
                break;
            case 7:
                description = RESET_TIPS_GRAMMAR;
                break;
            case 8:
                description = RESET_TIPS_GRAMMAR_RECITE;
                break;
            // Codes 9 to 12 select the broader "all" prompts, and 13 and 14 select the notable
            // grammar and word prompts.
            case 9:
                description = RESET_TIPS_QUESTION_ALL;
                break;
            case 10:
                description = RESET_TIPS_GRAMMAR_ALL;
                break;
            case 11:
                description = RESET_TIPS_WORD_ALL;
                break;
            case 12:
                description = RESET_TIPS_ALL;
                break;
            case 13:
                description = RESET_TIPS_NOTABLE_GRAMMAR;
                break;
            case 14:
                description = RESET_TIPS_NOTABLE_WORD;
                break;
        }

        return description;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
