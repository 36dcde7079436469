/*
 * Shows one writing exam question and lets the user type, revise and save an answer to it. The
 * exam, part and question ids arrive as intent extras. loadWriting reads the question through
 * QuestionDao on an I/O thread, and showWriting fills the views on the main thread and sets
 * currentBean, which every click except back needs. The answer button switches between editing and
 * submitting, and its tag records which mode it is in. submitAnswer checks length limits, stores
 * the answer through DatabaseUtils and clears the stored draft. A sheet holding the sample answer
 * slides up and down, and its toggle is shown or hidden by the answer's length.
 */
package com.elsatro.jlpt.modules.exam.writing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.model.biz.writing.WritingBean;
import com.elsatro.jlpt.utils.ExampleViewBuilder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageUrlHelper;
import unnamed.KeyboardUtils;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.ToastManager;

public class WritingActivity extends BaseTextSelectionActivity implements View.OnClickListener {

    /**
     * Key for the typed text in the saved-instance Bundle; joined with a question id, it is also
     * the PreferenceStore key that showWriting reads a draft from and that submitAnswer clears.
     */
    public static final String KEY_ANSWER = StringDecoder.decode("", "");
    public static final String KEY_EDITING = StringDecoder.decode("", "");
    /**
     * These three extras are read by loadWriting, where a missing exam or part id stops loading
     * and a missing question id falls back to a default.
     */
    public static final String EXTRA_EXAM_ID = StringDecoder.decode("", "");
    public static final String EXTRA_PART_ID = StringDecoder.decode("", "");
    public static final String EXTRA_QUESTION_ID = StringDecoder.decode("", "");

    public TextView idText;
    public TextView answerButton;
    public TextView answerText;
    public EditText answerEditor;
    public ImageView imageView;

    public TextView descriptionText;
    public TextView keysText;
    public TextView needsText;

    public View sheetView;
    public TextView sampleToggle;
    public TextView sampleAnswerText;

    /**
     * Null until the query result arrives, and onClick ignores every button except back while it
     * is null.
     */
    public WritingBean currentBean;

    public View contentView;

    /**
     * Starts this screen for one question by packing the three ids into the intent under the
     * EXTRA_ keys.
     */
    public static void launch(Activity activity, String examId, String partId, String questionId) {
        Intent intent = new Intent(activity, WritingActivity.class);
        intent.putExtra(EXTRA_EXAM_ID, examId);
        intent.putExtra(EXTRA_PART_ID, partId);
        intent.putExtra(EXTRA_QUESTION_ID, questionId);
        activity.startActivity(intent);
    }

    @Override
    public View getTouchTargetRoot() {
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_writing);

