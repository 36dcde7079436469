/*
 * Shows the user's past exercise and exam submissions as a paged list, with a line chart of
 * right-answer rates in the list header, inside a dialog fragment. initViews builds the
 * RecyclerView, adds the chart header and a load-more footer, and starts refreshData, which
 * reloads the first page, the average score and, for VIP users, the chart. Scrolling to the footer
 * calls loadRecords for the next page. Every database read runs on the io scheduler, and its
 * result is applied on the main thread through a subscription passed to addDisposable.
 * loadChartData builds labelled record groups, convertToChart turns them into date-indexed
 * entries, and renderChart draws them, while loadedPages, selectedType and the refresh layout's
 * tag hold state shared by these paths.
 */
package com.elsatro.jlpt.modules.home;

import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.AnalysisRecord;
import com.elsatro.jlpt.model.biz.ChartVo;
import com.elsatro.jlpt.model.biz.TimeLineBean;
import com.elsatro.jlpt.modules.exam.SubmitHistoryActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActionSheet;
import unnamed.BaseDialogFragment;
import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.ColorUtils;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.TipOverlay2;
import unnamed.ToastManager;

/**
 * Acts as the click listener for the score label, the filter label, the footer and every list row,
 * because the adapter is built with this fragment as its listener. Acts as the pull-to-refresh
 * listener as well.
 */
