/*
 * Shows a scrolling preview of custom exam questions and lets the user add, edit and submit them.
 * loadQuestions gathers question beans from the launching intent or from preferences on an io
 * thread, buildItems turns each bean into typed rows, and PreviewAdapter shows them with a
 * trailing "add" action row. Tapping a question row or the action row opens
 * CustomQuestionCategoryActivity with request code 2184. The result is inserted or swapped into
 * the adapter in place, and QuestionCollectorUtils is kept in step. The submit button sends the
 * collected updates and closes the screen when they succeed.
 */
package com.elsatro.jlpt.modules.custom.question;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.custom.question.QuestionCollectorUtils.QuestionCollectionBean;
import com.elsatro.jlpt.utils.ExampleViewBuilder.ViewHolderFactory;
import com.elsatro.jlpt.utils.ExampleViewBuilder.ViewHolderFactory.ActionItem;
import com.elsatro.jlpt.utils.ExampleViewBuilder.ViewHolderFactory.CountedText;
import com.elsatro.jlpt.utils.ExampleViewBuilder.ViewHolderFactory.ExampleSentence;
import com.elsatro.jlpt.utils.ExampleViewBuilder.ViewHolderFactory.Explanation;
import com.elsatro.jlpt.utils.ExampleViewBuilder.ViewHolderFactory.RowItem;
import com.elsatro.jlpt.utils.ExampleViewBuilder.ViewHolderFactory.TextItem;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import unnamed.JsonUtils;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.ToastManager;

public class CustomQuestionPreviewActivity extends BaseActivity implements View.OnClickListener {

    public static final String sourceExtraKey = StringDecoder.decode("", "");
    public static final String collectionExtraKey = StringDecoder.decode("", "");
    public static final String listExtraKey = StringDecoder.decode("", "");
    /**
     * Preference key under which onActivityResult stores the JSON of the whole collected question
     * list after an edit.
     */
    public static final String savedQuestionsKey = StringDecoder.decode("", "");

    /**
     * Single-column list of question rows; each row gets a 5dp bottom gap from the decoration set
     * up in initViews.
     */
    public RecyclerView previewList;
    /**
     * Created only once loading succeeds, so insertBean and replaceBean need loading to have
     * finished first.
     */
    public PreviewAdapter previewAdapter;
    /**
     * Bean of the row being edited. A row click sets it and the "add" row clears it to null.
     * onActivityResult then uses it as the bean to replace.
     */
    public QuestionCollectionBean selectedBean;