        bindViews();
        loadWriting(savedInstanceState);
    }

    private void bindViews() {
        KeyboardUtils.attach(findViewById(R.id.appBar), this);

        findViewById(R.id.back).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.image);
        contentView = findViewById(com.yalantis.ucrop.R.id.content);
        idText = (TextView) findViewById(R.id.id);
        answerButton = (TextView) findViewById(R.id.answerBtn);
        answerButton.setOnClickListener(this);
        answerText = (TextView) findViewById(R.id.answerView);
        descriptionText = (TextView) findViewById(R.id.descriptionView);
        sheetView = findViewById(R.id.sheetLayout);
        keysText = (TextView) findViewById(R.id.keysView);

        sampleAnswerText = (TextView) findViewById(R.id.sampleView);
        // Posted so the sheet is hidden after layout, when getMeasuredHeight returns the real
        // height; called before layout, hideSheet would read a height of zero and the sheet would
        // not move.
        sampleAnswerText.post(new Runnable() {
            @Override
            public void run() {
                hideSheet();
            }
        });
        sampleToggle = (TextView) findViewById(R.id.toggleSampleButton);
        sampleToggle.setOnClickListener(this);

        needsText = (TextView) findViewById(R.id.needsView);

        answerEditor = (EditText) findViewById(R.id.answerEditTextView);
        answerEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Every non-empty edit overwrites the draft stored under a decoded prefix plus the
            // question id. Emptying the editor writes nothing, so the last non-empty draft stays
            // stored.
            @Override
            public void afterTextChanged(Editable editable) {
                // Keep a draft of the typed answer so it survives leaving the screen
                if (editable.length() > 0) {
                    PreferenceStore.getInstance().put(StringDecoder.decode("", "") +
                            currentBean.getId(), editable.toString());
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The editor is visible only between startEditing and a successful submit, so the flag and
        // the text are saved only while an edit is in progress.
        if (answerEditor.getVisibility() == View.VISIBLE) {
            outState.putBoolean(KEY_EDITING, true);
            outState.putString(KEY_ANSWER, answerEditor.getText().toString());
        }
    }

    /**
     * Reads the ids from the intent, recovers any in-progress edit from the saved state, and then
     * starts the async lookup that ends in showWriting.
     */
    public final void loadWriting(final Bundle savedInstanceState) {
        final String examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
        if (TextUtils.isEmpty(examId)) {
            return;
        }
        final String partId = getIntent().getStringExtra(EXTRA_PART_ID);
        if (TextUtils.isEmpty(partId)) {
            return;
        }
        String questionId = getIntent().getStringExtra(EXTRA_QUESTION_ID);
        if (TextUtils.isEmpty(questionId)) {
            questionId = StringDecoder.decode("", "");
        }

        boolean editing = false;
        String strAnswer = null;
        // The answer is restored only when the editing flag was saved, so a screen that was not
        // editing gets a null text.
        if (savedInstanceState != null) {
            editing = savedInstanceState.getBoolean(KEY_EDITING);
            if (editing) {
                strAnswer = savedInstanceState.getString(KEY_ANSWER);
            }
        }
        final boolean finalEditing = editing;
        final String finalStrAnswer = strAnswer;
        // The DAO query runs on an I/O thread and the result is delivered on the main thread,
        // because showWriting touches views.
        Disposable disposable = Flowable.just(questionId)
                .map(new Function<String, WritingBean>() {
                    @Override
                    public WritingBean apply(String s) throws Exception {
                        return QuestionDao.getInstance().getWritingBean(examId, partId, s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WritingBean>() {
                    @Override
                    public void accept(WritingBean bean) throws Exception {
                        showWriting(bean, finalEditing, finalStrAnswer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                    }
                });
        // Handed to the base activity's addDisposable so the subscription is not left unattached.
        addDisposable(disposable);
    }

    @Override
    public void onClick(View v) {
        // Back always works, but the answer and sample buttons need currentBean, so they do
        // nothing until the question has loaded.
        if (v.getId() != R.id.back) {
            if (currentBean == null) {
                return;
            }
        }

        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.answerBtn:
                // A null tag means not editing, so the click opens the editor with the saved
                // answer or with empty text. Tag 1, set by startEditing, means editing, so the
                // click restores the label and tries to submit.
                if (!TextUtils.isEmpty(currentBean.getAnswer())) {
                    if (v.getTag() == null) {
                        startEditing(currentBean.getAnswer());
                    } else {
                        answerButton.setText(R.string.answer_btn_modify_tip);
                        TextStyler.applyAutoSize(answerButton, 8, 14, 1, 2);
                        submitAnswer();
                    }
                } else {
                    if (v.getTag() == null) {
                        startEditing("");
                    } else {
                        answerButton.setText(R.string.answer_btn_def_tip);
                        TextStyler.applyAutoSize(answerButton, 8, 14, 1, 2);
                        submitAnswer();
                    }
                }
                break;
            case R.id.toggleSampleButton:
                // The sheet's visibility decides the direction: hideSheet makes it INVISIBLE when
                // its animation ends, and showSheet makes it VISIBLE at once.
                if (sheetView.getVisibility() == View.VISIBLE) {
                    hideSheet();
                } else {
                    showSheet();
                }
                break;
        }
    }

    public final void hideSheet() {
        answerButton.setVisibility(View.VISIBLE);
        sampleToggle.setText(R.string.show_sample_answer);
        // Moves the sheet by its height minus its current offset, so it always ends one full
        // height down. For example, with a height of 600 and an offset of 200 it moves by 400 and
        // ends at 600.
        sheetView.animate().translationYBy(sheetView.getMeasuredHeight() - sheetView.getTranslationY()).setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        sheetView.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    public final void showSheet() {
        // The answer button is hidden while the sheet is open and shown again by hideSheet.
        answerButton.setVisibility(View.INVISIBLE);
        sheetView.setVisibility(View.VISIBLE);
        sampleToggle.setText(R.string.hide_sample_answer);
        // Moving by minus the current offset returns the sheet to an offset of 0 from any starting
        // point.
        sheetView.animate().translationYBy(-sheetView.getTranslationY()).setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .start();
    }

    public final void startEditing(String text) {
        answerButton.setText(R.string.answer_btn_submit_tip);
        TextStyler.applyAutoSize(answerButton, 8, 14, 1, 2);
        // The tag switches onClick into submit mode until submitAnswer succeeds and clears it.
        answerButton.setTag(1);
        answerText.setText(text);

        answerEditor.setText(text);
        answerEditor.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            // Places the caret after the last character, so restored text can be continued right
            // away.
            answerEditor.setSelection(text.length());
        }
        // Posted so the keyboard is requested after the editor has become visible.
        answerEditor.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(WritingActivity.this, answerEditor);
            }
        });
    }

    // The sample answer is offered only once the answer reaches 300 characters
    public final void updateSampleVisibility(String answer) {
        // With a sample answer present, a 299-character answer hides the toggle and a
        // 300-character answer shows it.
        if (answer.length() < 300 || TextUtils.isEmpty(currentBean.getSampleAnswer())) {
            sampleToggle.setVisibility(View.GONE);
        } else {
            sampleToggle.setVisibility(View.VISIBLE);
        }
    }

    public final void submitAnswer() {
        // Trimmed first, so an answer made only of spaces counts as empty and is rejected.
        String newAnswer = answerEditor.getText().toString().trim();
        if (TextUtils.isEmpty(newAnswer)) {
            ToastManager.getInstance().show(getString(R.string.need_answer));
            return;
        }
        // A revised answer must keep at least 80% of the previous answer's length
        String originalAnswer = currentBean.getAnswer();
        // For example, if the previous answer had 500 characters, 500 * 0.8 = 400, so 399
        // characters are rejected and 400 are accepted. This check is skipped when there is no
        // earlier answer.
        if (!TextUtils.isEmpty(originalAnswer) && originalAnswer.length() * 0.8 > newAnswer.length()) {
            ToastManager.getInstance().show(getString(R.string.must_be_more_than_80));
            return;
        }
        // 800 characters are allowed and 801 are rejected.
        if (newAnswer.length() > 800) {
            ToastManager.getInstance().show(getString(R.string.max_characters));
            return;
        }

        // Editing ends only after every check has passed. A rejected submit keeps the editor open
        // with tag 1, so the user can fix the text and click again.
        KeyboardUtils.hideKeyboard(answerEditor);
        answerEditor.setVisibility(View.GONE);
        answerButton.setTag(null);

        currentBean.setAnswer(newAnswer);
        answerText.setText(String.format(getString(R.string.your_answer_is), currentBean.getAnswer()));

        // The answer is written to the database, and the draft is then set to an empty string,
        // which showWriting's isEmpty check treats as no draft.
        DatabaseUtils.getInstance().updateAnswer(currentBean.getId(), currentBean.getAnswer());
        PreferenceStore.getInstance().put(KEY_ANSWER + currentBean.getId(), "");
        updateSampleVisibility(newAnswer);
    }

    /**
     * Fills every view from the bean, then decides whether to reopen the editor. A saved
     * in-progress edit wins over a stored draft, and with neither, only the sample toggle is
     * updated.
     */
    public final void showWriting(WritingBean bean, boolean editing, String inputText) {
        currentBean = bean;
        idText.setText(bean.getId());

        List<CharSequence> texts = new ArrayList<>();
        List<CharSequence> images = new ArrayList<>();

        if (!TextUtils.isEmpty(bean.getDescription())) {
            descriptionText.setText(bean.getDescription().replaceAll(StringDecoder.decode("", ""), "\n"));
        } else {
            descriptionText.setText("");
        }

        if (!TextUtils.isEmpty(bean.getKeys())) {
            // splitTextInto fills texts and images from the keys. If any image is found, the first
            // text part is shown and the first image is loaded into imageView through Glide;
            // otherwise the keys are shown unchanged.
            ExampleViewBuilder.splitTextInto(bean.getKeys()
                    .replaceAll(StringDecoder.decode("", ""), "\n"), texts, images, true, true);
            if (images.size() > 0) {
                keysText.setText(texts.get(0));
                Glide.with(imageView)
                        .load(ImageUrlHelper.toLoadModel(images.get(0)))
                        .fitCenter()
                        .into(imageView);
            } else {
                keysText.setText(bean.getKeys());
            }
            keysText.setVisibility(View.VISIBLE);
        } else {
            // The keys heading is hidden together with the text, so an empty block is not shown.
            findViewById(R.id.keysTitleView).setVisibility(View.GONE);
            keysText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getNeeds())) {
            needsText.setText(bean.getNeeds().replaceAll(StringDecoder.decode("", ""), "\n"));
        } else {
            needsText.setText("");
        }

        if (!TextUtils.isEmpty(bean.getSampleAnswer())) {
            sampleAnswerText.setText(String.format(getString(R.string.sample_answer_tip), bean.getSampleAnswer()));
        } else {
            sampleAnswerText.setText(R.string.no_sample_answer);
        }

        if (!TextUtils.isEmpty(bean.getAnswer())) {
            answerButton.setText(R.string.answer_btn_modify_tip);
            TextStyler.applyAutoSize(answerButton, 8, 14, 1, 2);
            answerText.setText(bean.getAnswer());
        } else {
            answerButton.setText(R.string.answer_btn_def_tip);
            TextStyler.applyAutoSize(answerButton, 8, 14, 1, 2);
            answerText.setText(null);
        }

        if (editing) {
            startEditing(inputText);
        } else {
            // The draft is read with KEY_ANSWER plus the id, which is the same key that
            // submitAnswer clears.
            String text = PreferenceStore.getInstance().get(KEY_ANSWER + bean.getId());
            if (!TextUtils.isEmpty(text)) {
                startEditing(text);
            } else {
                updateSampleVisibility(bean.getAnswer());
            }
        }
    }
}
