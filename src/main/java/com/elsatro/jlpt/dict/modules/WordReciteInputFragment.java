/*
 * Runs a fill-in recall quiz for one word. showItem picks a prompt for the current mode (a stored
 * tip, an example sentence with the word masked, the kana or the headword) and calls
 * buildInputBoxes, which puts one box per character of the first accepted answer into inputRow,
 * followed by a voice button. The quiz state lives on inputRow itself: its plain tag holds the
 * characters entered so far, and its tag keyed by its own id holds the array of accepted answers.
 * A stored boolean preference chooses between editable boxes, filled through the InputFilter and
 * the key and focus callbacks, and read-only boxes, filled by tapping a shuffled candidate grid.
 * Finish colors each box by whether it matches its expected character, then reports a state to the
 * base class after 400 ms.
 */
package com.elsatro.jlpt.dict.modules;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.dict.model.biz.TipsFactBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.dict.model.biz.WordSample;
import com.elsatro.jlpt.utils.DictStringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.ColorUtils;
import unnamed.DeviceUtils;
import unnamed.ErrorConsumer;
import unnamed.ExplainHighlighter;
import unnamed.KeyboardUtils;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.WordDatabase;
import com.elsatro.jlpt.R;

/**
 * The fragment is its own click, filter, focus, key and editor listener, so every box and button
 * sends its events back into this one object; the filter is installed on each editable box.
 */
