/*
 * Shows a study calendar in which each day carries coloured labels built from server point records
 * and from local study records, and lists the labels of the selected day below the calendar.
 * Changing the month runs loadMonthPoints, which fetches that month's points for the user, adds
 * the local records through collectMonthMarks, and passes the merged map to the calendar view on
 * the main thread. Entering the year view runs loadReminderMarks, which builds the year's local
 * labels but skips days that a month load has already marked. Every label goes through putMark,
 * which keys each day by CalendarDay.toString(). The maps pointRequests and reminderRequests
 * record a load state per key, so the same month or year is not fetched twice.
 */
package com.elsatro.jlpt.modules.calendar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.elsatro.dately.model.DatelyBean;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.network.model.resp.RespPointBean;
import com.elsatro.jlpt.dict.modules.LearnWordListActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.api.common.ReqMonthlyBean;
import com.elsatro.jlpt.model.biz.AnalysisRecord;
import com.elsatro.jlpt.modules.grammar.GrammarListActivity;
import com.elsatro.jlpt.modules.points.PointsActivity;
import com.elsatro.usage.model.UsageBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient2;
import unnamed.CalendarDay;
import unnamed.ColorUtils;
import unnamed.ErrorConsumer;
import unnamed.GrammarStudyRepository;
import unnamed.ScreenMetrics;
import unnamed.StatsRepository;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.ToastManager;

/**
 * The activity receives the calendar view's callbacks and also handles clicks on the bottom bar
 * and on the label rows; those callbacks read fields that initViews sets, so onCreate must finish
 * initViews before any load result arrives.
 */
public class CalendarActivity extends BaseActivity implements CalendarView.l, CalendarView.r, CalendarView.o, View.OnClickListener {
    /**
     * Shows the selected day's schemes as a flat list of rows and sends every label click to the
     * one listener it was given, which here is the activity.
     */
    public static class DayMarkAdapter extends RecyclerView.Adapter<DayMarkAdapter.MarkViewHolder> {
        /**
         * Rows owned by the adapter; the constructor copies the given elements into a new list, so
         * the clear() in setItems never empties the caller's list.
         */
        public ArrayList<CalendarDay.Scheme> items;

        public View.OnClickListener listener;

        public DayMarkAdapter(ArrayList<CalendarDay.Scheme> items, View.OnClickListener listener) {
            this.items = new ArrayList<>();
            this.items.addAll(items);
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(MarkViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public MarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_calendar_description_list_item, parent, false), listener);
        }

        /**
         * Rebuilds the rows from scratch, so a null argument leaves the list empty. Each scheme is
         * followed by its direct children, and only one level is expanded: schemes [A with
         * children a1 and a2, B] become the rows A, a1, a2, B, while any children of a1 are
         * dropped.
         */
        public void setItems(List<CalendarDay.Scheme> items) {
            this.items.clear();
            if (items != null) {

                //每个标记后面紧跟它的子标记
                for (int i = 0; i < items.size(); i++) {
                    this.items.add(items.get(i));

                    if (items.get(i).getChildren() != null) {
                        this.items.addAll(items.get(i).getChildren());
                    }
                }
            }
            // The whole list is refreshed because both the number of rows and their order can
            // change on each call.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds a row's icon and label; only the label gets the click listener, so a tap elsewhere
         * on the row does nothing.
         */
        public static class MarkViewHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView label;

            public MarkViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);

                icon = itemView.findViewById(R.id.icon);
                label = itemView.findViewById(R.id.point_label);


