/*
 * Lets the user fill in a custom question one cell at a time and hands it back to the caller as a
 * QuestionCollectionBean. Text cells open CustomQuestionContentEditActivity with request code 392,
 * the image cell opens a picker with 393, and the title and level cells choose from parallel
 * name/key arrays. Each result is kept in the view's plain tag, which is the shared state that
 * buildBeanFromViews and isCellEmpty read back. After each edit or pick, the views are rebuilt
 * into a bean and stored as a JSON draft in PreferenceStore. On start, showDraftDialog offers that
 * draft before falling back to the bean in the launch intent.
 */
package com.elsatro.jlpt.modules.custom.question;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.widget.CustomLayoutDialog;

import java.util.Arrays;

import unnamed.ActionSheet;
import unnamed.FileUtils;
import unnamed.JsonUtils;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.ToastManager;

/**
 * 自行录题-题目自定义分类
 */
public class CustomQuestionCategoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys: EXTRA_INPUT_BEAN carries a QuestionCollectionBean into this screen, and
     * the same key carries an EditCellBean back from the editor; EXTRA_RESULT_BEAN carries the
     * bean built by the next button back to the caller.
     */
    public static final String EXTRA_INPUT_BEAN = StringDecoder.decode("", "");
    public static final String EXTRA_RESULT_BEAN = StringDecoder.decode("", "");

    /**
     * PreferenceStore key holding the draft as JSON; writeable by saveDraft, cleared by
     * clearDraft, read by hasDraft and loadDraft.
     */
    public static final String PREF_KEY_DRAFT = StringDecoder.decode("", "");

    /**
     * Display names for the title picker, index-aligned with CATEGORY_KEYS (15 entries each), so a
     * chosen name's index selects the key stored as the title tag.
     */
    public static final String[] CATEGORY_NAMES = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    /**
     * Display names for the level picker, index-aligned with LEVEL_KEYS (8 entries each).
     */
    public static final String[] LEVEL_NAMES = {StringDecoder.decode("", "")
            , StringDecoder.decode("", "")
            , StringDecoder.decode("", "")
            , StringDecoder.decode("", "")
            , StringDecoder.decode("", "")
            , StringDecoder.decode("", "")
            , StringDecoder.decode("", "")
            , StringDecoder.decode("", "")};
    /**
     * Level keys are the strings "0" to "7", so a bean's integer qaType maps to its name by
     * position; for example, qaType 3 becomes "3", found at index 3, giving LEVEL_NAMES[3].
     */
    public static final String[] LEVEL_KEYS = {String.valueOf(0), String.valueOf(1), String.valueOf(2)
            , String.valueOf(3), String.valueOf(4), String.valueOf(5)
            , String.valueOf(6), String.valueOf(7)};
    public static final String[] CATEGORY_KEYS = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};

    /**
     * Cell views whose plain tag holds the edited value (an EditCellBean, or a key string for
     * title and level) and whose user_common_key tag holds the field label passed to the editor.
     */
    public TextView titleText, levelText;
    /**
     * Containers hidden by updateRowVisibility while their cell is empty.
     */
    public View explanationRow, choiceRow, tagRow, dateRow;
    public TextView questionText, answerText, readingText, optionText, choiceText, quantityText, ruleText,
            noteText, extraText, numberText, memoText, tagText, dateText, lastText, imageText, hintText;

    public static String[] getCategoryNames() {
        return CATEGORY_NAMES;
    }

    public static String[] getLevelNames() {
        return LEVEL_NAMES;
    }

    public static String[] getLevelKeys() {
        return LEVEL_KEYS;
    }
    public static String[] getCategoryKeys() {
        return CATEGORY_KEYS;
    }

    /**
     * Finds every view, wires clicks to onClick and gives each editable cell its user_common_key
     * label; it only sets keyed tags, so each cell's plain tag stays null until setCell, a picker
     * or an edit result fills it.
     */
    private void bindViews() {
        ((TextView) findViewById(R.id.title)).setText(StringDecoder.decode("", ""));
        findViewById(R.id.left_action).setOnClickListener(this);

        TextView saveText = findViewById(R.id.tv_save);
        saveText.setText(StringDecoder.decode("", ""));
        TextStyler.applyStyle(saveText, 8, 14, 1, 2);
        saveText.setOnClickListener(this);

        TextView nextText = findViewById(R.id.right_action);
        nextText.setText(StringDecoder.decode("", ""));
        TextStyler.applyStyle(nextText, 8, 14, 1, 2);
        nextText.setOnClickListener(this);

        titleText = findViewById(R.id.tv_title);
        titleText.setOnClickListener(this);
        levelText = findViewById(R.id.tv_level);
        levelText.setOnClickListener(this);
        answerText = findViewById(R.id.tv_answer);
        answerText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        answerText.setOnClickListener(this);
        readingText = findViewById(R.id.tv_reading);
        readingText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        readingText.setOnClickListener(this);
        optionText = findViewById(R.id.tv_option);
        optionText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        optionText.setOnClickListener(this);
        explanationRow = findViewById(R.id.row_explanation);
        noteText = findViewById(R.id.tv_note);
        noteText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        noteText.setOnClickListener(this);
        quantityText = findViewById(R.id.tv_quantity);
        quantityText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        quantityText.setOnClickListener(this);
        imageText = findViewById(R.id.tv_image);
        imageText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        imageText.setOnClickListener(this);
        numberText = findViewById(R.id.tv_number);
        numberText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        numberText.setOnClickListener(this);
        questionText = findViewById(R.id.tv_question);
        questionText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        questionText.setOnClickListener(this);
        choiceText = findViewById(R.id.tv_choice);
        choiceText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        choiceText.setOnClickListener(this);
        choiceRow = findViewById(R.id.row_choice);
        this.hintText = findViewById(R.id.tv_hint);
        this.hintText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        this.hintText.setOnClickListener(this);
        tagText = findViewById(R.id.tv_tag);
        tagText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        tagText.setOnClickListener(this);
        tagRow = findViewById(R.id.row_tag);
        memoText = findViewById(R.id.tv_memo);
        memoText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        memoText.setOnClickListener(this);
        dateText = findViewById(R.id.tv_date);
        dateText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        dateText.setOnClickListener(this);
        dateRow = findViewById(R.id.row_date);
        ruleText = findViewById(R.id.tv_rule);
        ruleText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        ruleText.setOnClickListener(this);
        extraText = findViewById(R.id.tv_extra);
        extraText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        extraText.setOnClickListener(this);
        lastText = findViewById(R.id.tv_last);
        lastText.setTag(R.id.user_common_key, StringDecoder.decode("", ""));
        lastText.setOnClickListener(this);
    }

    /**
     * Fills the cells from the given bean, or from the launch intent's bean when null; with
     * neither, cells keep their defaults and only row visibility is refreshed.
     */
    public final void populateViews(QuestionCollectorUtils.QuestionCollectionBean bean) {
        if (null == bean) {
            bean = getIntent().getParcelableExtra(EXTRA_INPUT_BEAN);
        }

        if (bean != null) {
            titleText.setText(bean.getType());
            titleText.setTag(bean.getType());

            // Requires qaType to be 0 to 7: indexOf returns -1 for any other value and the array
            // read then throws.
            String level = LEVEL_NAMES[Arrays.asList(LEVEL_KEYS).indexOf(String.valueOf(bean.getQaType()))];
            levelText.setText(level);
            // The level tag is stored as an Integer here but as a key string by showOptionPicker;
            // buildBeanFromViews parses its toString, so both forms work.
            levelText.setTag(bean.getQaType());
            setCell(questionText, bean.getYear(), false);
            setCell(answerText, bean.getQuestionOption(), false);
            setCell(readingText, bean.getBigQuestion(), false);
            // Integer fields become strings that are never empty, so these two cells are always
            // given an EditCellBean, even for 0.
            setCell(numberText, String.valueOf(bean.getBigQuestionNo()), false);
            setCell(quantityText, String.valueOf(bean.getQuestionNo()), false);
            setCell(choiceText, bean.getPassage(), true);
            setCell(hintText, bean.getPassageTrans(), true);
            setCell(optionText, bean.getTitle(), true);
            setCell(noteText, bean.getPassageTitle(), true);
            setCell(tagText, bean.getQuestion(), false);
            setCell(memoText, bean.getQuestionTrans(), false);
            setCell(dateText, bean.getExplain(), false);
            setCell(ruleText, bean.getOptionTrans(), false);
            setCell(extraText, bean.getExplain(), false);
            setCell(lastText, bean.getResource(), false);
        }
        updateRowVisibility();
    }

    /**
     * Stores the value as an EditCellBean whose label comes from the view's user_common_key tag
     * and whose id is the view's id, so the editor result can find this view again; empty or null
     * values leave both text and tag untouched.
     */
    public static void setCell(TextView cellView, String value, boolean can_empty) {
        if (!TextUtils.isEmpty(value)) {
            cellView.setText(value);
            cellView.setTag(new CustomQuestionContentEditActivity.EditCellBean((String) cellView.getTag(R.id.user_common_key), value, cellView.getId(), can_empty));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_question_category);
        bindViews();

        showDraftDialog();
    }

    /**
     * Restores state on start: with a readable draft it asks whether to resume it or discard it;
     * otherwise it loads directly from the intent via populateViews(null).
     */
    public final void showDraftDialog() {
        if (hasDraft()) {
            final QuestionCollectorUtils.QuestionCollectionBean draft = loadDraft();
            if (null != draft) {
                // The negative button resumes the draft; the positive button deletes it and falls
                // back to the launch intent's bean.
                new CustomLayoutDialog.Builder(this)
                        .setLayoutResId(R.layout.dialog_tts)
                        .setNegativeButton(StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                populateViews(draft);
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                clearDraft();
                                populateViews(null);
                            }
                        })
                        .setMessage(String.format(StringDecoder.decode("", ""), draft.getType(),
                                draft.getYear(), draft.getBigQuestionNo(), draft.getQuestionNo()))
                        .create()
                        .show();

            } else {
                populateViews(null);
            }
        } else {
            populateViews(null);
        }
    }

    /**
     * A row is shown only while its cell holds an EditCellBean with a non-empty answer; this is
     * called after populating and after each edit result.
     */
    public final void updateRowVisibility() {
        dateRow.setVisibility(isCellEmpty(dateText) ? View.GONE : View.VISIBLE);
        choiceRow.setVisibility(isCellEmpty(choiceText) ? View.GONE : View.VISIBLE);
        tagRow.setVisibility(isCellEmpty(tagText) ? View.GONE : View.VISIBLE);
        explanationRow.setVisibility(isCellEmpty(optionText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a bean from the views and stores it as JSON; if a required cell is still unset,
     * buildBeanFromViews shows its toast and nothing is written.
     */
    private void saveDraft() {
        QuestionCollectorUtils.QuestionCollectionBean collection = buildBeanFromViews();
        if (null != collection) {
            PreferenceStore.getInstance().putString(PREF_KEY_DRAFT, JsonUtils.getInstance().toJson(collection));

        }
    }

    /**
     * Writes an empty value, which hasDraft and loadDraft both treat as having no draft.
     */
    public final void clearDraft() {
        PreferenceStore.getInstance().putString(PREF_KEY_DRAFT, "");
    }

    /**
     * Returns the parsed draft, or null when no draft is stored.
     */
    public static QuestionCollectorUtils.QuestionCollectionBean loadDraft() {
        String json = PreferenceStore.getInstance().getString(PREF_KEY_DRAFT, "");
        if (!TextUtils.isEmpty(json)) {
            return (QuestionCollectorUtils.QuestionCollectionBean) JsonUtils.getInstance().fromJson(json, QuestionCollectorUtils.QuestionCollectionBean.class);
        }

        return null;
    }

    public static boolean hasDraft() {
        return !TextUtils.isEmpty(PreferenceStore.getInstance().getString(PREF_KEY_DRAFT, ""));
    }

    /**
     * Reads the cells back into a bean; the title, question, answer, number, reading, quantity and
     * level cells are required, in that order, and the first one with a null tag shows a toast and
     * makes the method return null.
     */
    public final QuestionCollectorUtils.QuestionCollectionBean buildBeanFromViews() {
        String type = null;
        if (null != titleText.getTag()) {
            type = titleText.getTag().toString();
        } else {
            ToastManager.getInstance().show(StringDecoder.decode("", ""));
            return null;
        }

        String question = null;
        if (null != questionText.getTag()) {
            question = getCellValue(questionText);
        } else {
            ToastManager.getInstance().show(StringDecoder.decode("", ""));
            return null;
        }

        String answer = null;
        if (null != answerText.getTag()) {
            answer = getCellValue(answerText);
        } else {
            ToastManager.getInstance().show(StringDecoder.decode("", ""));
            return null;
        }

        String bigNo = null;
        if (null != numberText.getTag()) {
            bigNo = getCellValue(numberText);
        } else {
            ToastManager.getInstance().show(StringDecoder.decode("", ""));
            return null;
        }

        String bigQuestion = null;
        if (null != readingText.getTag()) {
            bigQuestion = getCellValue(readingText);
        } else {
            ToastManager.getInstance().show(StringDecoder.decode("", ""));
            return null;
        }

        String no = null;
        if (null != quantityText.getTag()) {
            no = getCellValue(quantityText);
        } else {
            ToastManager.getInstance().show(StringDecoder.decode("", ""));
            return null;
        }

        // qaType comes from the level tag's text, so either an Integer from populateViews or a key
        // string from the picker parses to 0 to 7.
        int qaType = 0;
        if (null != levelText.getTag()) {
            qaType = Integer.parseInt(levelText.getTag().toString());
        } else {
            ToastManager.getInstance().show(StringDecoder.decode("", ""));
            return null;
        }

        String category = getCellValue(tagText);
        String cnWord = getCellValue(memoText);
        String date = getCellValue(dateText);

        String hint = getCellValue(hintText);
        // The image cell's plain tag is the file path set in onActivityResult, and it also decides
        // hasPicture below.
        String incriment = imageText.getTag() != null ? imageText.getTag().toString() : null;
        String book = getCellValue(extraText);
        String choice = getCellValue(choiceText);
        String option = getCellValue(optionText);
        String passage = getCellValue(this.noteText);
        String cnHint = getCellValue(ruleText);
        boolean hasPicture = imageText.getTag() != null;
        // picturePosition counts the pieces left after splitting the date cell's text on a
        // separator; for example, text that splits into three pieces gives 3, and empty text gives
        // 0.
        int picturePosition = TextUtils.isEmpty(date) ? 0 : date.split(StringDecoder.decode("", "")).length;

        String lastIntroduce = getCellValue(lastText);
        return new QuestionCollectorUtils.QuestionCollectionBean(type, question, answer, Integer.parseInt(bigNo), bigQuestion
                , category, incriment, cnWord, Integer.parseInt(no), choice, option, passage, hint,
                null, date, cnHint, book, hasPicture, picturePosition, qaType, lastIntroduce);
    }

    /**
     * Returns the answer only when the tag is an EditCellBean; a null tag or a plain string tag
     * (as on title and level) gives null.
     */
    public static String getCellValue(View questionText) {
        if (null != questionText.getTag()) {
            Object tag = questionText.getTag();
            if (tag instanceof CustomQuestionContentEditActivity.EditCellBean) {
                CustomQuestionContentEditActivity.EditCellBean editText = (CustomQuestionContentEditActivity.EditCellBean) tag;
                return editText.getAnswer();
            }
        }

        return null;
    }

    /**
     * Static entry point that lets other code trigger this instance's private saveDraft.
     */
    public static void saveDraftOf(CustomQuestionCategoryActivity saveDraftOf) {
        saveDraftOf.saveDraft();
    }

    /**
     * True unless the tag is an EditCellBean with a non-empty answer.
     */
    public final boolean isCellEmpty(View cellView) {
        boolean isEmpty = true;

        Object tag = cellView.getTag();
        if (tag instanceof CustomQuestionContentEditActivity.EditCellBean) {
            CustomQuestionContentEditActivity.EditCellBean editText = (CustomQuestionContentEditActivity.EditCellBean) tag;
            isEmpty = TextUtils.isEmpty(editText.getAnswer());
        }

        return isEmpty;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_action:
                onBackPressed();
                break;
            // Next: needs both a valid bean and a launch-intent bean; it then drops the draft and
            // returns the new bean under EXTRA_RESULT_BEAN, and otherwise shows a toast and stays
            // open.
            case R.id.right_action:
                QuestionCollectorUtils.QuestionCollectionBean collection = buildBeanFromViews();
                if (null != collection) {
                    QuestionCollectorUtils.QuestionCollectionBean targetBean = getIntent().getParcelableExtra(EXTRA_INPUT_BEAN);
                    if (null != targetBean) {
                        clearDraft();
                        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_BEAN, collection));
                        finish();
                    } else {
                        ToastManager.getInstance().show(StringDecoder.decode("", ""));
                    }
                } else {
                    // do nothing
                }
                break;
            // Save: refuses with a toast when QuestionCollectorUtils already contains the
            // question; otherwise it drops the draft and returns the bean under EXTRA_INPUT_BEAN.
            case R.id.tv_save:
                QuestionCollectorUtils.QuestionCollectionBean cacheBean = buildBeanFromViews();
                if (null != cacheBean) {
                    if (QuestionCollectorUtils.getInstance().containsQuestion(cacheBean)) {
                        ToastManager.getInstance().show(StringDecoder.decode("", ""));
                    } else {
                        clearDraft();
                        setResult(RESULT_OK, new Intent().putExtra(EXTRA_INPUT_BEAN, cacheBean));
                        finish();
                    }
                }
                break;
            case R.id.tv_title:
                showOptionPicker((TextView) v, CATEGORY_NAMES);
                break;
            case R.id.tv_level:
                showOptionPicker((TextView) v, LEVEL_NAMES);
                break;
            case R.id.tv_question:
            case R.id.tv_answer:
            case R.id.tv_reading:
            case R.id.tv_number:
            case R.id.tv_quantity:
            case R.id.tv_option:
            case R.id.tv_note:
            case R.id.tv_image:
            case R.id.tv_choice:
            case R.id.tv_hint:
            case R.id.tv_tag:
            case R.id.tv_memo:
            case R.id.tv_date:
            case R.id.tv_rule:
            case R.id.tv_extra:
            case R.id.tv_last:
                if (v.getId() == R.id.tv_image) {
                    launchFilePicker();
                } else {
                    // Reuses the cell's existing EditCellBean so the editor opens with its value;
                    // an unset cell gets a fresh bean carrying its label and view id, which the
                    // result later uses to find this view.
                    Object tag = v.getTag();
                    CustomQuestionContentEditActivity.launchEditor(this, null != tag ?
                            (CustomQuestionContentEditActivity.EditCellBean) tag : new CustomQuestionContentEditActivity.EditCellBean((String) v.getTag(R.id.user_common_key), v.getId())
                            , 392);
                }
                break;
        }
    }

    // 弹出选项列表，选中后更新文字与对应的tag
    public final void showOptionPicker(final TextView target, final String[] options) {
        ActionSheet.getInstance().build(this, true, options)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(int which) {
                        // Choosing an option equal to the current tag changes nothing and leaves
                        // the sheet open.
                        if (!options[which].equals(target.getTag())) {
                            String nextTag = options[which];
                            target.setText(nextTag);
                            if (target.getId() == R.id.tv_title) {
                                String categoryKey = CATEGORY_KEYS[Arrays.asList(CATEGORY_NAMES).indexOf(nextTag)];
                                target.setTag(categoryKey);
                            } else if (target.getId() == R.id.tv_level) {
                                String levelKey = LEVEL_KEYS[Arrays.asList(LEVEL_NAMES).indexOf(nextTag)];
                                target.setTag(levelKey);
                            }

                            saveDraft();
                            ActionSheet.getInstance().dismiss();
                        } else {
                            // do nothing
                        }
                    }

                    // 添加dismiss事件
                    @Override
                    public void onDismiss() {
                        // Puts the down arrow back on the cell once the sheet closes, however it
                        // was closed.
                        target.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    }
                })
                .setFlags(514).showAt(target, Gravity.BOTTOM, Gravity.END);
    }

    /**
     * Opens this screen for a result, passing the bean to edit when one is given; without it, the
     * next button later refuses to finish.
     */
    public static void launchForResult(FragmentActivity context, int requestCode, QuestionCollectorUtils.QuestionCollectionBean collection) {
        if (null != collection) {
            context.startActivityForResult(new Intent(context, CustomQuestionCategoryActivity.class)
                    .putExtra(EXTRA_INPUT_BEAN, collection), requestCode);
        } else {
            context.startActivityForResult(new Intent(context, CustomQuestionCategoryActivity.class), requestCode);
        }
    }

    /**
     * Starts an external picker whose result arrives in onActivityResult with request code 393.
     */
    public final void launchFilePicker() {
        Intent intent = new Intent();
        intent.setType(StringDecoder.decode("", ""));
        intent.setAction(StringDecoder.decode("", ""));
        startActivityForResult(intent, 393);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled editor or picker leaves the cells
        // unchanged.
        if (RESULT_OK == resultCode) {
            // Editor result: the returned bean's cache id is the view id sent at launch, so its
            // value lands back in the same cell, and the rows and draft are then refreshed.
            if (requestCode == 392) {
                CustomQuestionContentEditActivity.EditCellBean bean = data.getParcelableExtra(EXTRA_INPUT_BEAN);
                TextView cellView = findViewById(bean.getCacheId());
                cellView.setTag(bean);
                cellView.setText(bean.getAnswer());

                updateRowVisibility();
                saveDraft();

            } else if (requestCode == 393) {
                Uri uri = data.getData();

                if (null != uri) {
                    // A URI that fails the scheme test and is relative is only shown as text with
                    // a toast; its tag stays unset, so it does not count as a picture in
                    // buildBeanFromViews.
                    if (!StringDecoder.decode("", "").equals(uri.getScheme()) && !uri.isAbsolute()) {
                        imageText.setText(uri.toString());
                        ToastManager.getInstance().show(StringDecoder.decode("", "") + uri.toString());
                    } else {
                        // Otherwise the cell shows the file name while its tag keeps the full
                        // path, which buildBeanFromViews stores and uses to set hasPicture.
                        imageText.setText(FileUtils.getFileName(uri.getPath()));
                        imageText.setTag(uri.getPath());
                    }
                }
            }
        }
    }
}