public class WordReciteInputFragment extends WordReciteFragmentBase implements View.OnClickListener, InputFilter,
        View.OnFocusChangeListener, View.OnKeyListener, TextView.OnEditorActionListener {
    /**
     * Preference key for the input style. True, the default used at every read here, means
     * editable boxes with the soft keyboard; false means read-only boxes plus the candidate grid.
     */
    public static final String KEYBOARD_PREF_KEY = StringDecoder.decode("", "");
    /**
     * Time in milliseconds of the last delete that onKey acted on; onKey ignores another delete
     * within 400 ms of it.
     */
    public long lastDeleteTime = 0L;
    public TextView toggleButton, tipView, titleView, checkButton, detailButton;
    public ImageView actionButton;
    public RecyclerView candidateList;
    public LinearLayoutCompat inputRow;
    /**
     * Word currently on screen, set by showItem and read again by refreshWordView and the
     * detail-screen launches.
     */
    public WordBean word;

    /**
     * A no-argument constructor, which the framework needs to re-create the fragment.
     */
    public WordReciteInputFragment() {
    }

    /**
     * Passes the quiz mode to the base class; refreshWordView later reads it back as mode.
     */
    public WordReciteInputFragment(int mode){
        super(mode);
    }

    /**
     * Left empty because this screen has no front and back faces to update.
     */
    @Override
    public void onFlipChanged(boolean isBack){

    }

    /**
     * 显示一条题目
     */
    @Override
    public void showItem(WordDetailBean item, int mode, int pos, List list, boolean isAutoPlayVoice) {
        // Stored before the mode branches, so refreshWordView and the click handlers see this item
        // even when a fallback path runs.
        this.word = item;
        titleView.setText(getStateLabel(mode));
        // Clears what the previous item left behind: the play icon, the tip click listener, the
        // tip text and the typed characters. With the typed tag null, buildInputBoxes starts every
        // box blank.
        tipView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tipView.setOnClickListener(null);
        tipView.setText(null);
        inputRow.setTag(null);
        // Mode 12 prompts with a stored tip and accepts the kana reading or the headword; if no
        // tip is found, it switches to the plain word mode instead.
        if (mode == 12) {
            TipsFactBean tipsFactBean = findBestTip(item);
            if (tipsFactBean == null) {
                // showFallbackWord also changes the mode to 5, so later refreshes rebuild this
                // item the fallback way.
                showFallbackWord(item, pos, isAutoPlayVoice);
            } else {
                final String readingKana = DictStringUtils.extractReading(item);
                String tempWords = DictStringUtils.extractHeadword(item);
                tipView.setTag(item);
                tipView.setText(tipsFactBean.getTips());
                // The reading comes first, so the box count and each box's expected character come
                // from the kana, while the headword is still compared in isCorrectAnswer.
                buildInputBoxes(new String[]{readingKana, tempWords});
                // The candidate grid here is built only from the reading's own characters plus
                // filler characters.
                showCandidates(readingKana);
            }
        } else if (mode == 14) {
            WordSample wordSample = findBestSample(item);
            if (wordSample == null) {
                showFallbackWord(item, pos, isAutoPlayVoice);
            } else {
                final String readingKana = DictStringUtils.extractReading(item);
                String tempWords = DictStringUtils.extractHeadword(item);
                tipView.setTag(item);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                // The reading, the headword and the headword with its repeat marks expanded are
                // replaced in that order, so any of the three spellings in the sentence gets
                // hidden; the last two are masked with the headword's placeholder.
                sb.append(wordSample.getJ()
                        .replace(readingKana, maskText(readingKana))
                        .replace(tempWords, maskText(tempWords))
                        .replace(DictStringUtils.expandRepeatMarks(tempWords), maskText(tempWords)));

                // The newline keeps the translation on its own line, and start and end bracket
                // only the translation, so the color and 0.8 size spans do not touch the sentence.
                sb.append("\n");
                int start = sb.length();
                sb.append(DictStringUtils.firstSegment(wordSample.getC()));
                int end = sb.length();
                sb.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.hint_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipView.setText(sb);
                buildInputBoxes(new String[]{readingKana, tempWords});
                showCandidates(readingKana);
            }
        } else if (mode == 18) {
            WordSample wordSample = findBestSample(item);
            if (wordSample == null) {
                showFallbackWord(item, pos, isAutoPlayVoice);
            } else {
                final String readingKana = DictStringUtils.extractReading(item);
                String tempWords = DictStringUtils.extractHeadword(item);
                tipView.setTag(item);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(wordSample.getJ()
                        .replace(readingKana, maskText(readingKana))
                        .replace(tempWords, maskText(tempWords))
                        .replace(DictStringUtils.expandRepeatMarks(tempWords), maskText(tempWords)));
                tipView.setText(sb);
                buildInputBoxes(new String[]{readingKana, tempWords});
                showCandidates(readingKana);
            }
        } else if (mode == 19) {
            WordSample wordSample = findBestSample(item);
            if (wordSample == null) {
                showFallbackWord(item, pos, isAutoPlayVoice);
            } else {
                final String readingKana = DictStringUtils.extractReading(item);
                String tempWords = DictStringUtils.extractHeadword(item);
                tipView.setTag(item);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(wordSample.getJ()
                        .replace(readingKana, maskText(readingKana))
                        .replace(tempWords, maskText(tempWords))
                        .replace(DictStringUtils.expandRepeatMarks(tempWords), maskText(tempWords)));
                tipView.setText(sb);
                buildInputBoxes(DictStringUtils.buildWordPartsNoAccent(item));
                loadExampleTips(item, tempWords);
            }
        } else if (mode == 15) {
            final String tempWords = DictStringUtils.extractHeadword(item);
            if (!DictStringUtils.containsKanji(tempWords)) {
                showFallbackWord(item, pos, isAutoPlayVoice);
            } else {
                final String readingKana = DictStringUtils.extractReading(item);
                tipView.setText(tempWords);
                buildInputBoxes(new String[]{readingKana});
                loadExampleTips(item, readingKana);
            }
        } else if (mode == 17) {
            final String tempWords = DictStringUtils.extractHeadword(item);
            if (!DictStringUtils.containsKanji(tempWords)) {
                showFallbackWord(item, pos, isAutoPlayVoice);
            } else {
                final String readingKana = DictStringUtils.extractReading(item);
                tipView.setText(readingKana);
                buildInputBoxes(new String[]{tempWords});
                loadExampleTips(item, tempWords);
            }
        } else if (mode == 13) {
            WordSample wordSample = findBestSample(item);
            if (wordSample == null) {
                showFallbackWord(item, pos, isAutoPlayVoice);
            } else {
                final String readingKana = DictStringUtils.extractReading(item);
                String tempWords = DictStringUtils.extractHeadword(item);
                tipView.setTag(item);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(wordSample.getJ()
                        .replace(readingKana, maskText(readingKana))
                        .replace(tempWords, maskText(tempWords))
                        .replace(DictStringUtils.expandRepeatMarks(tempWords), maskText(tempWords)));

                sb.append("\n");
                int start = sb.length();
                sb.append(DictStringUtils.firstSegment(wordSample.getC()));
                int end = sb.length();
                sb.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.hint_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipView.setText(sb);
                buildInputBoxes(DictStringUtils.buildWordPartsNoAccent(item));
                loadExampleTips(item, tempWords);
            }
        } else if (mode == 11) {
            TipsFactBean tipsFactBean = findBestTip(item);
            if (tipsFactBean == null) {
                showFallbackWord(item, pos, isAutoPlayVoice);
            } else {
                String tempWords = DictStringUtils.extractHeadword(item);
                tipView.setTag(item);
                tipView.setText(tipsFactBean.getTips());
                buildInputBoxes(DictStringUtils.buildWordPartsNoAccent(item));
                loadExampleTips(item, tempWords);
            }
        } else if (mode == 5) {
            showFallbackWord(item, pos, isAutoPlayVoice);
        }
    }

    /**
     * Completes text that the input method composed into one box. It is called from filter while
     * the text is still underlined, and it checks again after 100 ms. For example, with nothing
     * typed yet, composing "かな" in box 0 and committing it leads to appendChar("か") into box 0 and
     * appendChar("な") into box 1, so the typed text becomes "かな".
     */
    private void autoInputMatched(final String partialWord) {
        // The typed length is captured now and compared when the delayed run starts; if typing
        // moved on in between, that run does nothing.
        final int expectedLen = inputRow.getTag() instanceof String ? ((String) inputRow.getTag()).length() : 0;
        // Empty composing text has nothing to commit.
        if (partialWord.length() <= 0) {
            return;
        }
        inputRow.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentLen = inputRow.getTag() instanceof String ? ((String) inputRow.getTag()).length() : 0;
                if (expectedLen != currentLen) {
                    return;
                }
                // The box to check is the one at the typed length, which is the next one to be
                // filled.
                View view = inputRow.getChildAt(currentLen);
                if (view instanceof EditText) {
                    CharSequence s = ((EditText) view).getText();
                    SpannableString spannable = new SpannableString(s);
                    UnderlineSpan[] spans = spannable.getSpans(0, spannable.length(), UnderlineSpan.class);
                    // An underline still on the text means the input method is still composing, so
                    // the commit is left for a later call from filter.
                    if (spans != null && spans.length > 0) {
                        return;
                    }
                    // Only text that still equals what was composed gets spread over the boxes;
                    // each character goes into the next box because appendChar is called with
                    // true.
                    if (partialWord.equals(s.toString())) {
                        appendChar(s.subSequence(0, 1).toString(), true);
                        if (s.length() > 1) {
                            for (int i = 1; i < s.length(); i++) {
                                appendChar(s.subSequence(i, i + 1).toString(), true);
                            }
                        }
                        inputRow.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Guards against the fragment having been detached during the 100
                                // ms delay.
                                if (isActivityAttached()) {
                                    focusCurrentInput();
                                }

                            }
                        }, 100);
                    }
                }
            }
        }, 100);
    }

    /**
     * Binds the views and listeners. The toggle label names the style the user can switch to,
     * which is the opposite of the one stored.
     */
    private View initViews(View contentView) {
        toggleButton = contentView.findViewById(R.id.title_right_button);
        toggleButton.setOnClickListener(this);
        if (PreferenceStore.getInstance().getBoolean(KEYBOARD_PREF_KEY, true)) {
            toggleButton.setText(R.string.show_candidate_list);
        } else {
            toggleButton.setText(R.string.show_keyboard);
        }
        candidateList = contentView.findViewById(R.id.candidate_words);
        // A four-column grid with 10 dp spacing between items in both directions and none at the
        // outer edges.
        candidateList.setLayoutManager(new GridLayoutManager(getReciteActivity(), 4));
        candidateList.addItemDecoration(new GridSpacingItemDecoration(4,
                ScreenMetrics.getInstance().dpToPx(10f), ScreenMetrics.getInstance().dpToPx(10f), false));
        inputRow = contentView.findViewById(R.id.layout_input_row);
        tipView = contentView.findViewById(R.id.tips);
        tipView.setOnClickListener(this);
        titleView = contentView.findViewById(R.id.adjective_hint);
        checkButton = contentView.findViewById(R.id.btn_finish);
        checkButton.setOnClickListener(this);
        detailButton = contentView.findViewById(R.id.btn_detail);
        detailButton.setOnClickListener(this);
        actionButton = contentView.findViewById(R.id.btn_finish_space);
        actionButton.setOnClickListener(this);
        return contentView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the larger-screen layout or the regular one, whichever DeviceUtils picks for
        // this device.
        View contentView = inflater.inflate(DeviceUtils.pickByScreen(R.layout.layout_word_recite, R.layout.layout_word_recite_sw600dp), container, false);
        contentView = initViews(contentView);
        return contentView;
    }

    /**
     * Adds s to the typed text kept in inputRow's tag, and does nothing once that text holds
     * getAnswerLength characters. With b true it also writes s into the box at the new last index.
     * With false the box's own edit is kept, as when filter returns the character itself.
     */
    public final void appendChar(String s, boolean b) {
        if (inputRow.getTag() instanceof String) {
            String text = (String) inputRow.getTag();
            if (text.length() >= getAnswerLength()) {
                return;
            }
            inputRow.setTag(text + s);
        } else {
            inputRow.setTag(s);
        }
        if (b) {
            View child = inputRow.getChildAt(((String) inputRow.getTag()).length() - 1);
            if (child instanceof EditText) {
                //设置文字时暂时去掉过滤器，避免再次触发filter
                EditText editText = (EditText) child;
                // The filters are removed while setText runs, because otherwise filter would run
                // on this text and append it a second time.
                editText.setFilters(new InputFilter[]{});
                editText.setText(s);
                editText.setFilters(new InputFilter[]{WordReciteInputFragment.this});
            } else if (child instanceof TextView) {
                ((TextView) child).setText(s);
            }
        }
        // The check button is fully opaque only when every box is filled, and dimmed to half
        // otherwise.
        if (((String) inputRow.getTag()).length() == getAnswerLength()) {
            checkButton.setAlpha((float) 1);
        } else {
            checkButton.setAlpha((float) 0.5);
        }
    }


    /**
     * Repeat marks are expanded on both sides, so a spelling with a repeat mark and its
     * written-out form match each other; matching any one of the accepted answers counts as
     * correct.
     */
    public final boolean isCorrectAnswer(String content) {
        content = DictStringUtils.expandRepeatMarks(content);
        for (String answer : (String[]) inputRow.getTag(inputRow.getId())) {
            if (content.equals(DictStringUtils.expandRepeatMarks(answer))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the last typed character; a single character leaves the tag null, so nothing counts
     * as typed. The box cleared is the one at the old last index.
     */
    public final void deleteLastChar() {
        if (inputRow.getTag() instanceof String) {
            String text = (String) inputRow.getTag();
            if (text.length() > 1) {
                inputRow.setTag(text.substring(0, text.length() - 1));
            } else {
                inputRow.setTag(null);
            }
            View child = inputRow.getChildAt(text.length() - 1);
            // Editable boxes are cleared to empty, and read-only boxes get back the single space
            // they were built with.
            if (child instanceof TextView) {
                if (PreferenceStore.getInstance().getBoolean(KEYBOARD_PREF_KEY, true)) {
                    ((TextView) child).setText("");//Remove text
                }else{
                    ((TextView) child).setText(" ");//Idle Text
                }
            }
            checkButton.setAlpha((float) 0.5);
            // Moves focus back to the box that is now next to fill; nothing happens at all when
            // nothing was typed.
            focusCurrentInput();
        }
    }

    /**
     * Rebuilds the typed text from the box texts, left to right, stopping at the first empty box
     * or the first child that is not a TextView. For example, boxes "あ", "い", "" give "あい".
     * onEditorAction and onKey call it after Done, Enter or Search.
     */
    public final void syncInputFromViews() {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < inputRow.getChildCount(); i++) {
            View view = inputRow.getChildAt(i);
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (TextUtils.isEmpty(text)) {
                    break;
                } else {
                    content.append(text);
                }
            } else {
                break;
            }
        }
        inputRow.setTag(content.toString());
        if (((String) inputRow.getTag()).length() == getAnswerLength()) {
            checkButton.setAlpha((float) 1);
        } else {
            checkButton.setAlpha((float) 0.5);
        }
    }

    /**
     * Shows the word in the plain mode: it switches this item to mode 5 and asks for the headword.
     * startRecite runs when isReciteMode(pos) is true or when auto play is off, so
     * refreshWordView, which passes false, always calls it.
     */
    public final void showFallbackWord(WordDetailBean item, int pos, boolean isAutoPlayVoice) {
        if (isReciteMode(pos) || !isAutoPlayVoice) {
            startRecite(item);
        }
        setMode(5);
        titleView.setText(getStateLabel(getMode()));
        // The play icon, the click listener and the word tag let a tap on the tip call startRecite
        // again through onClick.
        tipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);
        tipView.setOnClickListener(this);
        tipView.setTag(item);
        String temp = DictStringUtils.extractHeadword(item);
        buildInputBoxes(new String[]{temp});
        loadExampleTips(item, temp);
    }

    /**
     * Chooses the box that gets the keyboard from the typed length. If every box is filled, the
     * last box gets focus with the caret after its character. If the next box already holds a
     * character, such as a revealed hint, that character is taken into the typed text and the
     * method runs again. For example, with 5 boxes, box 2 revealed and "ab" typed, box 2's
     * character is added and focus moves on to box 3.
     */
    public final void focusCurrentInput() {
        if (inputRow.getTag() instanceof String) {
            String text = (String) inputRow.getTag();
            // Typed text longer than the answer hides the keyboard instead of focusing any box.
            if (text.length() > getAnswerLength()) {
                KeyboardUtils.hideSoftInput(inputRow);
            } else if (text.length() == getAnswerLength()) {
                View lastChild = inputRow.getChildAt(text.length() - 1);
                if (lastChild instanceof EditText) {
                    KeyboardUtils.showSoftInput(getReciteActivity(), (EditText) lastChild);
                    // A selection of 1 puts the caret after the box's single character.
                    if (((EditText) lastChild).getText().length() > 0) {
                        ((EditText) lastChild).setSelection(1);
                    } else {
                        ((EditText) lastChild).setSelection(0);
                    }
                }

            } else if (inputRow.getChildCount() > text.length()) {
                View currentChild = inputRow.getChildAt(text.length());
                if (currentChild instanceof EditText) {
                    if (((EditText) currentChild).getText().length() > 0) {
                        // Passing false keeps the character already in the box; the recursion ends
                        // because each pass makes the typed text longer until an empty box or the
                        // end is reached.
                        appendChar(((EditText) currentChild).getText().toString(), false);
                        focusCurrentInput();
                    } else {
                        ((EditText) currentChild).setSelection(0);
                        KeyboardUtils.showSoftInput(getReciteActivity(), (EditText) currentChild);
                    }
                }
            }
        } else if (inputRow.getChildCount() > 0) {
            View child = inputRow.getChildAt(0);
            if (child instanceof EditText) {
                KeyboardUtils.showSoftInput(getReciteActivity(), (EditText) child);
                if (((EditText) child).getText().length() > 0) {
                    ((EditText) child).setSelection(1);
                } else {
                    ((EditText) child).setSelection(0);
                }
            }
        }
    }

    /**
     * Builds the grid from the answer's characters alone, with no extra characters.
     */
    public final void showCandidates(String answer) {
        buildCandidates(answer, null);
    }

    /**
     * 显示候选词
     *
     * @param answer
     */
    public final void buildCandidates(String answer, String moreTips) {
        if (PreferenceStore.getInstance().getBoolean(KEYBOARD_PREF_KEY, true)) {
            return;
        }
        if (candidateList.getAdapter() != null) {
            return;
        }
        //把答案拆分成单个字
        List<String> chars = new ArrayList();
        for (int i = 0; i < answer.length(); i++) {
            chars.add(String.valueOf(answer.charAt(i)));
        }
        if (!TextUtils.isEmpty(moreTips)) {
            for (int i = 0; i < moreTips.length(); i++) {
                chars.add(String.valueOf(moreTips.charAt(i)));
            }
        }
        // The cap keeps the answer's characters, because they come first in the list, when the
        // extra characters would push it past 16.
        if (chars.size() > 16) {
            chars = new ArrayList<String>(chars.subList(0, 16));
        }
        //再补充假字，凑满16个
        HashSet<String> allCandidates = new HashSet<String>(chars);
        for (String s : ExplainHighlighter.candidateChars) {
            allCandidates.add(s);
            if (allCandidates.size() >= 16) {
                break;
            }
        }
        ArrayList<String> list = new ArrayList<String>(allCandidates);
        Collections.shuffle(list);
        candidateList.setAdapter(new CandidateAdapter(this, list));
    }

    /**
     * The box count equals the length of the first accepted answer; buildInputBoxes stores the
     * answers before any caller can use this.
     */
    public final int getAnswerLength() {
        return ((String[]) inputRow.getTag(inputRow.getId()))[0].length();
    }

    /**
     * Builds the candidate grid with extra characters taken from the database. It has the same
     * guards as buildCandidates, and it uses the answer alone when the word's text does not
     * contain the decoded marker.
     */
    public final void loadExampleTips(WordBean word, final String answer) {
        if (PreferenceStore.getInstance().getBoolean(KEYBOARD_PREF_KEY, true)) {
            return;
        }
        if (candidateList.getAdapter() != null) {
            return;
        }
        if (!word.getW().contains(StringDecoder.decode("", ""))) {
            showCandidates(answer);
            return;
        }
        // The lookup runs on the io scheduler and the grid is built on the main thread.
        // addDisposable registers the subscription with the base class, and failures go to
        // ErrorConsumer.
        addDisposable(Flowable.just(word).map(new Function<WordBean, String>() {
                    @Override
                    public String apply(WordBean bean) throws Exception {
                        String s = DictStringUtils.extractReading(bean);
                        //从数据库中查找相关释义，取其中的字作为候选
                        List<TipsFactBean> list = WordDatabase.getInstance().searchTips(s, s.length() / 2);
                        StringBuilder sb = new StringBuilder();
                        for (TipsFactBean tips : list) {
                            // Only the first piece of each split tip is kept, and those pieces are
                            // joined into one string of extra candidate characters.
                            sb.append(tips.getTips().split(StringDecoder.decode("", ""))[0]);
                        }
                        return sb.toString();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String newWords) throws Exception {
                        buildCandidates(answer, newWords);
                    }
                }, new ErrorConsumer()));
    }

    /**
     * Replaces every box in inputRow with one box per character of answers[0] and stores the
     * answers under inputRow's id. The starting text copies any typed characters and pads the rest
     * with spaces; showItem and refreshWordView clear the typed tag first, so in those paths it is
     * all spaces.
     */
    public final void buildInputBoxes(String[] answers) {
        String answer = answers[0];
        String initInputBoxStatus = null;
        inputRow.removeAllViews();
        inputRow.setTag(inputRow.getId(), answers);
        if (inputRow.getTag() instanceof String) {
            String temp = (String) inputRow.getTag();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < answer.length(); i++) {
                if (i < temp.length()) {
                    sb.append(temp.charAt(i));
                } else {
                    sb.append(" ");
                }
            }
            initInputBoxStatus = sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < answer.length(); i++) {
                sb.append(" ");
            }
            initInputBoxStatus = sb.toString();
        }
        int textSize, inputBoxSize;
        //字数越少，方框越大
        if (initInputBoxStatus.length() > 10) {
            textSize = 14;
            inputBoxSize = ScreenMetrics.getInstance().dpToPx(18);
        } else if (initInputBoxStatus.length() > 8) {
            textSize = 16;
            inputBoxSize = ScreenMetrics.getInstance().dpToPx(20);
        } else if (initInputBoxStatus.length() > 6) {
            textSize = 18;
            inputBoxSize = ScreenMetrics.getInstance().dpToPx(28);
        } else if (initInputBoxStatus.length() > 4) {
            textSize = 20;
            inputBoxSize = ScreenMetrics.getInstance().dpToPx(32);
        } else {
            textSize = 22;
            inputBoxSize = ScreenMetrics.getInstance().dpToPx(40);
        }
        List<Integer> revealed = new ArrayList<>();
        // Chooses which boxes start filled with the correct character as hints: indices 2, 4 and 6
        // for more than 7 characters, 2 and 4 for 6 or 7, and 2 for 4 or 5. For example, a
        // 6-character answer reveals boxes 2 and 4.
        if (initInputBoxStatus.length() > 7) {
                revealed.add(2);
                revealed.add(4);
                revealed.add(6);
        } else if (initInputBoxStatus.length() > 5) {
                revealed.add(2);
                revealed.add(4);
        } else if (initInputBoxStatus.length() > 3) {
                revealed.add(2);
        }
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(inputBoxSize, inputBoxSize);
        params.rightMargin = ScreenMetrics.getInstance().dpToPx(5);
        for (int i = 0; i < initInputBoxStatus.length(); i++) {
            if (PreferenceStore.getInstance().getBoolean(KEYBOARD_PREF_KEY, true)) {
                EditText editText = (EditText) LayoutInflater.from(inputRow.getContext()).inflate(R.layout.layout_input_inline, inputRow, false);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // Hints appear only in editable boxes; read-only boxes show no revealed
                // characters.
                if (revealed.contains(i)) {
                    //显示正确答案供用户参考
                    editText.setText(answer.substring(i, i + 1));
                } else {
                    if (" ".equals(initInputBoxStatus.substring(i, i + 1))) {
                        editText.setText(null);
                    } else {
                        editText.setText(initInputBoxStatus.substring(i, i + 1));
                    }
                }
                editText.setFilters(new InputFilter[]{this});
                editText.setOnFocusChangeListener(this);
                editText.setOnKeyListener(this);
                editText.setOnEditorActionListener(this);
                // Each box's tag holds its expected character, which the finish branch of onClick
                // compares with the box's text.
                editText.setTag(answer.substring(i, i + 1));
                inputRow.addView(editText, params);
            } else {
                TextView textView = (TextView) LayoutInflater.from(inputRow.getContext()).inflate(R.layout.layout_input_inline_text, inputRow, false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // Read-only boxes start with a space, which deleteLastChar restores when it clears
                // one of them.
                textView.setText(initInputBoxStatus.substring(i, i + 1));
                textView.setTag(answer.substring(i, i + 1));
                inputRow.addView(textView, params);
            }
        }
        // The voice button is always added after the last character box, so box index i always
        // matches typed position i.
        View voice = LayoutInflater.from(inputRow.getContext()).inflate(R.layout.btn_play_with_voice, inputRow, false);
        voice.setOnClickListener(this);
        inputRow.addView(voice);
    }

    /**
     * Rebuilds the boxes, and the grid where needed, for the current item after the input style is
     * switched, keeping the same answers and clearing what was typed. It does nothing before the
     * first item is shown.
     */
    public final void refreshWordView() {
        if (inputRow.getTag(inputRow.getId()) == null) {
            return;
        }
        inputRow.setTag(null);
        String[] answers = (String[]) inputRow.getTag(inputRow.getId());
        String answer = answers[0];
        // Modes 12, 14 and 18 fill the grid from the answer's characters alone, while modes 19,
        // 15, 17, 13 and 11 go through the database lookup with answers[0].
        if (mode == 12) {
            buildInputBoxes(answers);
            showCandidates(answer);
        } else if (mode == 14) {
            buildInputBoxes(answers);
            showCandidates(answer);
        } else if (mode == 18) {
            buildInputBoxes(answers);
            showCandidates(answer);
        } else if (mode == 19) {
            buildInputBoxes(answers);
            loadExampleTips(word, answer);
        } else if (mode == 15) {
            buildInputBoxes(answers);
            loadExampleTips(word, answer);
        } else if (mode == 17) {
            buildInputBoxes(answers);
            loadExampleTips(word, answer);
        } else if (mode == 13) {
            buildInputBoxes(answers);
            loadExampleTips(word, answer);
        } else if (mode == 11) {
            buildInputBoxes(answers);
            loadExampleTips(word, answer);
        } else if (mode == 5) {
            // Mode 5 goes back through showFallbackWord, passing -1 and false for the position and
            // auto-play arguments.
            showFallbackWord((WordDetailBean) word, -1, false);
        }
    }

    /**
     * 只允许输入一个字
     */
    @Nullable
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is 1 minus the length the box keeps after the replaced range is removed. For
        // example, a box that already holds one character, with nothing selected, gives 1 - (1 -
        // 0) = 0, so the insert is rejected.
        int keep = 1 - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        // Text inserted after the box's first position is dropped, and focus moves to the box that
        // should take input.
        if (dstart > 0) {
            focusCurrentInput();
            return "";
        }
        SpannableString spannable = new SpannableString(source);
        UnderlineSpan[] spans = spannable.getSpans(0, spannable.length(), UnderlineSpan.class);
        // Text still being composed is accepted as it is, and autoInputMatched decides later
        // whether to spread it across the boxes.
        if (spans != null && spans.length > 0) {
            autoInputMatched(source.toString());
            return source;
        }
        // The first character is recorded without writing it, because the returned first character
        // becomes the box's own text; the remaining characters go into the following boxes. For
        // example, pasting "abc" into an empty box puts "a", "b" and "c" in three boxes.
        if (source.length() > 0) {
            appendChar(source.subSequence(0, 1).toString(), false);
            if (source.length() > 1) {
                for (int i = 1; i < source.length(); i++) {
                    appendChar(source.subSequence(i, i + 1).toString(), true);
                }
            }
            focusCurrentInput();
            return source.subSequence(0, 1);
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        // A tapped grid character is appended like appendChar with true, but is always written
        // into a read-only box; taps after the boxes are full are ignored.
        if (v.getId() == R.id.candidate_word) {
            if (v.getTag() instanceof String) {
                if (inputRow.getTag() instanceof String) {
                    String text = (String) inputRow.getTag();
                    if (text.length() >= getAnswerLength()) {
                        return;
                    }
                    inputRow.setTag(text + v.getTag());
                } else {
                    inputRow.setTag(v.getTag());
                }
                String candidate = (String) v.getTag();
                View child = inputRow.getChildAt(((String) inputRow.getTag()).length() - 1);
                if (child instanceof TextView) {
                    ((TextView) child).setText(candidate);
                }
                if (((String) inputRow.getTag()).length() == getAnswerLength()) {
                    checkButton.setAlpha((float) 1);
                } else {
                    checkButton.setAlpha((float) 0.5);
                }
            }
        } else if (v.getId() == R.id.btn_finish) {
            // Finish works only when every box is filled. It colors each box by comparing its text
            // with its expected character, then waits 400 ms so the colors can be seen before the
            // state changes.
            KeyboardUtils.hideSoftInput(inputRow);
            if (inputRow.getTag() == null) {
                return;
            }
            if (((String) inputRow.getTag()).length() != getAnswerLength()) {
                return;
            }
            String answer = (String) inputRow.getTag();
            for (int i = 0; i < inputRow.getChildCount(); i++) {
                View child = inputRow.getChildAt(i);
                if (child instanceof TextView) {
                    String curr = ((TextView) child).getText().toString();
                    if (child.getTag().equals(curr)) {
                        child.setBackgroundResource(R.drawable.bg_input_box);
                    } else {
                        child.setBackgroundResource(R.drawable.bg_input_error);
                    }
                }
            }
            // A correct answer clears the result flag and reports state 2. A wrong one marks the
            // result as changed, reports state 1 and opens the word's detail screen with request
            // code 2437.
            if (isCorrectAnswer(answer)) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAttached()) {
                            WordReciteActivity.clearResultFlag(getReciteActivity());
                            onStateSelected(2);
                        }
                    }
                }, 400);
            } else {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAttached()) {
                            WordReciteActivity.markResultChanged(getReciteActivity());
                            onStateSelected(1);
                            WordDetailActivity.launchForResultWithFlag(getReciteActivity(), word.getW(), null, 0L, 2437, true);
                        }
                    }
                }, 400);
            }
        } else if (v.getId() == R.id.del_last_char) {
            // Deletes one character, the same way the keyboard's delete key does through onKey.
            KeyboardUtils.hideSoftInput(inputRow);
            deleteLastChar();
        } else if (v.getId() == R.id.title_right_button) {
            PreferenceStore store = PreferenceStore.getInstance();
            // The toggle flips the stored style, shows the label for switching back, hides or
            // shows the grid, and rebuilds the boxes through refreshWordView.
            if (store.getBoolean(KEYBOARD_PREF_KEY, true)) {
                toggleButton.setText(R.string.show_keyboard);
                PreferenceStore.getInstance().putBoolean(KEYBOARD_PREF_KEY, false);
                candidateList.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(inputRow);
            } else {
                toggleButton.setText(R.string.show_candidate_list);
                PreferenceStore.getInstance().putBoolean(KEYBOARD_PREF_KEY, true);
                candidateList.setVisibility(View.GONE);
                // After switching to keyboard mode, focus goes to the first box after 200 ms, once
                // refreshWordView has put the new editable boxes in place.
                inputRow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAttached()) {
                            View child = inputRow.getChildAt(0);
                            if (child instanceof EditText) {
                                KeyboardUtils.focusAndShowSoftInput((EditText) child);
                            }
                        }
                    }
                }, 200);
            }
            refreshWordView();

        } else if (v.getId() == R.id.btn_finish_space) {
            // Reports state 3 without checking what was typed.
            WordReciteActivity.clearResultFlag(getReciteActivity());
            onStateSelected(3);
        } else if (v.getId() == R.id.btn_detail) {
            // Opens the word's detail screen the same way a wrong answer does.
            WordReciteActivity.markResultChanged(getReciteActivity());
            onStateSelected(1);
            WordDetailActivity.launchForResultWithFlag(getReciteActivity(), word.getW(), null, 0L, 2437, true);
            KeyboardUtils.hideSoftInput(inputRow);
        } else if (v.getId() == R.id.tips) {
            // Only items whose tip view was tagged with the word respond, by calling startRecite
            // for that word.
            if (v.getTag() instanceof WordBean) {
                startRecite((WordBean) v.getTag());
            }
        }
    }

    /**
     * Spaces the items of a grid evenly by giving each column an equal share of the gaps.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;
        public int verticalSpacing;
        public int horizontalSpacing;
        public boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.verticalSpacing = verticalSpacing;
            this.horizontalSpacing = horizontalSpacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Without edges, with 4 columns and 10 px spacing, columns 0 to 3 get left/right offsets
         * of 0/8, 2/5, 5/3 and 7/0, so every gap between two neighbors adds up to 10. Every row
         * except the first gets top spacing.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // item position
            int position = parent.getChildAdapterPosition(view);
            // item column
            int column = position % spanCount;

            // With edges, the outer sides also get spacing, and the first row gets top spacing as
            // well as bottom spacing.
            if (includeEdge) {
                // spacing - column * ((1f / spanCount) * spacing)
                outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
                // (column + 1) * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * horizontalSpacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing; // item bottom
            } else {
                // column * ((1f / spanCount) * spacing)
                outRect.left = column * horizontalSpacing / spanCount;
                // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = verticalSpacing; // item top
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + v + StringDecoder.decode("", "") + actionId + StringDecoder.decode("", "") + event + StringDecoder.decode("", ""));
        // Done syncs the typed text from the boxes and moves focus on; other actions are left to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            syncInputFromViews();
            focusCurrentInput();
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any box that gains focus hands focus to the box that should take input, so tapping a
        // later box sends the user back to the next empty one.
        if (hasFocus) {
            focusCurrentInput();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // A single press delivers both a down and an up event, so the 400 ms gap makes one press
        // delete one character. The key is always consumed, so the box's own delete never runs.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (System.currentTimeMillis() - lastDeleteTime > 400) {
                lastDeleteTime = System.currentTimeMillis();
                deleteLastChar();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
            syncInputFromViews();
            focusCurrentInput();
            return true;
        }
        return false;
    }

    /**
     * Returns null because the view is built in onCreateView instead.
     */
    @Nullable
    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Holds the shuffled candidate characters for the grid and gives every item the same click
     * listener, which is the fragment.
     */
    public static class CandidateAdapter extends RecyclerView.Adapter {
        public ArrayList candidates = new ArrayList();
        public View.OnClickListener clickListener;

        public void bindCandidate(CandidateViewHolder holder, int position) {
            holder.setCandidate((String) candidates.get(position));
        }

        public CandidateAdapter(View.OnClickListener onClickListener, ArrayList list) {
            clickListener = onClickListener;
            // The characters are copied into the adapter's own list.
            candidates.addAll(list);
        }

        @Override
        public CandidateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CandidateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.candidate_word, parent, false), clickListener);
        }

        @Override
        public int getItemCount() {
            return candidates.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCandidate((CandidateViewHolder) holder, position);
        }

        /**
         * Each item's TextView is its whole item view.
         */
        public static class CandidateViewHolder extends RecyclerView.ViewHolder {

            public TextView candidateText;

            public CandidateViewHolder(View itemView, View.OnClickListener onClickListener) {
                super(itemView);
                candidateText = (TextView) itemView;
                candidateText.setOnClickListener(onClickListener);
            }

            /**
             * The tag holds the character, which the grid branch of onClick reads to append it.
             */
            public void setCandidate(String item) {
                candidateText.setText(item);
                candidateText.setTag(item);
            }
        }
    }
}
