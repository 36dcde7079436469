/*
 * Shows the error reports fetched from ApiClient2 as a numbered list and opens a detail screen for
 * the one that is tapped. loadReports runs on create and again from the next button, and each
 * successful response replaces the adapter and sets the title to the report count. A tapped row's
 * question id chooses the grammar, word or question variant of ModifyDetailActivity by its prefix,
 * and the row's text is then rewritten to mark it as opened.
 */
package com.elsatro.jlpt.modules.modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.resp.RespErrorReport;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import unnamed.TipOverlay;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.ApiClient2;

public class WordModifyListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds its own copy of the report list, taken at construction; later changes to the caller's
     * list do not reach it.
     */
    public static class ReportAdapter extends RecyclerView.Adapter {
        public ArrayList<RespErrorReport> reports;
        public View.OnClickListener listener;

        public static class ReportViewHolder extends RecyclerView.ViewHolder {
            public TextView indexView;

            public ReportViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                indexView = itemView.findViewById(R.id.index_view);
                // Every row reports to the activity's listener, which finds the report through the
                // view tag.
                indexView.setOnClickListener(listener);
            }

            public void bind(RespErrorReport report, int position) {
                // position + 1 numbers the rows from 1, so the first report shows as 1 next to its
                // question id.
                indexView.setText(String.format(StringDecoder.decode("", ""), position + 1, report.getQuestionId()));
                indexView.setTag(report);
            }
        }

        public ReportAdapter(ArrayList<RespErrorReport> reports, View.OnClickListener listener) {
            this.reports = new ArrayList<>();
            this.reports.addAll(reports);
            this.listener = listener;
        }

        public void bindItem(ReportViewHolder holder, int position) {
            RespErrorReport report = this.reports.get(position);
            holder.bind(report, position);
        }

        @Override
        public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feature_item_modify_report, parent, false);
            return new ReportViewHolder(itemView, listener);
        }

        @Override
        public int getItemCount() {
            return this.reports.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ReportViewHolder) holder, position);
        }

    }

    public static final String KEY_ID = StringDecoder.decode("", "");
    public static final String KEY_LIST = StringDecoder.decode("", "");
    public static final String KEY_TITLE = StringDecoder.decode("", "");
    public static final String KEY_TYPE = StringDecoder.decode("", "");
    public TextView hintView;
    public RecyclerView recyclerView;
    public TextView submitButton;
    /**
     * The hint text and the submit button are hidden when the screen is first set up.
     */
    private void initViews() {
        this.showBottomBarWithTitle(StringDecoder.decode("", ""), StringDecoder.decode("", ""), this);
        this.recyclerView = this.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.hintView = this.findViewById(R.id.text_detail);
        this.hintView.setVisibility(View.GONE);
        this.submitButton = this.findViewById(R.id.submit_button);
        this.submitButton.setVisibility(View.GONE);
        this.findViewById(R.id.current_button).setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    private void loadReports() {
        TipOverlay.getInstance().show(this);
        this.addDisposable(ApiClient2.getInstance().getErrorReports().subscribe(new Consumer<BaseResponse<ArrayList<RespErrorReport>>>() {
            @Override
            public void accept(BaseResponse<ArrayList<RespErrorReport>> response) {
                TipOverlay.getInstance().removeImmediately();
                // A code of 0 is treated as success; any other code shows the server's message and
                // leaves the current list in place.
                if (response.getCode() == 0) {
                    setTitle(String.format(StringDecoder.decode("",
                            ""), ((ArrayList)response.getData()).size()));
                    // A new adapter is built on every successful load, so reloading replaces the
                    // whole list instead of appending to it.
                    WordModifyListActivity.this.recyclerView.setAdapter(new WordModifyListActivity.ReportAdapter((ArrayList)response.getData(), WordModifyListActivity.this));
                } else {
                    ToastManager.getInstance().show(response.getMsg());
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    public static void openList(Activity activity) {
        activity.startActivity(new Intent(activity, WordModifyListActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                this.onBackPressed();
                break;
            case R.id.next_button:
                this.loadReports();
                break;
            case R.id.index_view:
                if (view.getTag() instanceof RespErrorReport) {
                    RespErrorReport report = (RespErrorReport)view.getTag();
                    // Prefixes are checked in order: the first match picks grammar, the second
                    // picks word, and any other id opens the question view.
                    if (report.getQuestionId().startsWith(StringDecoder.decode("", ""))) {
                        ModifyDetailActivity.startWithGrammar(this, report.getQuestionId());
                    } else if (report.getQuestionId().startsWith(StringDecoder.decode("", ""))) {
                        ModifyDetailActivity.startWithWord(this, report.getQuestionId());
                    } else {
                        ModifyDetailActivity.startWithQuestion(this, report.getQuestionId());
                    }
                    if (view instanceof TextView) {
                        TextView textView = (TextView)view;
                        // The new text wraps whatever the row shows now, so a second tap wraps it
                        // again; a later rebind resets the text through bind.
                        textView.setText(String.format(StringDecoder.decode("", ""), textView.getText().toString()));
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_emodify_list);
        this.initViews();
        this.loadReports();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
