/*
 * Shows a searchable list of question-and-answer entries loaded from the server, together with a
 * feedback action. onCreate wires the views and calls loadData, which fetches the list once and
 * builds a QuestionAdapter that keeps both the full list and the list currently shown. Every edit
 * of the search field, and a tap on the search button, runs search. search filters the adapter's
 * full list off the main thread, swaps the result into the shown list, and shows or hides an empty
 * view that is inflated from a ViewStub the first time it is needed. The adapter keeps the last
 * query so each row can color its matches.
 */
package com.elsatro.jlpt.modules.setting;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.resp.RespQABean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.TipOverlay;
import unnamed.ColorUtils;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.ApiClient2;

public class RegularQuestionActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText searchEdit;
    /**
     * Null until loadData succeeds; search does nothing while it is null.
     */
    private QuestionAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ImageView searchButton;
    private ImageView clearButton;
    /**
     * emptyView and emptyText both stay null until showEmptyView first inflates the stub.
     */
    private View emptyView;
    private TextView emptyText;

    /**
     * Does nothing before the stub has been inflated, so it can be called from either result path.
     */
    private void hideEmptyView(){
        if (emptyView!=null)
            emptyView.setVisibility(View.GONE);
    }

    private void initViews() {
        // The title and feedback label are passed with this activity as the click listener.
        showBottomBarWithTitle(getString(R.string.list_qa2),getString(R.string.qa_feedback),this);
        searchEdit=findViewById(R.id.et_other);
        // Registers the activity as the watcher, so every text change runs the search again.
        searchEdit.addTextChangedListener(this);
        recyclerView=findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar=findViewById(R.id.progressBar);
        searchButton=findViewById(R.id.search_im);
        clearButton=findViewById(R.id.clear_im);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    private void loadData() {
        // A loading overlay covers the screen until the response or an error arrives; both paths
        // remove it.
        TipOverlay.getInstance().show(this);
        addDisposable(ApiClient2.getInstance().getQaList().subscribe(new Consumer<BaseResponse<ArrayList<RespQABean>>>() {
            @Override
            public void accept(BaseResponse<ArrayList<RespQABean>> response) {
                TipOverlay.getInstance().removeImmediately();
                // On code 0 a new adapter replaces any earlier one, which resets both lists and
                // the stored query; an empty list shows the qa_empty message.
                if (response.getCode()==0){
                    recyclerView.setAdapter(adapter=new QuestionAdapter(response.getData()));
                    if (adapter.getItemCount()==0){
                        showEmptyView(getString(R.string.qa_empty));
                    }else{
                        hideEmptyView();
                    }
                }else{
                    // On a non-zero code only the server message is shown, and the adapter is left
                    // as it was, null on a first load.
                    ToastManager.getInstance().showError(response.getMsg());
                }
            }
        }, new ErrorConsumer(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,RegularQuestionActivity.class));
    }
    // The empty view is inflated from its ViewStub on first use
    private void showEmptyView(String text){
        // The first call inflates the stub and sets the text; later calls only make the view
        // visible again and replace the text.
        if (emptyView==null) {
            emptyView = ((ViewStub) findViewById(R.id.vs_notify)).inflate();
            emptyText=emptyView.findViewById(R.id.empty_text);
            emptyText.setText(text);
        }else {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.clear_im:
                // Setting null text fires afterTextChanged, which hides the clear button and
                // searches with an empty query, so the full list comes back.
                searchEdit.setText(null);
                break;
            case R.id.search_im:
                // The button passes trimmed text while typing passes it untrimmed, so ' kana '
                // searches 'kana' from the button but ' kana ' with its spaces while typing.
                search(searchEdit.getText().toString().trim());
                break;
            case R.id.tv_other:
                // Copies a decoded text to the clipboard under a decoded label, shows a decoded
                // toast, then calls sendEmail with a decoded address.
                ClipboardManager cmb = (ClipboardManager) getSystemService(StringDecoder.decode("",""));
                cmb.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode("",""), StringDecoder.decode("","")));
                ToastManager.getInstance().show(StringDecoder.decode("",""));
                sendEmail(StringDecoder.decode("",""));
                break;
        }
    }

    /**
     * The intent's data URI is a decoded prefix followed by the address; if startActivity throws,
     * for instance because no activity can handle it, the about_no_email message is shown instead.
     */
    public void sendEmail(String email) {
        Intent data=new Intent();
        data.setData(Uri.parse(StringDecoder.decode("","")+email));
        try {
            startActivity(data);
        }catch (Exception e){
            ToastManager.getInstance().show(getString(R.string.about_no_email));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_question);
        initViews();
        loadData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // INVISIBLE rather than GONE keeps the clear button's space in the layout while the field
        // is empty.
        clearButton.setVisibility(TextUtils.isEmpty(editable.toString())?View.INVISIBLE:View.VISIBLE);
        search(editable.toString());
    }
    /**
     * The progress bar shows while the filtering runs on the io scheduler; the result is applied
     * on the main thread.
     */
    private void search(final String queryStr){
        if (adapter!=null) {
            progressBar.setVisibility(View.VISIBLE);
            addDisposable(Flowable.just(queryStr).map(new Function<String, ArrayList<RespQABean>>() {
                @Override
                public ArrayList<RespQABean> apply(String s) {
                    // filter also stores the query in the adapter, and onBindViewHolder later uses
                    // it to highlight the rows.
                    return adapter.filter(s);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<RespQABean>>() {
                @Override
                public void accept(ArrayList<RespQABean> beans) {
                    progressBar.setVisibility(View.INVISIBLE);
                    adapter.setItems(beans);
                    // With no items, an empty query gets the qa_empty_1 text; otherwise the query
                    // is formatted into the qa_empty_2 text.
                    if (adapter.getItemCount() == 0) {
                        if (TextUtils.isEmpty(queryStr)) {
                            showEmptyView(getString(R.string.qa_empty_1));
                        } else {
                            showEmptyView(String.format(getString(R.string.qa_empty_2),queryStr));
                        }
                    } else {
                        hideEmptyView();
                    }
                }
            }, new ErrorConsumer(){
                @Override
                public void onError(Throwable e) {
                    // The progress bar is hidden before ErrorConsumer handles the error, so it
                    // does not stay visible after a failed filter.
                    progressBar.setVisibility(View.INVISIBLE);
                    super.onError(e);
                }
            }));
        }
    }

    /**
     * allItems holds the full list from construction and items holds the subset currently shown;
     * filter reads only allItems, and setItems replaces only items.
     */
    public static class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {
        private ArrayList<RespQABean> items=new ArrayList<>();
        private String query;
        private ArrayList<RespQABean> allItems=new ArrayList<>();

        /**
         * Both lists get their own copy of the data, and addAll throws if datas is null.
         */
        public QuestionAdapter(ArrayList<RespQABean> datas) {
            items.addAll(datas);
            allItems.addAll(datas);
        }

        /**
         * Returns allItems itself for a null or empty query. Otherwise it returns a new list of
         * the entries whose answer or question contains the query, matched case-sensitively and
         * kept in their original order; e.g. 'N3' over questions 'About N3' and 'About N2' keeps
         * only the first.
         */
        public ArrayList<RespQABean> filter(String query){
            this.query=query;
            if (TextUtils.isEmpty(query))
                return allItems;
            ArrayList<RespQABean> beans=new ArrayList<>();
            for (int i=0;i<allItems.size();i++){
                if (allItems.get(i).getA().contains(query) || allItems.get(i).getQ().contains(query)){
                    beans.add(allItems.get(i));
                }
            }
            return beans;
        }

        /**
         * Copies datas into items instead of keeping the reference, so clearing items never
         * touches allItems, even when filter returned allItems itself.
         */
        public void setItems(ArrayList<RespQABean> datas){
            items.clear();
            items.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_regular_question_list_item,parent,false));
        }
        @Override
        public void onBindViewHolder(QuestionViewHolder holder, int position) {
            // Passes the last filter query so the row can highlight it.
            holder.bind(items.get(position),query);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class QuestionViewHolder extends RecyclerView.ViewHolder {
            TextView questionText,answerText;
            public QuestionViewHolder(View view) {
                super(view);
                questionText=view.findViewById(R.id.question);
                answerText=view.findViewById(R.id.answer);
            }

            // Highlights every occurrence of the query in question and answer
            public void bind(RespQABean bean, String query) {
                // Each search with indexOf resumes one character after the last hit, so
                // overlapping matches are colored too; e.g. query 'aa' in 'aaa' colors positions 0
                // to 2 and 1 to 3.
                if (!TextUtils.isEmpty(query)){
                    String str=bean.getQ();
                    Spannable ss=new SpannableStringBuilder(str);
                    int ind=str.indexOf(query);
                    while(ind>=0){
                        ss.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(R.color.categoty_tone_3)), ind, ind+query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ind=str.indexOf(query,ind+1);
                    }
                    questionText.setText(ss);

                    str=bean.getA();
                    ss=new SpannableStringBuilder(str);
                    ind=str.indexOf(query);
                    while(ind>=0){
                        ss.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(R.color.categoty_tone_3)), ind, ind+query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ind=str.indexOf(query,ind+1);
                    }
                    answerText.setText(ss);
                }else{
                    // Setting plain strings also drops any spans left over from an earlier bind of
                    // a recycled holder.
                    questionText.setText(bean.getQ());
                    answerText.setText(bean.getA());
                }
            }
        }
    }
}
