/*
 * Serves as the base for recite-screen dialog fragments. A static factory maps a test type to one
 * of four concrete fragments, and the instance methods forward answers, speech, countdowns and
 * option toggles to the host WordReciteActivity. Static helpers pick a question style for a word,
 * either from fixed pools or from a saved list of states, and then lower that style when the word
 * cannot support it. Tips and example sentences are gathered by walking the word's properties,
 * explanations and sub-explanations in order. Proficiency text comes from formatFirstTime and
 * formatReviewHint, joined by formatProficiency, and the same labels fill the chooser dialog,
 * which is built once per fragment and then reused.
 */
package com.elsatro.jlpt.dict.modules;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.gromore.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.dict.model.biz.TipsFactBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.dict.model.biz.WordExplain;
import com.elsatro.jlpt.dict.model.biz.WordProperty;
import com.elsatro.jlpt.dict.model.biz.WordSample;
import com.elsatro.jlpt.dict.model.biz.WordSubExplain;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.widget.ItemChooserDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.BaseDialogFragment;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.WordTipsFragment;

public abstract class WordReciteFragmentBase extends BaseDialogFragment {
    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String DECODED_TEXT = StringDecoder.decode("", "");

    /**
     * Loaded once, when the class is initialised, from a string-array resource through the App
     * instance. getStateLabel indexes it directly by style position, so it must have an entry for
     * every position passed in, up to 20.
     */
    public static final String[] STATE_LABELS = App.getInstance().getResources().getStringArray(2130903065);
    /**
     * pickStyle draws evenly from these pools for recipes 100, 101 and 102. Together with
     * POOL_TAIL, the four pools cover every style from 0 to 20 exactly once.
     */
    public static final int[] POOL_100 = new int[] {0, 20, 1, 2, 6, 7, 9};
    public static final int[] POOL_101 = new int[] {3, 8, 10, 13, 15, 16, 17};
    public static final int[] POOL_102 = new int[] {4, 5, 11, 12, 14};
    public static final int[] POOL_TAIL = new int[] {18, 19};
    /**
     * Default pool for any recipe outside 100 to 104; it only reaches styles 0 to 14.
     */
    public static final int[] POOL_ALL = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    public static final int[] POOL_ALL_NO_ZERO = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    /**
     * Single-entry pool, so a draw from it always yields 0; recipe 103 falls back to it.
     */
    public static final int[] POOL_ZERO = new int[] {0};
    /**
     * Recipe 103 draws from this pair when the saved list holds both 0 and 20, giving each an even
     * chance.
     */
    public static final int[] POOL_ZERO_TWENTY = new int[] {0, 20};
    public static final int[] POOL_ALL_TWENTY = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};

    /**
     * Static accessor that the chooser callback uses to reach the adapter field of the enclosing
     * fragment.
     */
    public static ItemChooserDialog.ItemAdapter getChooserAdapter(WordReciteFragmentBase fragment) {
        return fragment.chooserAdapter;
    }

    /**
     * Types 5, 11, 12, 13, 14, 15, 17, 18 and 19 get an input fragment, and types 1 to 4, 6 to 10
     * and 16 get a tips fragment. Type 20 gets a card fragment, and anything else, including 0 or
     * an unknown value, falls through to the detail fragment. Each fragment receives the type as
     * its mode.
     */
    public static WordReciteFragmentBase createForType(int testType) {
        WordReciteFragmentBase fragment;

        if (testType == 12 || testType == 5 || testType == 14 || testType == 11
                || testType == 13 || testType == 18 || testType == 19 || testType == 15 || testType == 17)
            fragment = new WordReciteInputFragment(testType);
        else if (testType == 10 || testType == 9 || testType == 4 || testType == 1 ||
                testType == 7 || testType == 3 || testType == 8 || testType == 2 ||
                testType == 6 || testType == 16)
            fragment = new WordTipsFragment(testType);
        else if (testType == 20) fragment = new WordCardFragment(testType);
        else fragment = new WordDetailFragment(testType);
        return fragment;
    }

    /**
     * Test type handed in through the constructor by createForType and read back through getMode.
     */
    public int mode;
    /**
     * Null until the first showProficiencyChooser call, which creates both the dialog and its
     * adapter; later calls reuse them.
     */
    public ItemChooserDialog chooserDialog;
    public ItemChooserDialog.ItemAdapter chooserAdapter;

    public WordReciteFragmentBase() {
    }

    public WordReciteFragmentBase(int mode) {
        this.mode = mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void refreshContent() {
        getReciteActivity().refreshContent();
    }

    /**
     * Casts the base activity, so every forwarding method here throws ClassCastException if the
     * fragment is hosted by any other activity.
     */
    public WordReciteActivity getReciteActivity() {
        return (WordReciteActivity) getBaseActivity();
    }

    public void notifyWord(String word) {
        getReciteActivity().speakSentenceText(word);
    }

    /**
     * Tests the argument rather than the mode field; only 2 and 3 count.
     */
    public boolean isReciteMode(int mode) {
        return mode == 2 || mode == 3;
    }

    public abstract View getContentView();

    public void onStateSelected(int state) {
        getReciteActivity().recordAnswer(state);
    }

    public void setOptionEnabled(int optionId, boolean isEnabled) {
        getReciteActivity().setOptionEnabled(optionId, isEnabled);
    }

    /**
     * Forwards with continueRecord set to false; use startReciteWith to pass true.
     */
    public void startRecite(WordBean word) {
        startReciteWith(word, false);
    }

    public void startReciteWith(WordBean word, boolean continueRecord) {
        getReciteActivity().speakWordItemWithFlag(word, continueRecord);
    }

    public boolean checkCompleted() {
        return getReciteActivity().checkCompleted();
    }

    public void setCountdown(int i) {
        getReciteActivity().setCountdown(i);
    }

    public abstract void showItem(WordDetailBean item, int position, int wordCount, List predicts, boolean anonymous);

    public abstract void onFlipChanged(boolean isBack);

    /**
     * Returns a style index in two stages: first a draw chosen by recipe, then a step-down when
     * the word cannot support that style. The saved state list is only read for recipes 103 and
     * 104, so for every other recipe states stays null and any step-down lands on 0.
     */
    public static int pickStyle(WordBean item, int recipe) {
        int target = 0;
        List<String> states = null;
        if (recipe == 100) { target = POOL_100[(int) (Math.random() * POOL_100.length)]; }
        else if (recipe == 101) { target = POOL_101[(int) (Math.random() * POOL_101.length)]; }
        else if (recipe == 102) { target = POOL_102[(int) (Math.random() * POOL_102.length)]; }
        else if (recipe == 103) {
            // Recipe 103 reads a saved string of states and splits it on a decoded separator. With
            // both 0 and 20 present it draws between them, without 20 it yields 0, and with 20 but
            // no 0 it yields 20. An empty or missing string yields 0.
            String scores = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), "");
                if (!TextUtils.isEmpty(scores)) {
                    states = new ArrayList<>(Arrays.asList(scores.split(StringDecoder.decode("", ""))));
                    int idx = 20;
                    boolean contains20 = states.contains(String.valueOf(idx));
                    boolean containsZero = states.contains(String.valueOf(0));
                    if (contains20 && containsZero) target = POOL_ZERO_TWENTY[(int) (Math.random() * POOL_ZERO_TWENTY.length)];
                    else if(!contains20) target = POOL_ZERO[(int) (Math.random() * POOL_ZERO.length)];
                    else target = idx;
                }
                else target = POOL_ZERO[(int) (Math.random() * POOL_ZERO.length)];
        }
        else if (recipe == 104) {
            String scores = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), "");
                if (!TextUtils.isEmpty(scores)) {
                    states = new ArrayList<>(Arrays.asList(scores.split(StringDecoder.decode("", ""))));
                    // Picks one saved entry at random and parses it, so every entry must be a
                    // decimal integer or parseInt throws NumberFormatException; an empty string
                    // falls back to POOL_100.
                    int idx = (int) (Math.random() * states.size());
                    String value = states.get(idx);
                    target = Integer.parseInt(value);
                }
                else target = POOL_100[(int) (Math.random() * POOL_100.length)];
        }
        else { target = POOL_ALL[(int) (Math.random() * POOL_ALL.length)]; }

        String head = DictStringUtils.extractHeadword(item);
        // When the headword contains a decoded marker, the drawn style is dropped: the result is 1
        // if the saved list includes 1, otherwise 0.
        if (head.contains(StringDecoder.decode("", ""))) {
            if (states != null && states.contains(String.valueOf(1))) target = 1;
            else target = 0;
        }
        else {
            String read = DictStringUtils.extractReading(item);
            // Tips are counted only on this branch; collectTips runs in full just to get the size.
            int amount = countTips(item);
            // Only the first matching rule applies, and the lowered style is not checked again.
            // Example: a kana-only headword with recipe 104 drawing 10 and 9 in the saved list
            // returns 9; the same draw from recipe 100 returns 0 because states is null.
            if (DictStringUtils.isOnlyKana(head) && (target == 10 || target == 2 || target == 17 || target == 6)) {
                if (states != null && states.contains(String.valueOf(target - 1))) target = target - 1;
                else target = 0;
            }
            else if (read.contains(StringDecoder.decode("", "")) && (target == 12 || target == 14 || target == 15 || target == 18)) {
                if (states != null && states.contains(String.valueOf(target - 1))) target = target - 1;
                else target = 0;
            }
            else if (amount < 3 && (target == 8 || target == 4)) {
                if (states != null && states.contains(String.valueOf(target - 1))) target = target - 1;
                else target = 0;
            }
        }
        return target;
    }

    public static int countTips(WordBean item) {
        return collectTips(item).size();
    }

    /**
     * Builds tips in a fixed order: the word-level explanation first, then, for each property that
     * passes isValidProperty, every explanation text followed by its sub-explanation texts. Each
     * text is normalized, cut to its first segment and added only if isValidTip accepts it, so the
     * list may be empty. getPs, getEs and getWs must not return null, because they are iterated
     * directly.
     */
    public static List collectTips(WordBean item) {
        List list = new ArrayList();
        if (!TextUtils.isEmpty(item.getE())) {
            String tips = DictStringUtils.firstSegment(DictStringUtils.normalizeText(item.getE()));
            if (isValidTip(tips)) list.add(new TipsFactBean(tips, item));
        }

        for (WordProperty property : item.getPs()) {
            if(isValidProperty(property.getP())) {
                for (WordExplain explain : property.getEs()) {
                    String text = explain.getE();
                    // 避免空字符串进入提示项中
                    if (!TextUtils.isEmpty(text)) {
                        String tips = DictStringUtils.firstSegment(DictStringUtils.normalizeText(text));
                        if (isValidTip(tips)) list.add(new TipsFactBean(tips, item));
                    }

                    for (WordSubExplain subExplain : explain.getWs()) {
                        String subtext = subExplain.getS();
                        // 避免空字符串进入提示项中
                        if (!TextUtils.isEmpty(subtext)) {
                            String subtips = DictStringUtils.firstSegment(DictStringUtils.normalizeText(subtext));
                            if (isValidTip(subtips)) list.add(new TipsFactBean(subtips, item));
                        }
                    }
                }
            }
        }
        // An empty result is logged with the word text plus a string resource and still returned,
        // so callers see a size of 0.
        if (list.size() == 0) Logger2.log(LOG_TAG, item.getW() + App.getInstance().getString(2131822758));
        return list;
    }

    public static String getStateLabel(int position) {
        return getStateLabel(position, false);
    }

    /**
     * With simple set to true, every position except 0 and 20 gets a suffix string appended. For
     * example, position 5 gives the label plus the suffix, while 0 and 20 always return the bare
     * label.
     */
    public static String getStateLabel(int position, boolean simple) {
        return (simple && (position != 0 && position != 20)) ?
                (STATE_LABELS[position] + App.getInstance().getString(2131822748)) :
                STATE_LABELS[position];
    }

    /**
     * Preselects the row whose text matches the word's current first-time and proficiency label.
     */
    public void showProficiencyDialog(WordDetailBean item) {
        showProficiencyChooser(formatProficiency(item.getFirstTime(), item.getReciteProficiency()), item);
    }

    /**
     * Later calls skip creation and only reset the selection before showing the existing dialog
     * again.
     */
    public final void showProficiencyChooser(String levelHint, WordDetailBean item) {
        // 使用LinkedHashMap保持插入顺序
        LinkedHashMap<String, Integer> choicesMap = buildChoices();

        List<String> list = new ArrayList<>(choicesMap.keySet());

        // 初始化对话框和适配器
        if (chooserDialog == null) {
            chooserDialog = new ItemChooserDialog(getBaseActivity());
            chooserAdapter = new ItemChooserDialog.ItemAdapter(list, null,
                            getResources().getColor(R.color.colorAccent), getResources().getColor(2131099704));

            chooserDialog.setup(0, getString(com.elsatro.jlpt.R.string.word_recite_adjust_men_stage),
                            getString(2131820869), getString(2131820822), 0, null,
                            new ItemChooserDialog.Callback() {

                                @Override
                                public void onItemClick(int index) {
                                    // Clicking a row only moves the highlight; nothing is saved
                                    // until confirm.
                                    getChooserAdapter(WordReciteFragmentBase.this).selectPosition(index);
                                }

                                @Override
                                public void onConfirm(int index) {
                                    // Maps the chosen label back to its level, 1 to 6, and saves
                                    // it with result type 2 and the word's first-time value. The
                                    // key always exists because list was taken from the same map's
                                    // keys.
                                    String proficiency = list.get(index);
                                    int times = choicesMap.get(proficiency);
                                    getReciteActivity().saveReciteResult(2, item.getFirstTime(), times);
                                }
                                @Override
                                public void onCancel() {/*Do nothing*/}
                            }, chooserAdapter);
        }

        // Selection is by label text, so the hint must be produced by formatProficiency in the
        // same way as the keys.
        chooserAdapter.setSelectedItem(levelHint);
        chooserDialog.show();
    }

    public static String formatDetailProficiency(WordDetailBean item) {
        return formatFirstTime(item.getFirstTime(), item.getReciteProficiency());
    }

    /**
     * The tier is chosen by times. An empty firstAt means a new word regardless of times, and -2
     * means never shown. Values of 1 or less, then 2, 3, 4 and 5, map to review tiers 1 to 5, and
     * anything above 5 maps to mastered; for example, times 0 falls in tier 1 and times 3 in tier
     * 3.
     */
    public static String formatFirstTime(String firstAt, int times) {
        if (TextUtils.isEmpty(firstAt))
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_recite_new_word);
        if (times == -2)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_glance_tab_never_show);
        else if (times <= 1)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_glance_tab_to_be_review1);
        else if (times <= 2)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_glance_tab_to_be_review2);
        else if (times <= 3)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_glance_tab_to_be_review3);
        else if (times <= 4)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_glance_tab_to_be_review4);
        else if (times <= 5)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_glance_tab_to_be_review5);
        else return App.getInstance().getString(com.elsatro.jlpt.R.string.word_glance_tab_mastered);
    }

    /**
     * Uses the same thresholds as formatFirstTime but yields a day count: 1 day for times up to 2,
     * then 2, 3 and 7 days for 3, 4 and 5. For example, times 4 gives the 3-day text. An empty
     * firstAt gives the to-be-learned text rather than the new-word text.
     */
    public static String formatReviewHint(String firstAt, int times) {
        if (TextUtils.isEmpty(firstAt))
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_glance_tab_to_be_learn);
        if (times == -2)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_glance_tab_never_show);
        else if (times <= 1)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_recite_review_x_day_later, 1);
        else if (times <= 2)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_recite_review_x_day_later, 1);
        else if (times <= 3)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_recite_review_x_day_later, 2);
        else if (times <= 4)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_recite_review_x_day_later, 3);
        else if (times <= 5)
            return App.getInstance().getString(com.elsatro.jlpt.R.string.word_recite_review_x_day_later, 7);
        else return App.getInstance().getString(com.elsatro.jlpt.R.string.word_glance_tab_mastered);
    }

    /**
     * Accepts a tip only if it is non-empty, contains none of six decoded substrings, and does not
     * both start with one decoded prefix and contain another decoded substring.
     */
    public static boolean isValidTip(String tips) {
        return !TextUtils.isEmpty(tips) &&
                !tips.contains(StringDecoder.decode("", "")) &&
                !tips.contains(StringDecoder.decode("", "")) &&
                !tips.contains(StringDecoder.decode("", "")) &&
                !tips.contains(StringDecoder.decode("", "")) &&
                !tips.contains(StringDecoder.decode("", "")) &&
                !tips.contains(StringDecoder.decode("", "")) &&
                (!tips.startsWith(StringDecoder.decode("", "")) || !tips.contains(StringDecoder.decode("", "")));
    }

    /**
     * A property passes only if it is non-empty and free of six decoded substrings; collectTips
     * skips every explanation under a property that fails.
     */
    public static boolean isValidProperty(String property) {
        return !TextUtils.isEmpty(property) &&
                !property.contains(StringDecoder.decode("", "")) &&
                !property.contains(StringDecoder.decode("", "")) &&
                !property.contains(StringDecoder.decode("", "")) &&
                !property.contains(StringDecoder.decode("", "")) &&
                !property.contains(StringDecoder.decode("", "")) &&
                !property.contains(StringDecoder.decode("", ""));
    }

    /**
     * Fills a decoded format string with the first-time label and then the review hint, in that
     * order.
     */
    public static String formatProficiency(String firstAt, int times) {
        return String.format(StringDecoder.decode("", ""), formatFirstTime(firstAt, times), formatReviewHint(firstAt, times));
    }

    /**
     * Returns levels 1 to 6 in insertion order. Each key is formatProficiency for that level with
     * a decoded first-time value, and each value is the level saved on confirm.
     */
    public static LinkedHashMap buildChoices() {
        // 使用LinkedHashMap保持插入顺序
        LinkedHashMap<String, Integer> choicesMap = new LinkedHashMap<>();
        choicesMap.put(formatProficiency(StringDecoder.decode("", ""), 1), 1);
        choicesMap.put(formatProficiency(StringDecoder.decode("", ""), 2), 2);
        choicesMap.put(formatProficiency(StringDecoder.decode("", ""), 3), 3);
        choicesMap.put(formatProficiency(StringDecoder.decode("", ""), 4), 4);
        choicesMap.put(formatProficiency(StringDecoder.decode("", ""), 5), 5);
        choicesMap.put(formatProficiency(StringDecoder.decode("", ""), 6), 6);
        return choicesMap;
    }

    /**
     * Returns the longest tip that is still non-empty after every match of a decoded regex is
     * removed, or null if there is none. The stripped text is only tested; the returned bean keeps
     * the original tip.
     */
    public static TipsFactBean findBestTip(WordBean wordBean) {
        List list = collectTips(wordBean);

        Collections.sort(list, new Comparator<TipsFactBean>() {
            @Override
            public int compare(TipsFactBean oa, TipsFactBean ob) {
                // Sorts in descending order of length. Collections.sort is stable, so tips of
                // equal length keep their collection order. Example: tips of length 3 and 8 are
                // tried with the 8 first.
                return ob.getTips().length() - oa.getTips().length();
            }
        });

        TipsFactBean tips = null;
        for (int i = 0; i < list.size(); ++i) {
            String tip = ((TipsFactBean) list.get(i)).getTips().replaceAll(StringDecoder.decode("", ""), "");
            if (!TextUtils.isEmpty(tip)) {
                tips = (TipsFactBean) list.get(i); break;
            }
        }
        return tips;
    }

    /**
     * Returns the longest sample whose Japanese text contains the headword or its reading, or null
     * when none does. Samples come from every property, unlike tips, which skip properties that
     * fail isValidProperty.
     */
    public static WordSample findBestSample(WordBean wordBean) {
        List list = collectSamples(wordBean);

        Collections.sort(list, new Comparator<WordSample>() {
            @Override
            public int compare(WordSample oa, WordSample ob) {
                return ob.getJ().length() - oa.getJ().length();
            }
        });
        String word = DictStringUtils.extractHeadword(wordBean);
        String reading = DictStringUtils.extractReading(wordBean);
        WordSample sample = null;
        for (int i = 0; i < list.size(); ++i) {
            String text = ((WordSample) list.get(i)).getJ();
            if (text.contains(word) || text.contains(reading)) {
                sample = (WordSample) list.get(i); break;
            }
        }
        return sample;
    }

    /**
     * Gathers each explanation's samples followed by those of its sub-explanations, in property
     * order, with no filtering.
     */
    public static List collectSamples(WordBean wordBean) {
        List list = new ArrayList();
        for (WordProperty property : wordBean.getPs()) {
            for (WordExplain explain : property.getEs()) {
                list.addAll(explain.getSs());
                for (WordSubExplain subExplain : explain.getWs()) {
                    list.addAll(subExplain.getSs());
                }
            }
        }
        return list;
    }

    /**
     * The output repeats a decoded unit once per character of text, so a 4-character text gives
     * the unit 4 times and an empty text gives an empty string; text must not be null.
     */
    public static String maskText(String text) {
        int length = text.length();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; ++i) builder.append(StringDecoder.decode("", ""));
        return builder.toString();
    }
}
