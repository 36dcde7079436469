/*
 * Renders a question's text with tappable fill-in blanks and captures typed answers through one
 * hidden EditText shared by the whole window. Each placeholder match becomes a styled span;
 * tapping it sets the static editingKey, attaches this watcher to the shared EditText and opens
 * the keyboard. Each edit then runs afterTextChanged, which stores the trimmed answer under
 * editingKey, pushes the map to QuestionUtils and rebuilds the spannable. Watchers are kept in
 * static registries keyed by question id until clearInstances is called.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.utils.QuestionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlankAnswerWatcher implements TextWatcher {

    // 未作答时显示的文本
    public static final String BLANK_TEXT = StringDecoder.decode("", "");
    // 答案前缀
    public static final String ANSWER_PREFIX = StringDecoder.decode("", "");
    // 答案后缀
    public static final String ANSWER_SUFFIX = StringDecoder.decode("", "");
    public static final String HINT_PREFIX = StringDecoder.decode("", "");
    public static final String HINT_SUFFIX = StringDecoder.decode("", "");

    public static final String PLACEHOLDER_TEXT = StringDecoder.decode("", "");

    // 正确、错误、空白颜色
    public static final int CORRECT_COLOR = ColorUtils.getColor2(R.color.colorCorrect);
    public static final int WRONG_COLOR = ColorUtils.getColor2(R.color.colorWrong);
    public static final int BLANK_COLOR = ColorUtils.getColor2(R.color.colorHintText);

    // 占位符匹配，group(1) 为空格key
    public static final Pattern BLANK_PATTERN = Pattern.compile(StringDecoder.decode("", ""));

    // 正在编辑的空格key
    public static String editingKey;

    /**
     * Holds every constructed watcher in creation order; replaceWatcher detaches all of them from
     * the shared EditText, so only one is attached at a time.
     */
    public static final ArrayList<BlankAnswerWatcher> INSTANCES = new ArrayList<>();
    // questionId -> watcher
    public static final HashMap<Object, BlankAnswerWatcher> INSTANCES_BY_ID = new HashMap<>();

    public String questionText;
    public HashMap<String, String> answerMap;
    /**
     * A copy of the question's user answers that is edited on each keystroke and written back
     * through QuestionUtils; update replaces it with a fresh copy.
     */
    public HashMap<String, String> userAnswerMap;

    public QuestionBean question;
    public TextView textView;

    /**
     * Registers itself in both static registries, so constructing a second watcher for the same
     * question id replaces the map entry but leaves the older instance in INSTANCES.
     */
    public BlankAnswerWatcher(QuestionBean question, TextView textView) {
        this.question = question;
        this.questionText = question.getQuestion();
        this.textView = textView;
        this.answerMap = question.getAnswerMap();
        this.userAnswerMap = new HashMap<>(question.getUserAnswerMap());
        INSTANCES.add(this);
        INSTANCES_BY_ID.put(question.getId(), this);
    }

    /**
     * 静态调用实例的showEditor方法
     */
    public static void showEditorFor(BlankAnswerWatcher instance, String blankKey, String initialText) {
        instance.showEditor(blankKey, initialText);
    }

    /**
     * True only when the question's type code is 8; answer mode shows the expected answer only for
     * such questions.
     */
    public final boolean isClozeQuestion() {
        return question.getQaType() == 8;
    }

    /**
     * editingKey is set before the watcher is attached and before setText, because setText fires
     * afterTextChanged on this watcher, which stores initialText under that key and re-renders. If
     * no EditText can be obtained, editingKey still changes but nothing else happens.
     */
    public final void showEditor(String blankKey, String initialText) {
        // 保存正在编辑的空格key
        editingKey = blankKey;
        // 隐形输入框，弹出键盘输入
        // 1. 获取输入框
        EditText editText = getOrCreateEditText(textView);
        if (editText != null) {
            // 2. 将监听器绑定到 editText 上
            replaceWatcher(editText, this);

            // 3. 弹出键盘，输入框自动替换文本
            editText.setText(initialText);
            if (!TextUtils.isEmpty(initialText)) {
                editText.setSelection(initialText.length());
            }
            editText.requestFocusFromTouch();
            showKeyboard(editText);
        }
    }

    public static void showKeyboard(View view) {
        // Forces the soft keyboard open for the view, through the input method service looked up
        // from the view's context.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(StringDecoder.decode("", ""));
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Removes every registered watcher from the EditText before adding the new one, so edits reach
     * only the watcher for the blank being edited.
     */
    public static void replaceWatcher(EditText editText, TextWatcher newWatcher) {
        // 删除所有 INSTANCES
        for (BlankAnswerWatcher instance : INSTANCES) {
            editText.removeTextChangedListener(instance);
        }
        // 添加当前 watcher
        editText.addTextChangedListener(newWatcher);
    }

    /**
     * Returns the EditText with id shared_edit_text under the TextView's root view, creating and
     * attaching a 1x1 one on first use so all blanks in that window share it. Returns null when
     * the TextView is null or its root is not a ViewGroup.
     */
    public static EditText getOrCreateEditText(TextView copyEditText) {
        // 按理说外部输入框都要在同一个根布局下
        if (copyEditText != null) {
            View root = copyEditText.getRootView();
            if (root instanceof ViewGroup) {
                // 如果已有 id 为 shared_edit_text 的输入框，直接使用该输入框
                View view = root.findViewById(R.id.shared_edit_text);
                if (view instanceof EditText) {
                    return (EditText) view;
                } else {
                    // 如果未找到，新建一个输入框
                    EditText sharedEditText = new EditText(copyEditText.getContext());
                    sharedEditText.setId(R.id.shared_edit_text);
                    // 设置 1x1 的布局参数，使其几乎不可见
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
                    ((ViewGroup) root).addView(sharedEditText, layoutParams);
                    return sharedEditText;
                }
            }
        }
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Input longer than 32 characters is stored as its first 32 characters, trimmed, and a toast
     * is shown; for example, a 40-character entry keeps characters 0 to 31. The Editable itself is
     * not shortened. An answer that is empty after trimming is removed from the map rather than
     * stored. The whole map is then saved and the text is re-rendered in user-answer mode, which
     * redraws the cursor at the blank being edited.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // 长度限制兜底
        if (editable.length() > 32) {
            String inputText = editable.toString().substring(0, 32).trim();
            userAnswerMap.put(editingKey, inputText);
            ToastManager.getInstance().show(App.getInstance2().getString(R.string.answer_length_restrict));
        } else {
            String inputText = editable.toString().trim();
            userAnswerMap.put(editingKey, inputText);
        }
        // 空答案兜底
        if (TextUtils.isEmpty(userAnswerMap.get(editingKey))) {
            userAnswerMap.remove(editingKey);
        }
        // 文本改变时保存用户答案
        QuestionUtils.getInstance().updateUserAnswers(question, userAnswerMap);
        // 文本改变时更新
        render(questionText, false);
    }

    /**
     * LinkMovementMethod must be set for the ClickableSpans added in user-answer mode to receive
     * taps.
     */
    public final void render(String questionText, boolean isReview) {
        // 使 ClickableSpan 可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(buildSpannable(questionText, answerMap, userAnswerMap, isReview));
    }

    // 完形填空：答案模式 or 用户答案模式
    public void refresh(boolean isReview) {
        render(questionText, isReview);
    }

    /**
     * 获取或创建指定题目的 BlankAnswerWatcher 实例
     */
    public static BlankAnswerWatcher getInstance(QuestionBean question, TextView textView) {
        // Reuses the watcher already registered for the question id and rebinds it to the new
        // question and TextView; otherwise it constructs a new one, which registers itself.
        BlankAnswerWatcher existing = INSTANCES_BY_ID.get(question.getId());
        if (existing != null) {
            existing.update(question, textView);
            return existing;
        }
        BlankAnswerWatcher watcher = new BlankAnswerWatcher(question, textView);
        INSTANCES_BY_ID.put(question.getId(), watcher);
        return watcher;
    }

    /**
     * 清除所有已注册的 BlankAnswerWatcher 实例
     */
    public static void clearInstances() {
        INSTANCES.clear();
        INSTANCES_BY_ID.clear();
    }

    /**
     * 用新的 question 和 textView 更新已有实例
     */
    public final void update(QuestionBean question, TextView textView) {
        // The user answers are copied again from the question, so the local map always restarts
        // from the question's current state.
        this.question = question;
        this.questionText = question.getQuestion();
        this.textView = textView;
        this.answerMap = question.getAnswerMap();
        this.userAnswerMap = new HashMap<>(question.getUserAnswerMap());
    }

    /**
     * 构建带占位符的Spannable
     *
     * @param text       题目文本
     * @param ansMap     答案map
     * @param userAnsMap 用户答案map
     * @param answerMode 答案模式or用户答案模式
     */
    public final Spannable buildSpannable(String text, HashMap<String, String> ansMap, HashMap<String, String> userAnsMap, boolean answerMode) {
        // Two text replacements run before matching, so placeholders are found in the transformed
        // text, and every substring offset below refers to replacedText rather than text.
        String replacedText = text.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        Matcher matcher = BLANK_PATTERN.matcher(replacedText);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int lastEnd = 0;

        // Each match is replaced by a blank span built from its group 1 key, with the plain text
        // before it copied as a styled segment; lastEnd marks where the next plain segment begins.
        while (matcher.find()) {
            // A match at index 0 has no preceding text. For later matches the segment from lastEnd
            // to the match start is appended, and it is empty when two matches touch.
            if (matcher.start() > 0) {
                //添加占位符之前的文本
                builder.append(AppFileUtils.buildStyledText(replacedText.substring(lastEnd, matcher.start()), StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0));
            }

            //占位符开始位置
            int spanStart = builder.length();
            String key = matcher.group(1);
            String originalAns = ansMap.get(key);
            String userAns = userAnsMap.get(key);

            //判断作答情况
            int insertPosition = -1;
            // An empty or missing user answer shows BLANK_TEXT in the blank color and records its
            // end as the cursor position. In answer mode for a cloze question, it instead shows
            // the expected answer between ANSWER_PREFIX and ANSWER_SUFFIX, padded with four spaces
            // on each side.
            if (TextUtils.isEmpty(userAns)) {
                if (!answerMode || !isClozeQuestion()) {//用户答案模式 || 非完形填空
                    builder.append(BLANK_TEXT);
                    insertPosition = builder.length();//记录空占位符最后一个字符的位置
                    builder.setSpan(new ForegroundColorSpan(BLANK_COLOR), spanStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {//答案模式 + 完形填空
                    builder.append("    ");
                    builder.append(ANSWER_PREFIX);
                    builder.append(originalAns);
                    builder.append(ANSWER_SUFFIX);
                    builder.append("    ");
                }

            } else { //用户已作答情况

                // An answer counts as correct only when it exactly matches the expected answer
                // string, including case; the correct and wrong branches differ only in the color
                // used in answer mode for cloze questions.
                if (userAns.equals(originalAns)) { //回答正确
                    // In user-answer mode, or for any non-cloze question, the answer is padded
                    // with four spaces on each side, and the cursor position is set just after the
                    // answer text, before the trailing padding.
                    if (!answerMode || !isClozeQuestion()) {//用户答案模式 || 非完形填空：显示用户答案
                        builder.append("    ");//空格
                        builder.append(userAns);
                        insertPosition = builder.length();
                        builder.append("    ");//空格
                    } else {//答案模式 + 完形填空：用户答案（正确色）加原始答案
                        builder.append("    ");
                        builder.append(userAns);
                        // The color covers only the leading padding and the user's answer, not the
                        // expected answer appended after it.
                        builder.setSpan(new ForegroundColorSpan(CORRECT_COLOR), spanStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(ANSWER_PREFIX);
                        builder.append(originalAns);
                        builder.append(ANSWER_SUFFIX);
                        builder.append("    ");
                    }
                } else { //回答错误
                    if (!answerMode || !isClozeQuestion()) { //用户答案模式 || 非完形填空：显示用户答案
                        builder.append("    ");//空格
                        builder.append(userAns);
                        insertPosition = builder.length();
                        builder.append("    ");//空格
                    } else {//答案模式 + 完形填空：用户答案（错误色）加原始答案
                        builder.append("    ");
                        builder.append(userAns);
                        builder.setSpan(new ForegroundColorSpan(WRONG_COLOR), spanStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(ANSWER_PREFIX);
                        builder.append(originalAns);
                        builder.append(ANSWER_SUFFIX);
                        builder.append("    ");
                    }
                }

            }

            // Blanks are tappable only outside answer mode; a tap reopens the editor for this key,
            // prefilled with the answer captured when this spannable was built.
            if (!answerMode) {
                int star = spanStart;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        //弹出键盘内容
                        showEditorFor(BlankAnswerWatcher.this, key, userAns);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                    }
                }, star, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //正在编辑的空格：把光标放在占位符末尾
                if (insertPosition > 0 && key.equals(editingKey)) {
                    // Only the blank whose key equals editingKey gets the two selection spans at
                    // insertPosition, which places the cursor after its answer or blank text.
                    builder.setSpan(
                            Selection.SELECTION_START,
                            insertPosition,
                            insertPosition,
                            Spannable.SPAN_POINT_POINT | Spannable.SPAN_INTERMEDIATE
                    );

                    builder.setSpan(
                            Selection.SELECTION_END,
                            insertPosition,
                            insertPosition,
                            Spannable.SPAN_INTERMEDIATE
                    );
                }

            }

            //添加下划线
            builder.setSpan(new UnderlineSpan(), spanStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置为斜体
            builder.setSpan(new StyleSpan(Typeface.ITALIC), spanStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // lastEnd moves past the placeholder, so the next plain segment and the trailing text
            // after the loop both start after it.
            lastEnd = matcher.end();
        }

        //如果没有占位符
        if (lastEnd == 0) {
            // With no matches lastEnd is still 0, so the whole text is appended as one styled
            // segment; otherwise only the tail after the last placeholder is appended.
            builder.append(AppFileUtils.buildStyledText(replacedText, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0));
        } else { //如果有占位符
            //添加剩余的文本
            builder.append(AppFileUtils.buildStyledText(replacedText.substring(lastEnd), StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0));
        }


        // 替换首个前缀标记和后缀标记
        String finalText = builder.toString();
        // Both indices come from the same finalText snapshot, taken before either replacement, and
        // each replacement swaps exactly one character at the first occurrence of its marker.
        int prefixIndex = finalText.indexOf(StringDecoder.decode("", ""));
        if (prefixIndex >= 0) {
            builder.replace(prefixIndex, prefixIndex + 1, StringDecoder.decode("", ""));
        }
        int suffixIndex = finalText.indexOf(StringDecoder.decode("", ""));
        if (suffixIndex >= 0) {
            builder.replace(suffixIndex, suffixIndex + 1, StringDecoder.decode("", ""));
        }

        return builder;
    }
}
