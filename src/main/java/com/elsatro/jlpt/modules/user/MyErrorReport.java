/*
 * Shows the user's submitted error reports on tabbed pages. loadReports fetches the list through
 * ApiClient2, and groupReports splits it into one page with every report plus three pages chosen
 * by question-id prefix. ReportPagerAdapter builds a RecyclerView for each page, backed by
 * ReportListAdapter. Each row carries its report as a view tag, and every row click goes to
 * onClick, which uses the id prefix to choose a screen. Managers get ModifyDetailActivity; other
 * users get the word, grammar or question screen. The empty view is inflated from a ViewStub on
 * first use; it appears when the response has no reports or when the selected page is empty.
 */
package com.elsatro.jlpt.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.network.model.resp.RespErrorReport;
import com.elsatro.jlpt.dict.modules.WordDetailActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.grammar.GrammarDetail;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;
import com.elsatro.jlpt.modules.modify.ModifyDetailActivity;
import com.elsatro.jlpt.widget.FixedViewPager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiClient2;
import unnamed.TipOverlay;
import unnamed.ErrorConsumer;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.StringDecoder;
import unnamed.ToastManager;

public class MyErrorReport extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Extra key holding a long; -1 means no value was given.
     */
    public static final String EXTRA_REPORT_ID = StringDecoder.decode("", "");

    public FixedViewPager viewPager;
    public ReportPagerAdapter pagerAdapter;
    public TextView emptyText;
    public View emptyView;

    public static void start(Activity activity) {
        // -1L is the sentinel that makes loadReports use getLastSyncTime() instead.
        startWithId(activity, -1L);
    }

    public static void startWithId(Activity activity, Long reportId) {
        Intent intent = new Intent(activity, MyErrorReport.class).putExtra(EXTRA_REPORT_ID, reportId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error_report);
        // initPager must come first so viewPager and its tabs exist when the response sets the
        // adapter.
        initPager();
        loadReports();
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadReports() {
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        // Any stored value other than -1 is sent to getErrorReports in place of the last sync
        // time.
        long updateTime = getIntent().getLongExtra(EXTRA_REPORT_ID, -1) == -1 ?
                getLastSyncTime() : getIntent().getLongExtra(EXTRA_REPORT_ID, -1);
        addDisposable(ApiClient2.getInstance().getErrorReports(updateTime).subscribe(
                new Consumer<BaseResponse<List<RespErrorReport>>>() {
                    @Override
                    public void accept(BaseResponse<List<RespErrorReport>> resp) {
                        TipOverlay.getInstance().removeImmediately();
                        int code = resp.getCode();
                        if (code == 0) {
                            // Null or empty data leaves the pager without an adapter and only
                            // shows the no-report message.
                            if (resp.getData() != null && resp.getData().size() > 0) {
                                hideEmptyView();
                                // The adapter is also kept in pagerAdapter, which onPageSelected
                                // reads.
                                viewPager.setAdapter(pagerAdapter = new ReportPagerAdapter(groupReports((ArrayList<RespErrorReport>) resp.getData()), MyErrorReport.this));
                            } else {
                                showEmptyView(getString(R.string.no_report_tip));
                            }
                        } else {
                            ToastManager.getInstance().showLongToast(resp.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        // Unlike the other handlers in this module, the overlay is removed before
                        // the shared error handling runs.
                        TipOverlay.getInstance().removeImmediately();
                        super.onError(t);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                onBackPressed();
                break;
            case R.id.item_report_layout:
                // Only rows bound by ReportViewHolder carry a RespErrorReport tag; any other tag
                // is ignored.
                if (v.getTag() instanceof RespErrorReport) {
                    RespErrorReport report = (RespErrorReport) v.getTag();
                    // Managers receive the full question id, while the branches below strip a
                    // prefix before opening a detail screen.
                    if (ManagerEntranceActivity.isManager()) {
                        if (report.getQuestionId().startsWith(StringDecoder.decode("", ""))) {
                            ModifyDetailActivity.startWithGrammar(this, report.getQuestionId());
                        } else if (report.getQuestionId().startsWith(StringDecoder.decode("", ""))) {
                            ModifyDetailActivity.startWithWord(this, report.getQuestionId());
                        } else {
                            ModifyDetailActivity.startWithQuestion(this, report.getQuestionId());
                        }
                    } else {
                        if (report.getQuestionId().startsWith(StringDecoder.decode("", ""))) {
                            // The prefix is cut off by its length, so only the remainder reaches
                            // WordDetailActivity.
                            WordDetailActivity.launch(
                                    this,
                                    report.getQuestionId().substring(StringDecoder.decode("", "").length()),
                                    0L);
                        } else if (report.getQuestionId().startsWith(StringDecoder.decode("", ""))) {
                            // The part after the prefix must parse as an int to be used as a
                            // grammar id.
                            GrammarDetail.startWithId(this, Integer.parseInt(report.getQuestionId().substring(StringDecoder.decode("", "").length())));
                        } else if (report.getQuestionId().startsWith(StringDecoder.decode("", ""))) {
                            String id = report.getQuestionId().substring(StringDecoder.decode("", "").length());
                            // A single-element list, because startSimulateWithListSecond takes a
                            // list of ids.
                            BaseQuestionActivity.startSimulateWithListSecond(this, new ArrayList<>(Arrays.asList(id)));
                        } else {
                            BaseQuestionActivity.startSimulateWithListSecond(this, new ArrayList<>(Arrays.asList(report.getQuestionId())));
                        }
                    }
                }
                break;
        }
    }


    private void initPager() {
        showBottomBar(getString(R.string.my_error_tip), this);
        viewPager = (FixedViewPager) findViewById(R.id.viewpager);
        // setOnPageChangeListener holds a single listener, which is this activity.
        viewPager.setOnPageChangeListener(this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from the adapter's getPageTitle once loadReports sets an adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages exist only after an adapter is set, and that is when pagerAdapter is assigned.
        if (pagerAdapter.isPageEmpty(position)) {
            // For example, selecting page 3 when no report matched the third prefix shows
            // page_no_report_tip filled with the my_report_page_title_4 text.
            showEmptyView(String.format(getString(R.string.page_no_report_tip), pagerAdapter.getPageTitle(position)));
        } else {
            hideEmptyView();
        }
    }

    private void showEmptyView(String msg) {
        // A ViewStub can be inflated only once, so the first call inflates it and later calls
        // reuse emptyView and make it visible again.
        if (emptyView == null) {
            ViewStub emptyStub = (ViewStub) findViewById(R.id.empty_stub);
            emptyView = emptyStub.inflate();
            emptyText = (TextView) emptyView.findViewById(R.id.empty_view);
            emptyText.setText(msg);
        } else {
            emptyText.setText(msg);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // Page 0 holds all reports; the others split them by question id prefix.
    public static ArrayList<ArrayList<RespErrorReport>> groupReports(ArrayList<RespErrorReport> reports) {
        ArrayList<ArrayList<RespErrorReport>> allReports = new ArrayList<ArrayList<RespErrorReport>>();
        // Page 0 is the list that was passed in, not a copy.
        allReports.add(reports);
        ArrayList<RespErrorReport> modelReports = new ArrayList<RespErrorReport>();
        ArrayList<RespErrorReport> grammarReports = new ArrayList<RespErrorReport>();
        ArrayList<RespErrorReport> wordReports = new ArrayList<RespErrorReport>();
        // Prefixes are tested in order, so an id matching the first prefix goes to grammarReports
        // even if it also matches the second; for example, 2 grammar, 1 word and 2 other reports
        // give page sizes 5, 2, 2, 1.
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i).getQuestionId().startsWith(StringDecoder.decode("", ""))) {
                grammarReports.add(reports.get(i));
            } else if (reports.get(i).getQuestionId().startsWith(StringDecoder.decode("", ""))) {
                wordReports.add(reports.get(i));
            } else {
                modelReports.add(reports.get(i));
            }
        }
        // The order of these calls sets page positions 1 to 3, which getPageTitle matches to
        // title_2 to title_4.
        allReports.add(modelReports);
        allReports.add(grammarReports);
        allReports.add(wordReports);
        return allReports;
    }

    /**
     * Renders one page's reports; every row shares the activity's click listener.
     */
    public static class ReportListAdapter extends RecyclerView.Adapter {

        public List<RespErrorReport> reports;
        public View.OnClickListener clickListener;

        public ReportListAdapter(List<RespErrorReport> reports, View.OnClickListener listener) {
            this.reports = reports;
            clickListener = listener;
        }

        public static class ReportViewHolder extends RecyclerView.ViewHolder {
            public TextView statusView;
            public TextView questionIdView;
            public TextView errorContentView;
            public TextView createTimeView;


            public ReportViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                createTimeView = (TextView) itemView.findViewById(R.id.report_time);
                errorContentView = (TextView) itemView.findViewById(R.id.content);
                statusView = (TextView) itemView.findViewById(R.id.report_status);
                questionIdView = (TextView) itemView.findViewById(R.id.question);
                // The listener is attached once per holder, and bind only replaces the tag, so
                // onClick reads the current report from the tag.
                itemView.setOnClickListener(clickListener);
            }

            public void bind(RespErrorReport report) {
                itemView.setTag(report);
                questionIdView.setText(report.getQuestionId());
                errorContentView.setText(report.getErrorContent());
                createTimeView.setText(report.getCreateTime());
                // An isClear value of 0 or less shows waiting. Above 0, a non-empty clearDes wins,
                // then isGive == 1, then isClear 1 or 2, and anything else shows more-wait; for
                // example, isClear 2 with an empty clearDes and isGive 0 shows
                // DES_TYPE_FUNCTION_PROBLEM.
                if (report.getIsClear() > 0) {
                    if (!TextUtils.isEmpty(report.getClearDes())) {
                        statusView.setText(report.getClearDes());
                    } else if (report.getIsGive() == 1) {
                        statusView.setText(RespErrorReport.DES_TYPE_ACCEPT);
                    } else if (report.getIsClear() == 1) {
                        statusView.setText(RespErrorReport.DES_TYPE_NOT_FIRSTLY);
                    } else if (report.getIsClear() == 2) {
                        statusView.setText(RespErrorReport.DES_TYPE_FUNCTION_PROBLEM);
                    } else {
                        statusView.setText(RespErrorReport.DES_TYPE_MORE_WAIT);
                    }
                } else {
                    statusView.setText(RespErrorReport.DES_TYPE_WAIT);
                }
            }
        }

        public void bindReport(ReportViewHolder holder, int position) {
            holder.bind(reports.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReportViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_error_report_list_item, parent, false),
                    clickListener
            );
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindReport((ReportViewHolder) holder, position);
        }
    }

    public static class ReportPagerAdapter extends PagerAdapter {
        public ArrayList<ArrayList<RespErrorReport>> pageLists = new ArrayList<ArrayList<RespErrorReport>>();
        public View.OnClickListener clickListener;


        public ReportPagerAdapter(ArrayList<ArrayList<RespErrorReport>> reportsList, View.OnClickListener listener) {
            this.pageLists = reportsList;
            this.clickListener = listener;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            RecyclerView recyclerView = new RecyclerView(collection.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(collection.getContext()));
            // A fresh RecyclerView is built each time a page is instantiated and is removed in
            // destroyItem.
            recyclerView.setAdapter(new ReportListAdapter((List<RespErrorReport>) pageLists.get(position), clickListener));
            collection.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return pageLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0, and any position above 3, falls through to my_report_page_title_1.
            if (position == 1) {
                return App.getInstance2().getString(R.string.my_report_page_title_2);
            } else if (position == 2) {
                return App.getInstance2().getString(R.string.my_report_page_title_3);
            } else if (position == 3) {
                return App.getInstance2().getString(R.string.my_report_page_title_4);
            } else {
                return App.getInstance2().getString(R.string.my_report_page_title_1);
            }

        }

        public boolean isPageEmpty(int position) {
            return pageLists.get(position).size() == 0;
        }
    }

}