public class ExerciseRecordFragment extends BaseDialogFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * renderChart picks a dataset's color by its position in iteration order, so series one to
     * seven get distinct colors from this table.
     */
    public static final int[] chartColors = new int[]{
            ColorUtils.getColor2(R.color.chart_color_1),
            ColorUtils.getColor2(R.color.chart_color_2),
            ColorUtils.getColor2(R.color.chart_color_3),
            ColorUtils.getColor2(R.color.chart_color_4),
            ColorUtils.getColor2(R.color.chart_color_5),
            ColorUtils.getColor2(R.color.chart_color_6),
            ColorUtils.getColor2(R.color.chart_color_7),
    };
    /**
     * Keys are page numbers already requested. The scroll listener treats a missing key (read with
     * default -1) as "not yet requested". refreshData clears the table and stores page 0 with its
     * record count. loadRecords stores a page before its query starts, so the same page is not
     * requested twice while a load is in flight.
     */
    public SparseIntArray loadedPages = new SparseIntArray();
    /**
     * Called by the swipe gesture. The chart reload uses selectedType, so a pull keeps the level
     * or chapter the user picked in the filter.
     */
    @Override
    public void onRefresh() {
        refreshData();
        if (App.isVipUser()) {
            //加载图表
            loadChartData(selectedType);
        }
    }

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Holds the submission rows. The header and footer are added to it in initHeader and
     * initFooter.
     */
    public RecordAdapter adapter;
    /**
     * Its tag stays null until refreshData receives a non-empty first page. setUserVisibleHint
     * reads it to decide whether a reload is still needed.
     */
    public SwipeRefreshLayout refreshLayout;
    public TextView scoreView;
    public LineChart chart;
    public ProgressBar progressBar;
    public TextView loadMoreView;
    public ViewStub emptyStub;
    /**
     * Stays null until showEmptyView inflates emptyStub, so it doubles as the "stub already
     * inflated" flag.
     */
    public TextView emptyView;
    public TextView filterView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.layout_exercise_record, container, false);
        // initViews wires every view and starts the first load, so it must run before the view is
        // returned.
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the list footer, a spinner plus a text line, which shows either nothing, the
     * end-of-list text or the retry text. Requires adapter and recyclerView to exist already.
     * Clicks on the text go to this fragment's onClick.
     */
    public final void initFooter() {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_record_more, recyclerView, false);
        progressBar = v.findViewById(R.id.progress);
        loadMoreView = v.findViewById(R.id.loadMore);
        loadMoreView.setOnClickListener(this);
        adapter.addFooter(v);
    }

    /**
     * Builds the list header with the average-score label, the filter label and the chart, then
     * adds it to the adapter. The filter label's tag holds the index of the currently chosen
     * filter option; it starts at 0, and onSelected compares against it. The chart's empty-state
     * text depends on VIP status, and loadAverageScore later replaces it with score-based text.
     */
    public final void initHeader() {

        View head = LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_chart, recyclerView, false);
        scoreView = head.findViewById(R.id.averageScore);
        scoreView.setOnClickListener(this);
        filterView = head.findViewById(R.id.filter);
        filterView.setTag(0);
        filterView.setOnClickListener(this);
        chart = head.findViewById(R.id.chart);
        chart.setDrawGridBackground(false);
        if(App.isVipUser()) {
            chart.setNoDataText(getString(R.string.report_chart_loading));
        }else{
            chart.setNoDataText(getString(R.string.chart_free_tip));
        }
        chart.setNoDataTextColor(ColorUtils.getColor2(R.color.chart_color_1));
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a touch down, every ancestor is asked not to intercept, so the RecyclerView
                // and SwipeRefreshLayout do not steal the chart's drags and pinches. Up and cancel
                // hand interception back to them.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //让父容器不拦截事件
                    setViewParent(v.getParent());
                }else if(event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL){
                    //让父容器拦截事件
                    setViewParent1(v.getParent());
                }
                Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Returning false leaves the event unconsumed here, so the chart's own gesture
                // handling still runs.
                return false;
            }
        });
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(true);
        chart.setPinchZoom(true);
        adapter.addHeader(head);
    }

    /**
     * Walks up the parent chain recursively and stops at the first null parent, so every ancestor
     * up to the root gets the same disallow flag.
     */
    public static void setViewParent(ViewParent parent) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            setViewParent(parent.getParent());
        }
    }public static void setViewParent1(ViewParent parent) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            setViewParent1(parent.getParent());
        }
    }

    /**
     * Order matters: the adapter must exist before initHeader and initFooter add views to it, and
     * loadMoreView must exist before the scroll listener reads it.
     */
    public final void initViews(View view) {

        emptyStub = view.findViewById(R.id.emptyStub);
        refreshLayout = view.findViewById(R.id.swipeRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecordAdapter(this);
        recyclerView.setAdapter(adapter);
        initHeader();
        initFooter();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also reports onScrolled with zero deltas after a layout change, so
                // only real scrolls can trigger paging.
                if (dx != 0 || dy != 0) {
                    // A visible footer text means either "load completed" or "retry" is showing,
                    // and in both cases automatic paging stops.
                    if (loadMoreView.getVisibility() != View.VISIBLE) {
                        int n = layoutManager.findLastVisibleItemPosition();
                        // The last adapter position is the footer added in initFooter, so this
                        // fires when the footer scrolls into view.
                        if (n == adapter.getItemCount() - 1) {//倒数第一
                            // Pages hold 10 records, matching the "fewer than 10 means done"
                            // checks. Example: 10 records loaded gives page 1; since loadedPages
                            // only has page 0, loadRecords(1) runs.
                            int page = adapter.getDataCount() / 10;
                            if (loadedPages.get(page, -1) == -1) {
                                // Skipped while pull-to-refresh is reloading page 0, so an old
                                // page is not appended on top of the fresh list.
                                if (!refreshLayout.isRefreshing()) {
                                    loadRecords(page);
                                }
                            }
                        }
                    }
                }
            }
        });

        // When PreferenceStore reports disabled, nothing is queried and the empty stub is shown
        // instead.
        if(PreferenceStore.getInstance().isEnabled()) {
            hideEmptyView();
            refreshData();
        }else{
            showEmptyView();
        }
    }

    /**
     * Reloads everything from page 0. Called at start-up, on pull-to-refresh and when the fragment
     * becomes visible before any data was shown.
     */
    public final void refreshData() {

        if (App.isVipUser()) {
            //加载图表
            loadChartData(selectedType);
        }
        loadAverageScore();

        // Hides any stale "completed" or "retry" text so the scroll listener can page again after
        // the refresh.
        loadMoreView.setVisibility(View.INVISIBLE);
        // The value 0 is the page number passed to getTimeLines.
        addDisposable(Flowable.just(0)
                .map(new Function<Integer, ArrayList>() {
                    @Override
                    public ArrayList apply(Integer integer) {
                        // Runs on the io thread. The latest exam and practice times are stored in
                        // the adapter before setRecords, so the rows bound after
                        // notifyDataSetChanged already see them for their badges.
                        DatabaseUtils.getInstance().openDatabase();
                        adapter.setLatestExamTime(DatabaseUtils.getInstance().getLatestUpdateTime(true));
                        adapter.setLatestPracticeTime(DatabaseUtils.getInstance().getLatestUpdateTime(false));
                        DatabaseUtils.getInstance().closeDatabase();
                        return DatabaseUtils.getInstance().getTimeLines(integer);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList list) {
                        if (list.size() > 0) {
                            // Marks that real data has been shown, so later visibility changes do
                            // not trigger another full reload.
                            refreshLayout.setTag(1);
                        }
                        adapter.setRecords(list);
                        // A short first page means there is no second page, so the footer shows
                        // the end-of-list text at once.
                        if (list.size() < 10) {
                            loadMoreView.setText(R.string.load_completed);
                            loadMoreView.setVisibility(View.VISIBLE);
                        }
                        // Resets paging so page 1 can be requested again. Storing the size, which
                        // is never -1, marks page 0 as loaded.
                        loadedPages.clear();
                        loadedPages.put(0, list.size());
                        // Both the success and the error path stop the refresh spinner; otherwise
                        // it would keep spinning.
                        refreshLayout.setRefreshing(false);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        refreshLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Queries the average score off the main thread and only changes the chart's no-data text,
     * which shows only while the chart has no data set.
     */
    public final void loadAverageScore() {

        //加载平均分数
        addDisposable(Flowable.just(1)
                .map(new Function<Integer, Float>() {
                    @Override
                    public Float apply(Integer integer) {
                        return DatabaseUtils.getInstance().getAverageScore();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float score) {
                        // The result arrives asynchronously, so getString is guarded against a
                        // detached fragment.
                        if(isActivityAttached()) {
                            // A negative score means there is no score to show. VIP users get
                            // fixed texts, while free users see the score formatted into their
                            // hint.
                            if (score >= 0) {
                                if(App.isVipUser()) {
                                    chart.setNoDataText(getString(R.string.report_chart_score));
                                }else{
                                    chart.setNoDataText(String.format(getString(R.string.chart_free1_tip), new DecimalFormat(StringDecoder.decode("", "")).format(score)));
                                }
                            } else {
                                if(App.isVipUser()) {
                                    chart.setNoDataText(getString(R.string.report_chart_score_empty));
                                }else{
                                    chart.setNoDataText(getString(R.string.chart_free_tip1));
                                }
                            }
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                    }
                }));
    }

    /**
     * Caches the row's views once per holder. Row clicks go to the fragment's onClick, which
     * handles them under the itemRoot id.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView infoView;
        public TextView badgeView;
        public TextView timeCostView;
        public TextView occurTimeView;
        public ImageView iconView;
        public TextView statusView;

        public RecordViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            timeCostView = itemView.findViewById(R.id.timeCost);
            occurTimeView = itemView.findViewById(R.id.occurTime);
            iconView = itemView.findViewById(R.id.icon);
            infoView = itemView.findViewById(R.id.info);
            itemView.setOnClickListener(onClickListener);
            statusView = itemView.findViewById(R.id.tvStatus);
            badgeView=itemView.findViewById(R.id.badge);
        }
    }


    /**
     * Loads one further page and appends it. The page is recorded in loadedPages before the query,
     * so repeated scroll callbacks during the load do not start it again.
     */
    private void loadRecords(int page) {

        loadedPages.put(page, page);
        // The spinner replaces the footer text while the page is loading.
        progressBar.setVisibility(View.VISIBLE);
        loadMoreView.setVisibility(View.INVISIBLE);
        addDisposable(Flowable.just(page)
                .map(new Function<Integer, ArrayList>() {
                    @Override
                    public ArrayList apply(Integer integer) {
                        return DatabaseUtils.getInstance().getTimeLines(integer);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList list) {
                        // Skips UI work if the fragment was detached before the query finished.
                        if(isActivityAttached()) {
                            adapter.appendRecords(list);
                            // A page shorter than 10 is the last one, so the end-of-list text
                            // stops further paging.
                            if (list.size() < 10) {
                                loadMoreView.setText(R.string.load_completed);
                                loadMoreView.setVisibility(View.VISIBLE);
                            }
                            showLoadResult(false);
                        }
                    }
                }, new ErrorConsumer() {
                    // On failure the footer switches to the retry text, which also stops automatic
                    // paging until it is hidden again.
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        loadedPages.removeAt(page);
                        if(isActivityAttached()) {
                            showLoadResult(true);
                        }
                    }
                }));
    }

    /**
     * Common end of a page load: hides the spinner and any refresh indicator. On failure it shows
     * the retry text; on success the footer text is left as loadRecords set it.
     */
    public final void showLoadResult(boolean isFailure) {

        progressBar.setVisibility(View.INVISIBLE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (isFailure) {
            loadMoreView.setVisibility(View.VISIBLE);
            loadMoreView.setText(R.string.retry);
        }
    }

    /**
     * Dispatches by view id. Clicks on the score label show an explanation, clicks on a row reopen
     * its submission, and clicks on the filter label toggle the level or chapter picker.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.averageScore:
                TipOverlay2.getInstance().showMessage(getBaseActivity(), false, getString(R.string.report_average_score), getString(R.string.report_average_score_hint));
                break;

            case R.id.itemRoot:
                // bindDataItem sets the row's tag to its update time only when the row has
                // history; otherwise the tag is null and a toast is shown instead.
                if(view.getTag() != null && view.getTag() instanceof Long) {
                    Long tag = (Long) view.getTag();
                    // Copied to a primitive so the anonymous consumer below can capture it.
                    long tagId = tag;
                    addDisposable(Flowable.just(tag)
                            .map(new Function<Long, HashMap>() {
                                @Override
                                public HashMap apply(Long aLong) {
                                    return DatabaseUtils.getInstance().getSubmitAnswers(aLong);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<HashMap>() {
                                @Override
                                public void accept(HashMap map) {
                                    // An empty answer map means the stored submission is gone, so
                                    // a toast replaces the navigation.
                                    if (map.size() > 0) {
                                        BaseQuestionActivity.startSimulateWithId(getActivity(), tagId);
                                    } else {
                                        ToastManager.getInstance().show(getString(R.string.submit_record_has_delete));
                                    }
                                }
                            }, new ErrorConsumer()));
                }else{
                    ToastManager.getInstance().show(getString(R.string.submit_has_no_answer));
                }
                break;
            case R.id.filter:
                // The picker only makes sense once the chart has data sets, so the click is
                // ignored before the first chart render.
                if(chart == null || chart.getData() == null || chart.getData().getDataSetCount() == 0){
                    return;
                }
                // The arrow points up while the sheet is open; onDismiss turns it back down.
                filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                // A second click on the label closes an open sheet instead of opening another one.
                if(ActionSheet.getInstance().isShowing()){
                    ActionSheet.getInstance().dismiss();
                }else {
                    ActionSheet.getInstance().show(getActivity(), true, JlptLevels.getLevelOptions()).setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onSelected(int selected) {

                            // The label's tag holds the current option index, so choosing the same
                            // option again does not reload the chart.
                            if (selected != (int) view.getTag()) {
                                setChartType(selected);
                                filterView.setText(JlptLevels.getLevelOptions()[selected]);
                                view.setTag(selected);
                                ActionSheet.getInstance().resetSelection();
                                selectedType = selected;
                            }
                            // When hosted in SubmitHistoryActivity, the host's own filter label is
                            // kept in sync with this one after selection and after dismissal.
                            if (getBaseActivity() instanceof SubmitHistoryActivity) {
                                ((SubmitHistoryActivity) getBaseActivity()).setFilterLabel(filterView.getText());
                            }
                        }

                        @Override
                        public void onDismiss() {
                            filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                            if (getBaseActivity() instanceof SubmitHistoryActivity) {
                                ((SubmitHistoryActivity) getBaseActivity()).setFilterLabel(filterView.getText());
                            }
                        }
                    }).setStyle(514).showAt(view, Gravity.BOTTOM, Gravity.END);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the chosen filter index and reloads the chart for it.
     */
    public final void setChartType(int selected) {
        selectedType = selected;
        loadChartData(selected);
    }

    /**
     * Index of the chart filter option. 0 shows the overview of all groups; any higher index
     * selects one chapter through loadByChapter.
     */
    public int selectedType = 0;
    /**
     * Runs a three-stage chain. It maps the filter index to a list of labelled record groups on
     * the io thread, turns that list into a ChartVo, and renders it on the main thread. The stored
     * level preference picks a branch with three, four or five groups. An index outside the
     * branch's range falls through to an empty list.
     */
    public final void loadChartData(final int selected) {

        addDisposable(Flowable.just(selected)
                .map(new Function<Integer, ArrayList>() {
                    @Override
                    public ArrayList apply(Integer aBoolean) {
                        String selectLevel = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        if(StringDecoder.decode("", "").equals(selectLevel)) {
                            if (aBoolean == 0) {
                                //显示正确率
                                ArrayList recordVos0 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos1 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos2 = DatabaseUtils.getInstance().getAnalysisRecords(JlptLevels.defaultLevelLabel);
                                // Each group is a single-entry map from series label to its
                                // records, appended in display order. The level-wide records under
                                // JlptLevels.defaultLevelLabel always come last.
                                ArrayList<HashMap<String, ArrayList<AnalysisRecord>>> groups = new ArrayList<>();
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos0);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos1);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(JlptLevels.defaultLevelLabel, recordVos2);
                                return groups;
                            } else if (aBoolean == 1) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            } else if (aBoolean == 2) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            }
                        }else if(StringDecoder.decode("", "").equals(selectLevel)){
                            if (aBoolean == 0) {
                                //显示正确率
                                ArrayList recordVos0 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos1 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos2 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos3 = DatabaseUtils.getInstance().getAnalysisRecords(JlptLevels.defaultLevelLabel);
                                ArrayList<HashMap<String, ArrayList<AnalysisRecord>>> groups = new ArrayList<>();
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos0);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos1);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos2);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(JlptLevels.defaultLevelLabel, recordVos3);
                                return groups;
                            } else if (aBoolean == 1) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            } else if (aBoolean == 2) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            }else if (aBoolean == 3) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            }
                        }else if(StringDecoder.decode("", "").equals(selectLevel)){
                            if (aBoolean == 0) {
                                //显示正确率
                                ArrayList recordVos0 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos1 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos2 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos3 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos4 = DatabaseUtils.getInstance().getAnalysisRecords(JlptLevels.defaultLevelLabel);
                                ArrayList<HashMap<String, ArrayList<AnalysisRecord>>> groups = new ArrayList<>();
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos0);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos1);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos2);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos3);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(JlptLevels.defaultLevelLabel, recordVos4);
                                return groups;
                            } else if (aBoolean == 1) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            } else if (aBoolean == 2) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            }else if (aBoolean == 3) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            } else if (aBoolean == 4) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            }
                        }else {
                            if (aBoolean == 0) {
                                //显示正确率
                                ArrayList recordVos0 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos1 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos2 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos3 = DatabaseUtils.getInstance().getAnalysisRecords(StringDecoder.decode("", ""));
                                ArrayList recordVos4 = DatabaseUtils.getInstance().getAnalysisRecords(JlptLevels.defaultLevelLabel);
                                // The running score is shown only when each of the first four
                                // lists has more than 30 records. It uses the first record of each
                                // list. The first two groups share one rate, and each term is a
                                // 0..1 rate times 60, so the total lies between 0 and 180.
                                // Example: first records 40/10 and 20/30 right/wrong give
                                // 60/100·60 = 36; then 45/15 gives 45 and 30/30 gives 30, for a
                                // total of 111. The compound += on an int truncates after each
                                // step.
                                if(recordVos0.size() > 30 && recordVos1.size() > 30 && recordVos2.size() > 30 && recordVos3.size() > 30) {

                                    int score = 0;
                                    // the first two groups share one combined rate
                                    score += (((AnalysisRecord)recordVos0.get(0)).getRightCount() + ((AnalysisRecord)recordVos1.get(0)).getRightCount()) * 1.0F / (((AnalysisRecord)recordVos0.get(0)).getRightCount() + ((AnalysisRecord)recordVos0.get(0)).getWrongCount() + (((AnalysisRecord)recordVos1.get(0)).getRightCount() + ((AnalysisRecord)recordVos1.get(0)).getWrongCount()))* 60F;
                                    score += ((AnalysisRecord)recordVos2.get(0)).getRightCount() * 1.0F / (((AnalysisRecord)recordVos2.get(0)).getRightCount() + ((AnalysisRecord)recordVos2.get(0)).getWrongCount())* 60F;
                                    score += ((AnalysisRecord)recordVos3.get(0)).getRightCount() * 1.0F / (((AnalysisRecord)recordVos3.get(0)).getRightCount() + ((AnalysisRecord)recordVos3.get(0)).getWrongCount())* 60F;
                                    final int averageScore = score;
                                    // This code runs on the io thread, so the label is updated
                                    // through post on the view's thread.
                                    scoreView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            scoreView.setVisibility(View.VISIBLE);
                                            scoreView.setText(String.format(getString(R.string.score_chinese_tip), averageScore));
                                        }
                                    });
                                }

                                ArrayList<HashMap<String, ArrayList<AnalysisRecord>>> groups = new ArrayList<>();
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos0);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos1);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos2);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(StringDecoder.decode("", ""), recordVos3);
                                groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                                groups.get(groups.size()-1).put(JlptLevels.defaultLevelLabel, recordVos4);
                                return groups;
                            } else if (aBoolean == 1) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            } else if (aBoolean == 2) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            }else if (aBoolean == 3) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            } else if (aBoolean == 4) {
                                return loadByChapter(selectLevel, StringDecoder.decode("", ""));
                            }
                        }
                        // With an index that no branch handles, an empty group list means
                        // convertToChart finds no dates and returns a default ChartVo.
                        return new ArrayList();
                    }
                }).map(new Function<ArrayList, ChartVo>() {
                    @Override
                    public ChartVo apply(ArrayList objects) {

                        return convertToChart(objects);
                    }

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChartVo>() {
                    @Override
                    public void accept(ChartVo chartVo) {
                        if(isActivityAttached()) {
                            renderChart(chartVo);
                        }
                    }
                }, new ErrorConsumer()));

    }

    /**
     * Returns the chapter's own records as the first group, followed by one group per level type
     * equal to chapterName. Each of these is queried by a numeric key derived from the type's
     * index. The level string picks parallel label and type arrays. An unknown level yields only
     * the first group.
     */
    public static ArrayList loadByChapter(String selectLevel, String chapterName) {

        ArrayList<AnalysisRecord> chapters = DatabaseUtils.getInstance().getAnalysisRecords(chapterName);
        ArrayList<HashMap<String, ArrayList<AnalysisRecord>>> groups = new ArrayList<>();
        String[] allLabels = null;
        String[] allTypes = null;
        if(StringDecoder.decode("", "").equals(selectLevel)){
            allLabels=JlptLevels.allLevelLabels1;
            allTypes=JlptLevels.allLevelTypes1;
        }else if(StringDecoder.decode("", "").equals(selectLevel)){
            allLabels=JlptLevels.allLevelLabels2;
            allTypes=JlptLevels.allLevelTypes2;
        }else if(StringDecoder.decode("", "").equals(selectLevel)){
            allLabels=JlptLevels.allLevelLabels3;
            allTypes=JlptLevels.allLevelTypes3;
        }else if(StringDecoder.decode("", "").equals(selectLevel)){
            allLabels=JlptLevels.allLevelLabels4;
            allTypes=JlptLevels.allLevelTypes4;
        }else if(StringDecoder.decode("", "").equals(selectLevel)){
            allLabels=JlptLevels.allLevelLabels5;
            allTypes=JlptLevels.allLevelTypes5;
        }else{
            allLabels = null;
            allTypes = null;
        }
        groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
        groups.get(groups.size()-1).put(chapterName, chapters);
        //加入所有类型
        if(allTypes != null){
            String str = null;
            for (int i = 0; i < allTypes.length; i++) {
                if(allTypes[i].equals(chapterName)){
                    ArrayList<AnalysisRecord> records;
                    // For this one chapter name, keys restart at 51 from its first matching index.
                    // Example: matches at indexes 7, 8 and 9 query "51", "52" and "53". Any other
                    // chapter queries index + 1, so index 7 queries "8".
                    if(chapterName.equals(StringDecoder.decode("", ""))) {
                        if(str == null){
                            str = String.valueOf(i);
                        }
                        records = DatabaseUtils.getInstance().getAnalysisRecords(String.valueOf(i - Integer.valueOf(str) + 51));
                    }else{
                        records = DatabaseUtils.getInstance().getAnalysisRecords(String.valueOf(i + 1));
                    }
                    groups.add(new HashMap<String, ArrayList<AnalysisRecord>>());
                    groups.get(groups.size()-1).put(allLabels[i], records);
                }
            }
        }
        return groups;
    }

    /**
     * Makes two passes. The first collects every distinct date across all groups and creates an
     * empty entry list per label. If a label occurs in two groups, the later put replaces the
     * list, and both groups then feed one shared list. The second pass places each record at the x
     * position of its date in the sorted date list.
     */
    public static ChartVo convertToChart(ArrayList<HashMap<String, ArrayList<AnalysisRecord>>> objects) {

        //如何解析数据
        ArrayList<String> groups = new ArrayList<>();//创建集合存放数据
        HashMap<String, ArrayList<Entry>> charts = new HashMap<>();
        for (HashMap<String, ArrayList<AnalysisRecord>> record : objects) {
            for (Map.Entry<String, ArrayList<AnalysisRecord>> entry : record.entrySet()) {
                charts.put(entry.getKey(), new ArrayList<Entry>());
                for (AnalysisRecord analysisRecord : entry.getValue()) {
                    if (!groups.contains(analysisRecord.getAnalysisDate())) {
                        groups.add(analysisRecord.getAnalysisDate());
                    }
                }
            }
        }
        // Without any dates there is nothing to plot, so a default ChartVo is returned for
        // renderChart to handle.
        if(groups.size() == 0){
            return new ChartVo();
        }
        // Plain string sorting, which gives date order for the fixed-width year-first dates that
        // the substrings below also rely on.
        Collections.sort(groups);//时间排序,
        for (int i = 0; i < groups.size(); i++) {
            for (HashMap<String, ArrayList<AnalysisRecord>> record : objects) {
                for (Map.Entry<String, ArrayList<AnalysisRecord>> entry : record.entrySet()) {
                    //放置数据
                    int k = entry.getValue().indexOf(new AnalysisRecord(groups.get(i)));
                    if (k >= 0) {
                        // The x value is the date's index in the sorted list, and XLabelFormatter
                        // turns that index back into the label. The y value is a percentage.
                        charts.get(entry.getKey()).add(new Entry(i, getRightRate(entry.getValue().get(k))));
                    }
                }
            }
        }
        //缩略当前年份为月份
        String curYear = TimeHelper.getInstance().getCurrentDate().substring(0, 4);
        for (int i = 0; i < groups.size(); i++) {
            if(groups.get(i).startsWith(curYear)) {
                groups.set(i, groups.get(i).substring(5));
            }else{
                groups.set(i, groups.get(i).substring(2));
            }
        }
        return new ChartVo(groups, charts);
    }

    /**
     * Applies a ChartVo to the chart and returns early when it carries no x labels. The x axis
     * uses granularity 1 so labels fall only on the integer positions that XLabelFormatter can
     * map.
     */
    public final void renderChart(ChartVo chartData) {
        ArrayList<String> xValues = chartData.getxValues();
        if(xValues == null){
            return;
        }
        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setGridColor(ColorUtils.getColor2(R.color.chart_color_1));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisLineColor(ColorUtils.getColor2(R.color.chart_color_1));
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setTextColor(ColorUtils.getColor2(R.color.chart_color_1));
        xAxis.setTextSize(8);
        xAxis.setValueFormatter(new XLabelFormatter(xValues));

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        HashMap<String, ArrayList<Entry>> yValues = chartData.getyValues();
        int index = 0;
        // One line per label, colored by its position in iteration order through chartColors.
        for (Map.Entry<String, ArrayList<Entry>> entry : yValues.entrySet()) {
            LineDataSet set = new LineDataSet(entry.getValue(), entry.getKey());
            set.setDrawIcons(false);
            set.setColor(chartColors[index]);
            set.setCircleColor(chartColors[index]);
            set.setLineWidth(1f);
            set.setCircleRadius(3f);
            set.setDrawCircleHole(false);
            set.setValueTextSize(9f);
            set.setValueTextColor(chartColors[index]);
            set.setDrawFilled(false);
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            dataSets.add(set);
            index++;
        }

        LineData data = new LineData(dataSets);
        // setData replaces every previous series, so a filter change shows only the new selection.
        chart.setData(data);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // Rates from getRightRate are percentages, so the axis is fixed to 0..100.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisLineColor(ColorUtils.getColor2(R.color.chart_color_1));
        leftAxis.setSpaceTop(10f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(ColorUtils.getColor2(R.color.chart_color_1));
        leftAxis.setGridColor(ColorUtils.getColor2(R.color.chart_color_1));
        leftAxis.setDrawZeroLine(false);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format(StringDecoder.decode("", ""), value);
            }
        });
        leftAxis.setDrawLimitLinesBehindData(true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        // Starts a 2.5-second reveal animation along x, which also redraws the chart with the new
        // data.
        chart.animateX(2500);
        Legend l = chart.getLegend();
        l.setWordWrapEnabled(true);
        l.setYEntrySpace(3f);
        l.setTextSize(8f);
        l.setFormSize(8f);
        l.setTextColor(ColorUtils.getColor2(R.color.chart_color_1));
        l.setForm(Legend.LegendForm.DEFAULT);
    }

    /**
     * Maps an x-axis value back to a date label in the list it was built with.
     */
    public static class XLabelFormatter extends ValueFormatter {

        public ArrayList labels;

        public XLabelFormatter(ArrayList labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value) {

            int index = (int) value;
            // Only whole numbers inside the list have a label. Example: 2.0 returns labels[2],
            // while 2.5, -1 or a value equal to the size return an empty string.
            if (value != index||value<0||value>=labels.size()) {
                return "";
            }
            return (String) labels.get(index);
        }
    }

    /**
     * List adapter for submission rows. records holds only data rows; the header and footer live
     * in HeaderFooterAdapter. Rows have a single view type.
     */
    public static class RecordAdapter extends HeaderFooterAdapter {

        public ArrayList records;
        //模考点击事件
        public View.OnClickListener clickListener;
        public RecordAdapter(View.OnClickListener clickListener) {
            super();
            records = new ArrayList<>();
            this.clickListener = clickListener;
        }

        @Override
        public int getDataCount() {
            return records.size();
        }

        @Override
        public int getDataItemViewType(int position) {
            return 0;
        }

        /**
         * Written by refreshData before setRecords. bindDataItem compares row update times against
         * these values to place the badge.
         */
        public long latestExamTime;
        public long latestPracticeTime;

        @Override
        public void bindDataItem(RecyclerView.ViewHolder viewHolder, int position) {

            if (viewHolder instanceof RecordViewHolder) {
                RecordViewHolder holder = (RecordViewHolder) viewHolder;
                TimeLineBean timeLineBean = (TimeLineBean) records.get(position);
                holder.timeCostView.setText((String.format(holder.itemView.getContext().getString(R.string.time_cost), timeLineBean.getTimeCost())));
                holder.occurTimeView.setText(timeLineBean.getTimeOccur());
                holder.titleView.setText(timeLineBean.getName());
                holder.infoView.setText(timeLineBean.getInfo());
                // Type 0 rows get one button background and every other type gets the second.
                holder.statusView.setBackgroundResource(timeLineBean.getType() == 0?R.drawable.exam_button_background:R.drawable.toufa_button_background);
                // Rows with history carry their update time as the click tag for onClick. Others
                // set the tag to null explicitly, because recycled holders would otherwise keep an
                // older row's tag.
                if (timeLineBean.isHasHistory()) {
                    holder.statusView.setText(timeLineBean.getType()==0? holder.itemView.getContext().getString(R.string.exam_again):holder.itemView.getContext().getString(R.string.exam_again1));
                    holder.itemView.setTag( timeLineBean.getUpdateTime());
                }else{
                    holder.itemView.setTag(null);
                    holder.statusView.setText(timeLineBean.getType()==0? holder.itemView.getContext().getString(R.string.exam_text):holder.itemView.getContext().getString(R.string.exam_text1));
                }
                // Type 1 rows are matched against latestExamTime and type 0 rows against
                // latestPracticeTime. INVISIBLE keeps the badge's layout space when no badge
                // shows.
                if(timeLineBean.getType() == 1 && timeLineBean.getUpdateTime() == latestExamTime){
                    holder.badgeView.setText(R.string.last);
                    holder.badgeView.setBackgroundResource(timeLineBean.getType() == 0?R.drawable.exam_button_background:R.drawable.toufa_button_background);
                    holder.badgeView.setVisibility(View.VISIBLE);
                }else if (timeLineBean.getType() == 0 && timeLineBean.getUpdateTime() == latestPracticeTime){
                    holder.badgeView.setText(R.string.latest);
                    holder.badgeView.setBackgroundResource(timeLineBean.getType() == 0?R.drawable.exam_button_background:R.drawable.toufa_button_background);
                    holder.badgeView.setVisibility(View.VISIBLE);
                }else{
                    holder.badgeView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup group, int viewType) {
            return new RecordViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.layout_exercise_record_item, group, false), this.clickListener);
        }

        /**
         * A null list is ignored. notifyDataSetChanged rebinds every row, including the header and
         * footer.
         */
        public void appendRecords(ArrayList list) {

            if (list != null) {

                records.addAll(list);

                notifyDataSetChanged();
            }
        }

        public void setRecords(ArrayList list) {

            if (list != null) {
                // When the passed list is the same instance, clearing it first would empty the
                // source, so the copy is skipped and only the refresh runs.
                if (records != list) {
                    records.clear();
                    records.addAll(list);
                }
                notifyDataSetChanged();
            }
        }
        public void setLatestExamTime(long examTime){
            this.latestExamTime=examTime;
        }
        public void setLatestPracticeTime(long practiceTime){
            this.latestPracticeTime=practiceTime;
        }
    }
    /**
     * Opens or closes the filter sheet from outside through the normal onClick path. It does
     * nothing before the header has been built.
     */
    public void clickFilter() {
        if (filterView != null) {
            filterView.performClick();
        }
    }
    /**
     * ViewStub.inflate works only once, so emptyView being non-null marks the stub as already
     * inflated.
     */
    public final void showEmptyView() {
        if (emptyView == null) {
            View emptyContainer  = emptyStub.inflate();
            emptyView = emptyContainer.findViewById(R.id.emptyView);
            emptyView.setText(R.string.tip_empty_view);
        }
    }

    /**
     * Hides the inflated stub's container. If the stub was never inflated there is nothing to
     * hide.
     */
    private void hideEmptyView() {
        if (emptyView != null) {
            ((View) emptyView.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * May be called before onCreateView, which is why the null check on refreshLayout is needed. A
     * reload only happens when the fragment turns visible and its tag shows no data yet. In every
     * other case, including turning invisible or being visible with data already shown, an open
     * filter sheet is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//启动fragment并可见
        //如果 isVisibleToUser true:表示可见，false：表示用户看不到
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser&&refreshLayout!=null&&refreshLayout.getTag()==null) {
            if (PreferenceStore.getInstance().isEnabled()) {
                hideEmptyView();
                refreshData();
            }else{
                showEmptyView();
            }
        }else{
            if(ActionSheet.getInstance().isShowing()){
                ActionSheet.getInstance().hide();
            }
        }
    }

    /**
     * Percentage of right answers. Example: 3 right and 1 wrong give 3·100/4 = 75.0. With no
     * answers at all, the float division gives NaN.
     */
    public static float getRightRate(AnalysisRecord analysisRecord) {
        return analysisRecord.getRightCount() * 100f / (analysisRecord.getRightCount() + analysisRecord.getWrongCount());
    }

    public static final String tag = StringDecoder.decode("", "");
}