                label.setOnClickListener(listener);
            }

            /**
             * Tints the icon with the scheme colour. Only the words and grammar labels get a
             * chevron and a tag equal to their text, and onClick uses that tag to decide what to
             * open. Every other row has its tag cleared, so a recycled view cannot keep a tag left
             * over from an earlier bind.
             */
            public void bind(CalendarDay.Scheme scheme) {
                icon.setImageTintList(ColorStateList.valueOf(scheme.getColor()));

                if (TAG_WORDS.equals(scheme.getText())) {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0);
                    label.setTag(scheme.getText());
                } else if (TAG_GRAMMAR.equals(scheme.getText())) {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0);
                    label.setTag(scheme.getText());
                } else {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    label.setTag(null);
                }

                label.setText(scheme.getText());
            }
        }
    }

    /**
     * These label texts are read from resources when the class loads, so the App instance must
     * already exist by then. The same strings serve as scheme texts and as the values onClick
     * compares tags against, and deduplication in putMark also matches on them.
     */
    public static final String TAG_WORDS = App.getInstance2().getString(R.string.mark_label_words);
    public static final String TAG_GRAMMAR = App.getInstance2().getString(R.string.mark_label_grammar);
    public static final String TAG_TEST = App.getInstance2().getString(R.string.mark_label_test);
    public static final String TAG_NOTE = App.getInstance2().getString(R.string.mark_label_note);
    public static final String TAG_REVIEW = App.getInstance2().getString(R.string.mark_label_review);
    public static final String TAG_OTHER = App.getInstance2().getString(R.string.mark_label_other);

    /**
     * Load state for each month key, and for each key that loadPoints receives: a missing key
     * means never requested, 0 means in flight, 1 means loaded, and -1 means failed and may be
     * retried. The loaders cast the values to Integer, so only Integer values may be stored here.
     */
    public final HashMap pointRequests = new HashMap();
    /**
     * The same states as pointRequests, kept for each year string that loadReminderMarks receives.
     */
    public final HashMap reminderRequests = new HashMap();
    /**
     * Day keys, in CalendarDay.toString() form, that a successful month load has delivered; the
     * year load leaves these days out so their labels are not added twice.
     */
    public final Map markedDates = new HashMap();

    public RecyclerView recyclerView;
    public DayMarkAdapter adapter;
    public TextView dateText;
    public TextView yearText;
    public TextView lunarText;

    public TextView dayText;
    /**
     * Year of the last selected day; a tap on the date header uses it to switch the calendar to
     * that year.
     */
    public int selectedYear;

    public CalendarView calendarView;
    public CalendarLayout calendarLayout;

    /**
     * 启动日历界面
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, CalendarActivity.class);
        activity.startActivity(starter);
    }


    @Override
    public void h0(CalendarDay calendar) {

    }

    /**
     * Loads the labels for the month shown; loadMonthPoints ignores a month whose load is already
     * in flight or has finished.
     */
    @Override
    public void P(int year, int month) {
        loadMonthPoints(year, month);
    }

    /**
     * Refreshes the header with the picked day's month and day, year and lunar text. It shows the
     * year and lunar labels again after the year view hid them, stores the year for a later header
     * tap, and lists that day's schemes. The isClick argument is not used.
     */
    @Override
    public void Q(CalendarDay calendar, boolean isClick) {
        lunarText.setVisibility(View.VISIBLE);
        yearText.setVisibility(View.VISIBLE);
        dateText.setText(calendar.getMonth() + StringDecoder.decode("","") + calendar.getDay());
        yearText.setText(String.valueOf(calendar.getYear()));
        lunarText.setText(calendar.getLunar());
        selectedYear = calendar.getYear();

        adapter.setItems(calendar.getSchemes());
    }

    /**
     * Puts the year into the date header and loads that year's local labels.
     */
    @Override
    public void n(int year) {
        dateText.setText(String.valueOf(year));

        loadReminderMarks(String.valueOf(year));
    }

    /**
     * On API 36 and later the call is handed to the back dispatcher. Below that, isBackHandled may
     * consume the press first, and super runs only when it returns false.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (!isBackHandled()) {
            super.onBackPressed();
        }
    }

    /**
     * initViews must run before the first load, because the load's result callback writes to
     * calendarView and adapter. The first load uses the calendar's current year and month.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calendar);

        initViews();

        loadMonthPoints(calendarView.getCurYear(), calendarView.getCurMonth());

    }

    /**
     * Sets up the bottom bar, the list, the header texts and the calendar listeners.
     * calendarLayout is looked up after the header's click listener is created; this works because
     * the listener reads the field only when it is clicked.
     */
    public void initViews() {
        showBottomBarWithTitle(getString(R.string.work_calendar), getString(R.string.save), this);


        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new DayMarkAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
        // Adds 10 dp of space above each row and on its left and right, converted to pixels; the
        // bottom offset keeps the value that super sets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.top = ScreenMetrics.getInstance().dpToPx(10.0F);
                outRect.left = ScreenMetrics.getInstance().dpToPx(10.0F);
                outRect.right = ScreenMetrics.getInstance().dpToPx(10.0F);
            }
        });


        dateText = findViewById(R.id.fixed_date);
        yearText = findViewById(R.id.fixed_year);
        lunarText = findViewById(R.id.fixed_lunar);

        calendarView = findViewById(R.id.calendarView);
        dayText = findViewById(R.id.fixed_day);
        // When calendarLayout.p() returns false, the tap only calls calendarLayout.i(). Otherwise
        // it calls calendarView.u with selectedYear, hides the year and lunar labels, puts the
        // year in the header and loads that year's labels, the same work that the year callback n
        // does.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!calendarLayout.p()){
                    calendarLayout.i();
                    return;
                }
                calendarView.u(selectedYear);
                lunarText.setVisibility(View.GONE);
                yearText.setVisibility(View.GONE);
                dateText.setText(String.valueOf(selectedYear));
                loadReminderMarks(String.valueOf(selectedYear));
            }
        });
        findViewById(R.id.fixed_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.p();
            }
        });
        calendarLayout = findViewById(R.id.calendarLayout);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.r(2017, 3, 1, calendarView.getCurYear(), calendarView.getCurMonth(), -1);
        yearText.setText(String.valueOf(calendarView.getCurYear()));
        selectedYear = calendarView.getCurYear();
        // The first header text is built the same way as in Q: the month, the decoded separator
        // text, then the day.
        dateText.setText(calendarView.getCurMonth() + StringDecoder.decode("","") + calendarView.getCurDay());
        lunarText.setText(R.string.calendar_feature);
        dayText.setText(String.valueOf(calendarView.getCurDay()));
    }

    /**
     * Starts a load only when the year has no state yet or its last load failed (-1); a year that
     * is in flight (0) or loaded (1) is skipped. The labels are built on an io thread, and days
     * already in markedDates are left out. On the main thread the map goes to calendarView.g, the
     * year is set to 1 and the list is rebuilt from the selected day. An error sets the year to
     * -1, so the next call retries it.
     */
    public final void loadReminderMarks(String year) {
        if (!reminderRequests.containsKey(year) || (Integer)reminderRequests.get(year) < 0) {
            reminderRequests.put(year, 0);
            addDisposable(Flowable.just(new HashMap()).map(new Function<HashMap, Map>() {
                @Override
                public Map apply(HashMap map) throws Exception {
                    collectMarksExcluding(map, year, markedDates.keySet());
                    return map;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Map>() {
                        @Override
                        public void accept(Map map) throws Exception {
                            // The state is set only after the data arrives; while it stays at 0,
                            // further calls for this year do nothing.
                            reminderRequests.put(year, 1);
                            calendarView.g(map);
                            adapter.setItems(calendarView.getSelectedCalendar().getSchemes());
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable ex) {
                            reminderRequests.put(year, -1);
                            super.accept(ex);
                        }
                    }));
        }
    }

    /**
     * Builds a month from local records only, and is called when the server request fails. It
     * checks no state first; when it is reached from loadMonthPoints the key is still 0, so the
     * month stays blocked until this load ends with 1 or -1. Unlike the network path, it does not
     * add the days to markedDates, so a later year load does not skip them.
     */
    public final void loadPoints(String year) {
        addDisposable(Flowable.just(new HashMap()).map(new Function<HashMap, Map>() {
            @Override
            public Map apply(HashMap map) throws Exception {
                collectMonthMarks(map, year);
                return map;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map>() {
                    @Override
                    public void accept(Map map) throws Exception {
                        pointRequests.put(year, 1);
                        calendarView.g(map);
                        adapter.setItems(calendarView.getSelectedCalendar().getSchemes());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable ex) {
                        super.accept(ex);
                        pointRequests.put(year, -1);
                    }
                }));
    }

    // Month points start
    // -------------------------
    /**
     * 加载当前月份里的标记
     */
    public void loadMonthPoints(int year, int month) {
        // The key is the year plus the month formatted with the decoded DecimalFormat pattern. The
        // same string is sent to the server, passed to collectMonthMarks and used as the key in
        // pointRequests.
        DecimalFormat format = new DecimalFormat(StringDecoder.decode("",""));
        String date = String.format(StringDecoder.decode("",""), year, format.format(month));

        // The state is set to 0 before subscribing, so a second month callback for the same month
        // during the request starts nothing new.
        if (!pointRequests.containsKey(date) || (Integer)pointRequests.get(date) < 0) {
            pointRequests.put(date, 0);

            // getUserInfo() must return an object here, because its user id goes into the request
            // body.
            addDisposable(ApiClient2.getInstance().getMonthlyPoints(new ReqMonthlyBean(App.getInstance2().getUserInfo().getUserId(), date))
                    .map(new Function<BaseResponse<ArrayList<RespPointBean>>, Map>() {
                        @Override
                        public Map apply(BaseResponse<ArrayList<RespPointBean>> resp) throws Exception {
                            Map map = new HashMap();

                            // Points count only when the code is 0 and the data is not null. Each
                            // point adds a red child label whose text is the point's reason, keyed
                            // by its creation time; any other response still produces a map from
                            // local records.
                            if (resp.getCode() == 0 && resp.getData() != null) {
                                if (resp.getData().size() > 0) {
                                    for (RespPointBean bean : resp.getData()) {
                                        addMarkGroup(bean.getCreateTime(), Color.RED, bean.getReason(), map, true);
                                    }
                                }
                            }

                            //无论请求结果如何都合并本地记录
                            collectMonthMarks(map, date);

                            return map;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Map>() {
                        @Override
                        public void accept(Map map) throws Exception {
                            // On success the month becomes 1, the map goes to the calendar view,
                            // and its day keys are added to markedDates so the year view skips
                            // them. The list is rebuilt because the selected day's schemes may
                            // have changed.
                            pointRequests.put(date, 1);
                            calendarView.g(map);
                            markedDates.putAll(map);
                            adapter.setItems(calendarView.getSelectedCalendar().getSchemes());
                        }
                    }, new ErrorConsumer() {
                        // Network and mapping errors both reach this handler. The state for date
                        // stays 0 while loadPoints rebuilds the same key from local data.
                        @Override
                        public void accept(Throwable ex) {
                            super.accept(ex);
                            //服务器连接有误的时候直接从本地装载
                            loadPoints(date);
                        }
                    }));
        }
    }

    /**
     * Collects one month's local labels from four sources: usage entries, analysis records as test
     * labels, grammar study dates and word study dates. Usage entries go through addMark, so
     * duplicates are kept; the other three sources pass unique, so a label already on that day is
     * not added again. For example, two usage entries for words on the same day give two words
     * labels, and a word study date on that day adds none.
     */
    public final void collectMonthMarks(Map markMap, String date) {
        List<UsageBean> usages = StatsRepository.getInstance().queryUsageRange(StringDecoder.decode("",""), date);

        // Each usage ref is compared with the decoded names in order, and the first match picks
        // the label and colour; a ref that matches none is skipped.
        for (UsageBean usage : usages) {
            if (StringDecoder.decode("","").equals(usage.getRef())) {
                addMark(usage.getDate(), ColorUtils.getColor(R.color.orangeAccent), TAG_WORDS, markMap);
            } else if (StringDecoder.decode("","").equals(usage.getRef())) {
                addMark(usage.getDate(), ColorUtils.getColor(R.color.greenAccent2), TAG_GRAMMAR, markMap);
            } else if (StringDecoder.decode("","").equals(usage.getRef())) {
                addMark(usage.getDate(), ColorUtils.getColor(R.color.redAccent), TAG_TEST, markMap);
            } else if (StringDecoder.decode("","").equals(usage.getRef())) {
                addMark(usage.getDate(), ColorUtils.getColor(R.color.greenAccent), TAG_NOTE, markMap);
            } else if (StringDecoder.decode("","").equals(usage.getRef())) {
                addMark(usage.getDate(), ColorUtils.getColor(R.color.grayAccent), TAG_REVIEW, markMap);
            } else if (StringDecoder.decode("","").equals(usage.getRef())) {
                addMark(usage.getDate(), Color.YELLOW, TAG_OTHER, markMap);
            }
        }

        //测验
        List<AnalysisRecord> records = DatabaseUtils.getInstance().queryAnalysisRecords(date);
        for (AnalysisRecord record : records) {
            putMark(record.getAnalysisDate(), ColorUtils.getColor(R.color.redAccent), TAG_TEST, markMap, false, true, null);
        }

        //语法
        List<String> grammarDates = GrammarStudyRepository.getInstance().queryStudyDates(date);
        for (String date4Grammar : grammarDates) {
            putMark(date4Grammar, ColorUtils.getColor(R.color.greenAccent2), TAG_GRAMMAR, markMap, false, true, null);
        }

        //词汇
        List<String> wordsDates = DatabaseUtils.getInstance().queryWordStudyDates(date);
        for (String date4Word : wordsDates) {
            putMark(date4Word, ColorUtils.getColor(R.color.orangeAccent), TAG_WORDS, markMap, false, true, null);
        }
    }

    /**
     * Does the same collection for a whole year. Each putMark call here receives excludedDates, so
     * a day already marked by a month load gets no labels from this pass. The usage entries are
     * added without the unique check.
     */
    public final void collectMarksExcluding(Map markMap, String year, Collection excludedDates) {
        List<UsageBean> usages = StatsRepository.getInstance().queryUsageByDate(StringDecoder.decode("",""), year);

        for (UsageBean usage : usages) {
            if (StringDecoder.decode("","").equals(usage.getRef())) {
                putMark(usage.getDate(), ColorUtils.getColor(R.color.orangeAccent), TAG_WORDS, markMap, false, false, excludedDates);
            } else if (StringDecoder.decode("","").equals(usage.getRef())) {
                putMark(usage.getDate(), ColorUtils.getColor(R.color.greenAccent2), TAG_GRAMMAR, markMap, false, false, excludedDates);
            } else if (StringDecoder.decode("","").equals(usage.getRef())) {
                putMark(usage.getDate(), ColorUtils.getColor(R.color.redAccent), TAG_TEST, markMap, false, false, excludedDates);
            } else if (StringDecoder.decode("","").equals(usage.getRef())) {
                putMark(usage.getDate(), ColorUtils.getColor(R.color.greenAccent), TAG_NOTE, markMap, false, false, excludedDates);
            } else if (StringDecoder.decode("","").equals(usage.getRef())) {
                putMark(usage.getDate(), ColorUtils.getColor(R.color.grayAccent), TAG_REVIEW, markMap, false, false, excludedDates);
            } else if (StringDecoder.decode("","").equals(usage.getRef())) {
                putMark(usage.getDate(), Color.YELLOW, TAG_OTHER, markMap, false, false, excludedDates);
            }
        }

        //测验
        List<AnalysisRecord> records = DatabaseUtils.getInstance().queryAnalysisRecordsInYear(year);
        for (AnalysisRecord record : records) {
            putMark(record.getAnalysisDate(), ColorUtils.getColor(R.color.redAccent), TAG_TEST, markMap, false, true, excludedDates);
        }

        //语法
        List<String> grammarDates = GrammarStudyRepository.getInstance().queryStudyDatesInYear(year);
        for (String date4Grammar : grammarDates) {
            putMark(date4Grammar, ColorUtils.getColor(R.color.greenAccent2), TAG_GRAMMAR, markMap, false, true, excludedDates);
        }

        //词汇
        List<String> wordsDates = DatabaseUtils.getInstance().queryWordStudyDatesInYear(year);
        for (String date4Word : wordsDates) {
            putMark(date4Word, ColorUtils.getColor(R.color.orangeAccent), TAG_WORDS, markMap, false, true, excludedDates);
        }
    }

    /**
     * Adds a top-level label that may repeat an existing one; no days are excluded.
     */
    public final void addMark(String date, int color, String text, Map map) {
        putMark(date, color, text, map, false, false, null);
    }

    /**
     * Adds a label that may be placed as a child of the day's first scheme; it does not check for
     * duplicates and excludes no days.
     */
    public final void addMarkGroup(String date, int color, String text, Map map, boolean isChild) {
        putMark(date, color, text, map, isChild, false, null);
    }

    /**
     * Uses only the text before the first space, so a time after the date is ignored, and splits
     * it on the decoded separator. At least three integer parts (year, month, day) are expected;
     * otherwise parseInt or the array index throws, and the error reaches the stream's error
     * handler. The map key is CalendarDay.toString(), so two strings that parse to the same day
     * end up in one entry.
     */
    public final void putMark(String date, int color, String text, Map map, boolean isChild, boolean unique, Collection exclusiveDates) {
        String[] pieces = date.split(" ")[0].split(StringDecoder.decode("",""));

        CalendarDay day = new CalendarDay();
        day.setYear(Integer.parseInt(pieces[0]));
        day.setMonth(Integer.parseInt(pieces[1]));
        day.setDay(Integer.parseInt(pieces[2]));

        //如果排除在指定日期外，不处理
        if (exclusiveDates != null && exclusiveDates.contains(day.toString())) {
            return;
        }

        // This branch looks at the newly built day object, not the entry stored in the map, and
        // the put at the end replaces whatever the map held for that key.
        if (isChild && day.hasSchemes()) {
            List<CalendarDay.Scheme> items = day.getSchemes().get(0).getChildren();
            if (items == null) {
                items = new ArrayList<>();
                items.add(new CalendarDay.Scheme(color, text));
                day.getSchemes().get(0).setChildren(items);
            } else {
                items.add(new CalendarDay.Scheme(color, text));
            }
        } else {
            // An existing entry for the day is reused, so its schemes build up across calls. With
            // unique set, a scheme whose text matches returns early, and the map is left as it
            // was.
            if (map.containsKey(day.toString())) {
                if (unique) {
                    //过滤掉已有的相同标记
                    for (CalendarDay.Scheme scheme : ((CalendarDay)map.get(day.toString())).getSchemes()) {
                        if (text.equals(scheme.getText())) {
                            //忽略
                            return;
                        }
                    }
                }

                day = (CalendarDay)map.get(day.toString());
            }

            day.addScheme(color, text);
        }

        // When an existing entry was reused, this puts the same object back under its own key.
        map.put(day.toString(), day);
    }

    // Month points end
    // --------------------------------------

    /**
     * If it's opened, close it.
     */
    @Override
    public boolean isBackHandled() {
        // When calendarView.l() is true, calendarView.i() is called and the back press is
        // consumed; otherwise BaseActivity decides.
        if (calendarView.l()) {
            calendarView.i();
            return true;
        }

        return super.isBackHandled();
    }

    @Override
    public void onClick(View v) {
        // The views are told apart by id: the bar's back button, a label row, or the bar's action
        // label. A label click does something only when its tag is a String, and bind sets that
        // only for words and grammar rows.
        switch (v.getId()) {
            case R.id.bottombar_back:
                onBackPressed();
                break;

            case R.id.point_label:
                if (v.getTag() instanceof String) {
                    String tag = (String) v.getTag();

                    if (TAG_WORDS.equals(tag)) {
                        // The overlay is shown on the main thread. The bean lookup runs on an io
                        // thread using the selected day's year, month and day formatted with the
                        // decoded pattern, and it returns an empty string when no bean exists.
                        CalendarDay day = calendarView.getSelectedCalendar();

                        TipOverlay.getInstance().show(this);

                        addDisposable(Flowable.just(day).map(new Function<CalendarDay, String>() {
                            @Override
                            public String apply(CalendarDay calendarDay) throws Exception {
                                DecimalFormat format = new DecimalFormat(StringDecoder.decode("",""));

                                // The words branch passes 1 to getDatelyBean, and the grammar
                                // branch below passes 2.
                                DatelyBean bean = StatsRepository.getInstance().getDatelyBean(1,
                                        String.format(StringDecoder.decode("",""), calendarDay.getYear(), format.format(calendarDay.getMonth()), format.format(calendarDay.getDay())));

                                return bean != null ? bean.getContent() : "";
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The overlay is removed on both the success path and the error
                                // path. An empty result shows a toast; otherwise the content is
                                // used as the book id for the word list.
                                TipOverlay.getInstance().removeImmediately();

                                if (TextUtils.isEmpty(s)) {
                                    ToastManager.getInstance().show(getString(R.string.fail_to_link_words_book));
                                } else {
                                    LearnWordListActivity.startWithBookId(CalendarActivity.this, s);
                                }
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable ex) {
                                super.accept(ex);

                                TipOverlay.getInstance().removeImmediately();
                            }
                        }));
                    } else if (TAG_GRAMMAR.equals(tag)) {
                        // Works like the words branch but passes 2, and counts a bean with empty
                        // content as missing. The content is passed to GrammarListActivity
                        // together with false.
                        CalendarDay day = calendarView.getSelectedCalendar();

                        TipOverlay.getInstance().show(this);

                        addDisposable(Flowable.just(day).map(new Function<CalendarDay, String>() {
                            @Override
                            public String apply(CalendarDay calendarDay) throws Exception {
                                DecimalFormat format = new DecimalFormat(StringDecoder.decode("",""));

                                DatelyBean bean = StatsRepository.getInstance().getDatelyBean(2,
                                        String.format(StringDecoder.decode("",""), calendarDay.getYear(), format.format(calendarDay.getMonth()), format.format(calendarDay.getDay())));

                                return bean != null && !TextUtils.isEmpty(bean.getContent()) ? bean.getContent() : "";
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                TipOverlay.getInstance().removeImmediately();

                                if (TextUtils.isEmpty(s)) {
                                    ToastManager.getInstance().show(getString(R.string.learn_toast_grammar_list_no_selected));
                                } else {
                                    GrammarListActivity.start(CalendarActivity.this, s, false);
                                }
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable ex) {
                                super.accept(ex);

                                TipOverlay.getInstance().removeImmediately();
                            }
                        }));

                    }
                }


                break;

            // This action label is the one that initViews gives the save text; tapping it opens
            // the points screen.
            case R.id.bottom_bar_action_label:
                //进入积分列表
                PointsActivity.start(this);
                break;
        }
    }
}