    @Override
    public void onCreate(Bundle bundle) {
        // The layout must be inflated before initViews looks up views, and the list must exist
        // before loadQuestions attaches an adapter.
        super.onCreate(bundle);
        setContentView(R.layout.activity_custom_question_preview);
        initViews();
        loadQuestions();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("");
        TextView textView = (TextView) findViewById(R.id.btn_submit);
        textView.setText(StringDecoder.decode("", ""));
        // Auto-sizes the submit label uniformly between 8 and 14 in steps of 1. Unit 2 is
        // TypedValue.COMPLEX_UNIT_SP.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 8, 14, 1, 2);
        textView.setOnClickListener(this);
        // The layout manager and item decoration are set here, but the adapter comes later, after
        // loading finishes on the main thread.
        this.previewList = (RecyclerView) findViewById(R.id.rv_preview);
        this.previewList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        final int dpToPx = ScreenMetrics.getInstance().dpToPx(5.0f);
        this.previewList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                // Only the bottom offset is set, so rows get a gap below them and none above. The
                // value is converted from dp once, outside the decoration.
                rect.bottom = dpToPx;
            }
        });
        this.previewList.setItemAnimator(new DefaultItemAnimator());
    }

    private void loadQuestions() {
        // The overlay stays up until the subscriber or the error handler removes it. Both paths
        // call removeImmediately, so it cannot stay visible after a failure.
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        // Wrapping the intent in a Flowable lets the bean loading and row building run on
        // Schedulers.io(). Only the adapter setup runs on the main thread.
        addDisposable(Flowable.just(getIntent()).map(new Function<Intent, ArrayList<RowItem>>() {
            public ArrayList<RowItem> extractBeans(Intent intent) {
                ArrayList<RowItem> arrayList = new ArrayList<>();
                String stringExtra = intent.getStringExtra(StringDecoder.decode("", ""));
                String stringExtra2 = intent.getStringExtra(StringDecoder.decode("", ""));
                // Source priority is fixed. First, two non-empty string extras make
                // QuestionCollectorUtils load a set. Otherwise a parcelable bean extra is used.
                // Failing both, a JSON list saved in preferences is read. An empty result still
                // gets the "add" row.
                if (!TextUtils.isEmpty(stringExtra) && !TextUtils.isEmpty(stringExtra2)) {
                    QuestionCollectorUtils.getInstance().loadQuestions(stringExtra, stringExtra2);
                    ArrayList<QuestionCollectionBean> questions = QuestionCollectorUtils.getInstance().getQuestions();
                    for (int i = 0; i < questions.size(); i++) {
                        // Rows are appended bean by bean, so each bean's header, passage and
                        // sentence rows stay together in list order.
                        arrayList.addAll(CustomQuestionPreviewActivity.buildItems(questions.get(i)));
                    }
                } else {
                    QuestionCollectionBean questionCollectionBean = (QuestionCollectionBean) intent.getParcelableExtra(StringDecoder.decode("", ""));
                    if (questionCollectionBean != null) {
                        arrayList.addAll(CustomQuestionPreviewActivity.buildItems(questionCollectionBean));
                    } else {
                        String i2 = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), "");
                        if (!TextUtils.isEmpty(i2)) {
                            // The TypeToken gives Gson the generic element type so the JSON array
                            // is deserialized as QuestionCollectionBean items. A null result is
                            // skipped below.
                            ArrayList<QuestionCollectionBean> arrayList2 = (ArrayList) JsonUtils.getInstance().fromJson(i2, new TypeToken<ArrayList<QuestionCollectionBean>>() {
                            }.getType());
                            if (arrayList2 != null) {
                                for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                                    arrayList.addAll(CustomQuestionPreviewActivity.buildItems(arrayList2.get(i3)));
                                }
                            }
                        }
                    }
                }
                return arrayList;
            }

            @Override
            public ArrayList<RowItem> apply(Intent intent) {
                return extractBeans(intent);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<RowItem>>() {
            public void showPreview(ArrayList<RowItem> arrayList) {
                TipOverlay.getInstance().removeImmediately();
                // Trailing row that opens the category picker to add a new question
                arrayList.add(new RowItem(StringDecoder.decode("", ""), 4, new ActionItem(StringDecoder.decode("", ""), new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the selection means a result from the picker is handled as a
                        // new question rather than a replacement.
                        CustomQuestionPreviewActivity.this.selectedBean = null;
                        CustomQuestionCategoryActivity.launchForResult(CustomQuestionPreviewActivity.this, 2184, null);
                    }
                }), null));
                CustomQuestionPreviewActivity customQuestionPreviewActivity = CustomQuestionPreviewActivity.this;
                // The activity is the click listener, so clicks on rows and on the action item
                // come back to onClick.
                PreviewAdapter previewAdapter = new PreviewAdapter(arrayList, customQuestionPreviewActivity);
                customQuestionPreviewActivity.previewAdapter = previewAdapter;
                customQuestionPreviewActivity.previewList.setAdapter(previewAdapter);
            }

            @Override
            public void accept(ArrayList<RowItem> arrayList) {
                showPreview(arrayList);
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable th) {
                super.accept(th);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    /**
     * Turns one bean into up to four rows. A type-0 text row appears only if the big type is set.
     * A type-1 numbered row appears only if the big question is set. A type-3 explanation row
     * appears only if a passage exists. A type-2 sentence row is always added. Each row carries a
     * formatted string built from the bean's type, year and numbers, plus the bean itself as its
     * extra.
     */
    public static ArrayList<RowItem> buildItems(QuestionCollectionBean questionCollectionBean) {
        ArrayList<RowItem> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(questionCollectionBean.getBigType())) {
            TextItem textItem = new TextItem(questionCollectionBean.getBigType());
            arrayList.add(new RowItem(String.format(StringDecoder.decode("", ""), questionCollectionBean.getType(), questionCollectionBean.getYear(), questionCollectionBean.getBigType()), 0, textItem, questionCollectionBean));
        }
        if (!TextUtils.isEmpty(questionCollectionBean.getBigQuestion())) {
            CountedText countedText = new CountedText(questionCollectionBean.getBigQuestion(), questionCollectionBean.getBigQuestionNo());
            arrayList.add(new RowItem(String.format(StringDecoder.decode("", ""), questionCollectionBean.getType(), questionCollectionBean.getYear(), questionCollectionBean.getBigType(), Integer.valueOf(questionCollectionBean.getBigQuestionNo())), 1, countedText, questionCollectionBean));
        }
        if (!TextUtils.isEmpty(questionCollectionBean.getPassage())) {
            Explanation explanation = new Explanation();
            // Each setter takes a bean field under a different name: the passage becomes the
            // primary label and the title the primary text. Keep this pairing when changing the
            // row's binding.
            explanation.setPrimaryLabel(questionCollectionBean.getPassage());
            explanation.setPrimaryText(questionCollectionBean.getTitle());
            explanation.setSecondaryText(questionCollectionBean.getPassageTitle());
            explanation.setSecondaryLabel(questionCollectionBean.getPassageTrans());
            // The formatted row text includes an abbreviated passage, so two passage rows of the
            // same question group differ by their passage.
            arrayList.add(new RowItem(String.format(StringDecoder.decode("", ""), questionCollectionBean.getType(), questionCollectionBean.getYear(), questionCollectionBean.getBigType(), Integer.valueOf(questionCollectionBean.getBigQuestionNo()), FileUtils.abbreviate(questionCollectionBean.getPassage())), 3, explanation, questionCollectionBean));
        }
        ExampleSentence exampleSentence = new ExampleSentence();
        exampleSentence.setAnswer(questionCollectionBean.getQuestionAnswer());
        exampleSentence.setTitle(questionCollectionBean.getLink());
        exampleSentence.setNote(questionCollectionBean.getExplain());
        exampleSentence.setReading(questionCollectionBean.getQuestion());
        exampleSentence.setTranslation(questionCollectionBean.getQuestionTrans());
        exampleSentence.setNumber(questionCollectionBean.getQuestionNo());
        if (!TextUtils.isEmpty(questionCollectionBean.getQuestionOption())) {
            ArrayList<ExampleSentence.ExamplePart> arrayList2 = new ArrayList<>();
            String[] split = questionCollectionBean.getQuestionOption().split(StringDecoder.decode("", ""));
            // Options and their translations are split with decoded separators, and translations
            // are optional.
            String[] split2 = !TextUtils.isEmpty(questionCollectionBean.getOptionTrans()) ? questionCollectionBean.getOptionTrans().split(StringDecoder.decode("", "")) : null;
            if (split2 != null) {
                // Translations are attached only when both splits have the same length. For
                // example, 4 options and 3 translations give 4 parts with text only. With 4 of
                // each, part i gets option i and translation i.
                if (split2.length != split.length) {
                    for (int i = 0; i < split.length; i++) {
                        ExampleSentence.ExamplePart examplePart = new ExampleSentence.ExamplePart();
                        examplePart.setText(split[i]);
                        arrayList2.add(examplePart);
                    }
                } else {
                    for (int i2 = 0; i2 < split.length; i2++) {
                        ExampleSentence.ExamplePart examplePart2 = new ExampleSentence.ExamplePart();
                        examplePart2.setText(split[i2]);
                        examplePart2.setTranslation(split2[i2]);
                        arrayList2.add(examplePart2);
                    }
                }
            } else {
                for (int i3 = 0; i3 < split.length; i3++) {
                    ExampleSentence.ExamplePart examplePart3 = new ExampleSentence.ExamplePart();
                    examplePart3.setText(split[i3]);
                    arrayList2.add(examplePart3);
                }
            }
            exampleSentence.setParts(arrayList2);
        }
        // The sentence row's text adds the question number, so questions that share a big question
        // still get different rows.
        arrayList.add(new RowItem(String.format(StringDecoder.decode("", ""), questionCollectionBean.getType(), questionCollectionBean.getYear(), questionCollectionBean.getBigType(), Integer.valueOf(questionCollectionBean.getBigQuestionNo()), Integer.valueOf(questionCollectionBean.getQuestionNo())), 2, exampleSentence, questionCollectionBean));
        return arrayList;
    }

    public final void insertBean(QuestionCollectionBean questionCollectionBean) {
        // Row identity depends on RowItem equality, so rows equal to ones already shown are
        // dropped inside insertBeforeLast.
        this.previewAdapter.insertBeforeLast(buildItems(questionCollectionBean));
    }

    public final void replaceBean(QuestionCollectionBean questionCollectionBean, QuestionCollectionBean questionCollectionBean2) {
        // The first argument is the new bean and the second is the previously selected one.
        // replaceItems finds the old rows and puts the matching new rows in their place.
        this.previewAdapter.replaceItems(buildItems(questionCollectionBean), buildItems(questionCollectionBean2));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK. Any other result, such as a cancel, leaves the list and the
        // stored data untouched.
        if (i == 2184 && i2 == -1) {
            QuestionCollectionBean questionCollectionBean = (QuestionCollectionBean) intent.getParcelableExtra(StringDecoder.decode("", ""));
            if (questionCollectionBean != null) {
                // A new bean is added to the adapter and the collector, then the method returns
                // before the preference write further down.
                insertBean(questionCollectionBean);
                QuestionCollectorUtils.getInstance().addQuestion(questionCollectionBean);
                return;
            }
            QuestionCollectionBean questionCollectionBean2 = (QuestionCollectionBean) intent.getParcelableExtra(StringDecoder.decode("", ""));
            if (questionCollectionBean2 != null) {
                // This relies on selectedBean having been set by a row click. The adapter and the
                // collector are both updated with the same old and new pair.
                replaceBean(questionCollectionBean2, this.selectedBean);
                QuestionCollectorUtils.getInstance().replaceQuestion(questionCollectionBean2, this.selectedBean);
            }
            // Saves the collector's full current list as JSON so the preference fallback in
            // loadQuestions can rebuild the preview later.
            PreferenceStore.getInstance().putString(savedQuestionsKey, JsonUtils.getInstance().toJson(QuestionCollectorUtils.getInstance().getQuestions()));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {
            // The submit work runs off the main thread because submitUpdates declares
            // cryptographic exceptions. The Boolean result is handled on the main thread.
            Flowable.just(1).map(new Function<Integer, Boolean>() {
                public Boolean submit(Integer num) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
                    return QuestionCollectorUtils.getInstance().submitUpdates();
                }

                @Override
                public Boolean apply(Integer num) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
                    return submit(num);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                public void onResult(Boolean bool) {
                    // On false the screen stays open. On true, a stored preference string is
                    // cleared and the activity finishes.
                    if (bool.booleanValue()) {
                        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), "");
                        CustomQuestionPreviewActivity.this.finish();
                    }
                }

                @Override
                public void accept(Boolean bool) {
                    onResult(bool);
                }
            });
        } else if (id == R.id.iv_back) {
            onBackPressed();
        } else if (view.getTag() != null && (view.getTag() instanceof RowItem)) {
            QuestionCollectionBean questionCollectionBean = (QuestionCollectionBean) ((RowItem) view.getTag()).getExtra();
            // Remembered before launching so onActivityResult knows which bean the returned one
            // replaces.
            this.selectedBean = questionCollectionBean;
            CustomQuestionCategoryActivity.launchForResult(this, 2184, questionCollectionBean);
        }
    }

    /**
     * Maps each RowItem's type (0 to 4) straight to a view type. ViewHolderFactory creates and
     * binds the holder for that type.
     */
    public static class PreviewAdapter extends RecyclerView.Adapter {
        public ArrayList<RowItem> items = new ArrayList<>();
        public View.OnClickListener clickListener;

        public PreviewAdapter(ArrayList arrayList, View.OnClickListener onClickListener) {
            // The rows are copied into the adapter's own list, so later changes to the caller's
            // list do not affect what is shown.
            this.items.addAll(arrayList);
            this.clickListener = onClickListener;
        }

        public void insertBeforeLast(ArrayList<RowItem> arrayList) {
            // Removes rows already in the list, judged by equals, so reinserting a known question
            // does not duplicate rows.
            arrayList.removeAll(this.items);
            // The last position holds the "add" action row, so the new rows go just before it. For
            // example, with 7 items they go at index 6 and the action row moves down.
            int size = this.items.size() - 1;
            this.items.addAll(size, arrayList);
            notifyItemRangeInserted(size, arrayList.size());
        }

        /**
         * The first list holds the new bean's rows and the second the old bean's rows. The k-th
         * old row, found at adapter position p, is replaced by the k-th new row, so both beans
         * must produce rows in the same order.
         */
        public void replaceItems(ArrayList<RowItem> arrayList, ArrayList<RowItem> arrayList2) {
            StringBuilder sb = new StringBuilder();
            Iterator<RowItem> it = arrayList2.iterator();
            while (it.hasNext()) {
                RowItem next = it.next();
                int indexOf = this.items.indexOf(next);
                int indexOf2 = arrayList2.indexOf(next);
                // A row is replaced only if the row found in the adapter carries an equal bean as
                // its extra.
                if (this.items.get(indexOf).getExtra().equals(next.getExtra())) {
                    // Passage rows (type 3) and sentence rows (type 2) each add a decoded fragment
                    // to a message. The message is shown as a toast only if at least one fragment
                    // was added.
                    if (next.getType() == 3) {
                        sb.append(StringDecoder.decode("", ""));
                    } else if (next.getType() == 2) {
                        sb.append(StringDecoder.decode("", ""));
                    }
                    this.items.set(indexOf, arrayList.get(indexOf2));
                }
            }
            if (sb.length() > 0) {
                ToastManager.getInstance().show(sb.toString() + StringDecoder.decode("", ""));
            }
            // A full refresh is used because replacements can touch rows at scattered positions.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public int getItemViewType(int i) {
            return this.items.get(i).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolderFactory.bindViewHolder(viewHolder, this.items.get(i));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The click listener goes to every holder, which routes taps back to the activity's
            // onClick.
            return ViewHolderFactory.createViewHolder(viewGroup, i, this.clickListener);
        }
    }
}
