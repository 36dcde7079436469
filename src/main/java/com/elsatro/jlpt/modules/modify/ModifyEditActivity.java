/*
 * Screen where a manager edits one ModifyBean's text, started for a result through launch.
 * onCreate binds views and loads the bean only when ManagerEntranceActivity.isManager() is true,
 * so in every other case all fields stay null. Text with a target is shown as formatted JSON and
 * saved minified; other text is plain and may get a translation panel. Each edit passes through
 * afterTextChanged, which updates the bean's current and revised text and its undo and redo
 * stacks. The confirm button commits the revised text, locks the bean and returns RESULT_OK, and
 * back stays blocked until then.
 */
package com.elsatro.jlpt.modules.modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;

import io.reactivex.functions.Consumer;

import unnamed.ErrorConsumer;
import unnamed.JsonUtils;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.TranslationRepository;

public class ModifyEditActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Intent key for the bean, shared by launch and populateFromIntent.
     */
    public static final String EXTRA_BEAN = StringDecoder.decode("", "");
    //基础控件
    private EditText editText;

    //匹配
    private TextView matchCount;
    private EditText searchInput;

    //结果窗
    private EditText resultEdit;
    private TextView sourceText;
    private ScrollView scrollView;
    private TextView translateButton;
    private TextView helperView;
    private TextView applyButton;

    //原
    private ModifyDetailActivity.ModifyBean bean;

    /**
     * The caller receives RESULT_OK under requestCode only after the confirm button is pressed in
     * onClick.
     */
    public static void launch(Activity act, ModifyDetailActivity.ModifyBean bean, int requestCode){
        act.startActivityForResult(new Intent(act, ModifyEditActivity.class)
                .putExtra(EXTRA_BEAN, bean),requestCode);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_edit);
        if(ManagerEntranceActivity.isManager()){
            bindViews();
            populateFromIntent();
        }
    }

    /**
     * The bottom bar takes this activity as its click listener, and onClick also handles
     * confirm_btn and back_btn. The search box re-highlights on every change.
     */
    private void bindViews(){
        showBottomBarWithTitle("",
                StringDecoder.decode("", ""), this);

        editText = findViewById(R.id.edit_text);
        matchCount=findViewById(R.id.match_count);
        searchInput= findViewById(R.id.search);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable s) {
                highlightMatches(s.toString());
            }
        });
        resultEdit = findViewById(R.id.result_edit);
        sourceText=findViewById(R.id.source_text);
        scrollView= findViewById(R.id.scroll_view);
        translateButton = findViewById(R.id.translator_btn);
        translateButton.setOnClickListener(this);
        helperView = findViewById(R.id.helper);
        helperView.setOnClickListener(this);
        applyButton=findViewById(R.id.apply_btn);
        applyButton.setOnClickListener(this);
    }

    /**
     * A bean with a target fills the editor with pretty-printed JSON and is tagged
     * structure_editing. Any other bean gets plain text and, if translatable, a panel showing the
     * parent's default text as the source. Current text wins over default text in both branches.
     */
    private void populateFromIntent(){
        bean=getIntent().getParcelableExtra(EXTRA_BEAN);
        if(bean!=null){
            if(bean.hasTarget()){
                if(bean.getCurrentText()!=null){
                    editText.setText(JsonUtils.formatJson(bean.getCurrentText()));
                }else {
                    editText.setText(JsonUtils.formatJson(bean.getDefaultText()));
                }
                editText.setTag(R.id.structure_editing, true);
            }else {
                if(bean.getCurrentText()!=null){
                    editText.setText(bean.getCurrentText());
                }else {
                    editText.setText(bean.getDefaultText());
                }
                if(bean.isTranslatable()){
                    resultEdit.setVisibility(View.VISIBLE);
                    sourceText.setText(bean.getParentBean().getDefaultText());
                    // The apply button is only ever shown here, once the result is non-empty. Only
                    // applyResult hides it again.
                    resultEdit.addTextChangedListener(new TextWatcher() {
                        @Override public void beforeTextChanged(CharSequence s, int i, int i1, int i2) { }
                        @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) { }

                        @Override public void afterTextChanged(Editable s) {
                            if(!TextUtils.isEmpty(s.toString())){
                                applyButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    translateButton.setVisibility(View.VISIBLE);
                    helperView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
            // The watcher is added after the initial setText, so loading the text is not recorded
            // as an edit. The bean tag is what afterTextChanged checks before doing anything.
            editText.addTextChangedListener(this);
            editText.setTag(bean);
        }
    }

    /**
     * Back is refused with a warning while the bean is unlocked, and only the confirm button locks
     * it.
     */
    @Override public boolean isBackHandled() {
        if(bean!=null&&!bean.isLocked()){
            ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
            return true;
        }else {
            return super.isBackHandled();
        }
    }

    @Override public void onBackPressed() {
        // From API level 36 the dispatcher takes the back press instead of the isBackHandled check
        // below.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            if (!isBackHandled()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * For JSON text, invalid input only shows a warning and nothing is stored. Valid JSON is
     * minified before it is compared and stored.
     */
    @Override public void afterTextChanged(Editable s) {
        if(editText.getTag() instanceof ModifyDetailActivity.ModifyBean){
            ModifyDetailActivity.ModifyBean tagBean=(ModifyDetailActivity.ModifyBean) editText.getTag();
            String text=s.toString();
            if(tagBean.hasTarget()){
                if(JsonUtils.getInstance().isValidJson(text)){
                    tagBean.setRevisedText(text);
                }else {
                    ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                    return;
                }
            }else {
                tagBean.setRevisedText(text);
            }

            if(tagBean.hasTarget())
                text=JsonUtils.minifyJson(text);
            // A changed bean records the edit only when its length differs from the current text.
            // For example, "abc" to "abcd" is recorded, but "abc" to "abd" is not. In the second
            // case the revised text keeps the value set just above.
            if(tagBean.isChanged()){
                if(Math.abs(text.length()-tagBean.getCurrentText().length())>0){
                    tagBean.setCurrentText(text);
                    tagBean.setRevisedText(text);
                    // Redo entries are moved onto the undo stack and the redo stack is emptied.
                    // The new current text is then appended unless it is already on the stack, so
                    // the undo stack holds no duplicate of it.
                    tagBean.getUndoStack().addAll(tagBean.getRedoStack());
                    tagBean.getRedoStack().clear();
                    if (tagBean.getCurrentText() != null && !tagBean.getUndoStack().contains(tagBean.getCurrentText())) {
                        tagBean.getUndoStack().addLast(tagBean.getCurrentText());
                    }
                    ToastManager.getInstance().show(StringDecoder.decode("", ""));
                }
            }else {
                // An unchanged bean records the edit when its default text is null or differs in
                // length. With default "hello", typing "hello!" (6 against 5) is recorded.
                if(!(tagBean.getDefaultText()!=null&&Math.abs(text.length()-tagBean.getDefaultText().length())<=0)){
                    tagBean.setCurrentText(text);
                    tagBean.setRevisedText(text);
                    tagBean.getUndoStack().addAll(tagBean.getRedoStack());
                    tagBean.getRedoStack().clear();
                    if (tagBean.getCurrentText() != null && !tagBean.getUndoStack().contains(tagBean.getCurrentText())) {
                        tagBean.getUndoStack().addLast(tagBean.getCurrentText());
                    }
                    ToastManager.getInstance().show(StringDecoder.decode("", ""));
                }
            }
        }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override public void onClick(View view) {
        switch (view.getId()){
            // Before the revised text replaces it, the old current text is pushed onto the undo
            // stack, so the committed value can be undone. Locking the bean also stops
            // isBackHandled from blocking.
            case R.id.confirm_btn:
                if(bean!=null){
                    bean.getUndoStack().addAll(bean.getRedoStack());
                    bean.getRedoStack().clear();
                    if (!bean.getUndoStack().contains(bean.getCurrentText())) {
                        bean.getUndoStack().addLast(bean.getCurrentText());
                    }
                    bean.setCurrentText(bean.getRevisedText());
                    bean.setLocked(true);
                    // The launching intent goes back as the result data.
                    setResult(RESULT_OK,getIntent());
                    finish();
                }
                break;
            case R.id.translator_btn:
                requestTranslation();
                break;
            case R.id.apply_btn:
                applyResult();
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    /**
     * The translateButton tag caches the last non-empty translation. Later presses reuse it
     * without a new request.
     */
    private void requestTranslation() {
        if(translateButton.getTag()!=null){
            resultEdit.setText(translateButton.getTag().toString());
            resultEdit.setVisibility(View.VISIBLE);
        }else {
            TipOverlay.getInstance().show(this);
            // Newlines in the source are replaced with a decoded string before the request is
            // sent. addDisposable receives the subscription.
            addDisposable(TranslationRepository.getInstance()
                    .translate(bean.getParentBean().getDefaultText().replaceAll("\n", StringDecoder.decode("", "")))
                    .subscribe(new Consumer<BaseResponse<String>>() {
                                   @Override public void accept(BaseResponse<String> response) throws Exception {
                                       TipOverlay.getInstance().removeImmediately();
                                       // A code of 0 means success. An empty reply is dropped
                                       // quietly and is not cached, so the next press asks again.
                                       if(response.getCode()==0){
                                           String content=response.getData();
                                           if(!TextUtils.isEmpty(content)){
                                               content=content.replaceAll(StringDecoder.decode("", ""),"\n");
                                               translateButton.setTag(content);
                                               resultEdit.setText(content);
                                               resultEdit.setVisibility(View.VISIBLE);
                                           }
                                       }else {
                                           ToastManager.getInstance().show(response.getMsg());
                                       }
                                   }
                               },
                            new ErrorConsumer() {
                                // The overlay is removed on both the error path and the success
                                // path, so a failed request never leaves it showing.
                                @Override public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    TipOverlay.getInstance().removeImmediately();
                                }
                            }));
        }
    }

    /**
     * Setting the editor's text fires afterTextChanged, so an applied translation is recorded like
     * a typed edit. Clearing resultEdit leaves its watcher with empty text, so the apply button
     * stays hidden.
     */
    private void applyResult() {
        if(!TextUtils.isEmpty(resultEdit.getText().toString())){
            editText.setText(resultEdit.getText());
            resultEdit.setText(null);
            ToastManager.getInstance().show(StringDecoder.decode("", ""));
            applyButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The edit watcher is detached for the whole method, so replacing the text with a highlighted
     * copy is never stored as an edit.
     */
    private void highlightMatches(String query) {

        // 清空之前的 Span
        editText.removeTextChangedListener(this);
        // Old spans are removed first, so an empty query clears all highlights and sets the count
        // to 0.
        for (ForegroundColorSpan span : editText.getText().getSpans(0, editText.getText().length(), ForegroundColorSpan.class)) {
            editText.getText().removeSpan(span);
        }

        int countMatch = 0;
        if (!TextUtils.isEmpty(query)) {
            String text = editText.getText().toString();
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);

            int index = 0;
            // Matching is case-sensitive and never overlaps, because the index jumps past each
            // hit. For example, "aaaa" searched for "aa" gives 2 matches, at 0 and 2.
            while ((index = text.indexOf(query, index)) >= 0) {
                countMatch++;
                // The colour is an ARGB int with full alpha.
                ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF0000); // 红色
                spannable.setSpan(span, index, index + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index += query.length();
            }

            editText.setText(spannable);
        }

        matchCount.setText(String.valueOf(countMatch));
        editText.addTextChangedListener(this);
    }
}
