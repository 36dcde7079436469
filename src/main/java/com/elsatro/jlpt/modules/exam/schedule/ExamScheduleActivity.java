/*
 * Shows the exam schedule screen. On creation it binds the text views, shows a loading overlay and
 * requests configuration entries through ApiClient2. The success consumer walks the returned
 * RespConfigBean list and matches each config name against decoded keys to collect the fee, a
 * details map, title and date, start, end and registration times, and a styled block of clickable
 * links. Those values pass through showSchedule to bindScheduleViews, which posts one runnable
 * that fills every view.
 */
package com.elsatro.jlpt.modules.exam.schedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.resp.RespConfigBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.news.AdDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ApiClient2;
import unnamed.ErrorConsumer;
import unnamed.JsonUtils;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.ToastManager;

public class ExamScheduleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Decoded request parameters, computed once at class load. loadSchedule passes them to
     * getConfigs in the order type, level, source, lang, app, not in declaration order.
     */
    public static final String sourceKey = StringDecoder.decode("", "");
    public static final String typeKey = StringDecoder.decode("", "");
    public static final String appKey = StringDecoder.decode("", "");
    public static final String levelKey = StringDecoder.decode("", "");
    public static final String langKey = StringDecoder.decode("", "");
    public static final String pageKey = StringDecoder.decode("", "");

    // --- views ---
    public TextView examDateView;
    public TextView examTitleView;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView registerTimeView;
    public TextView feeView;
    public TextView detailsView;
    public TextView linksView;
    // -------------


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_schedule);

        // Views must be bound before the request starts, because the response callback eventually
        // writes into these fields.
        initViews();

        loadSchedule();
    }

    /**
     * Looks up every schedule view. The links view gets both this click listener and
     * LinkMovementMethod.
     */
    private void initViews() {
        showBottomBar(getString(R.string.title_exam_plan), this);

        examDateView = findViewById(R.id.exam_date);
        examTitleView = findViewById(R.id.exam_time);
        startTimeView = findViewById(R.id.start_time);
        endTimeView = findViewById(R.id.end_time);
        registerTimeView = findViewById(R.id.register_time);
        feeView = findViewById(R.id.fee);
        detailsView = findViewById(R.id.details);
        linksView = findViewById(R.id.links);

        linksView.setOnClickListener(this);
        // Without LinkMovementMethod, the ClickableSpans built in loadSchedule would draw but
        // never receive taps.
        linksView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the overlay, fires one config request and hands the subscription to addDisposable.
     * Both the success and the error consumer remove the overlay.
     */
    private void loadSchedule() {
        TipOverlay.getInstance().show(this);

        // 3600000 ms is one hour; it is sent as the decimal string "3600000".
        String durationMs = String.valueOf(3600000L);
        addDisposable(ApiClient2.getInstance()
            .getConfigs(durationMs, typeKey, levelKey, sourceKey, langKey, appKey)
            .subscribe(new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse response) {
                    // Removed before any branching, so the overlay goes away on success, empty
                    // data and non-zero codes alike.
                    TipOverlay.getInstance().removeAsync();

                    // Only code 0 is treated as success; any other code shows the server's message
                    // instead.
                    if (response.getCode() == 0) {
                        // An empty list means no schedule is published, and a notice is shown in
                        // place of the views.
                        if (((ArrayList) response.getData()).size() > 0) {
                            // Each value stays null unless a bean with the matching name appears.
                            // If a name repeats, the later bean overwrites the earlier one.
                            String examDate = null;
                            String examTitle = null;
                            String startTime = null;
                            String endTime = null;
                            String registerTime = null;
                            String fee = null;
                            HashMap details = null;
                            SpannableStringBuilder links = null;
                            for (RespConfigBean bean : (ArrayList<RespConfigBean>) response.getData()) {
                                // Branches are exclusive per bean, so each bean contributes to at
                                // most one of the fields.
                                if (bean.getConfigName().equals(StringDecoder.decode("", ""))) {
                                    fee = bean.getConfigExtra().replace(
                                        StringDecoder.decode("", ""),
                                        StringDecoder.decode("", ""));
                                } else if (bean.getConfigName().equals(StringDecoder.decode("", ""))) {
                                    // The extra string is parsed as a flat JSON object of string
                                    // keys to string values.
                                    details = JsonUtils.getInstance().fromJson(bean.getConfigExtra(),
                                        new TypeToken<HashMap<String, String>>() {
                                        }.getType());
                                } else if (bean.getConfigName().equals(StringDecoder.decode("", ""))) {
                                    // Title and date come from two keys of the same JSON object,
                                    // each with one decoded substring replaced by another.
                                    JsonObject extra = JsonUtils.getInstance().toJsonObject(bean.getConfigExtra());
                                    examTitle = extra.get(StringDecoder.decode("", "")).getAsString()
                                            .replace(StringDecoder.decode("", ""),
                                            StringDecoder.decode("", ""));
                                    examDate = extra.get(StringDecoder.decode("", "")).getAsString()
                                            .replace(StringDecoder.decode("", ""),
                                            StringDecoder.decode("", ""));
                                } else if (bean.getConfigName().equals(StringDecoder.decode("", ""))) {
                                    // The three time strings share one JSON object and get the
                                    // same kind of substring replacement as the title and date.
                                    JsonObject extra = JsonUtils.getInstance().toJsonObject(bean.getConfigExtra());
                                    startTime = extra.get(StringDecoder.decode("", "")).getAsString()
                                            .replace(StringDecoder.decode("", ""),
                                            StringDecoder.decode("", ""));
                                    endTime = extra.get(StringDecoder.decode("", "")).getAsString()
                                            .replace(StringDecoder.decode("", ""),
                                            StringDecoder.decode("", ""));
                                    registerTime = extra.get(StringDecoder.decode("", "")).getAsString()
                                            .replace(StringDecoder.decode("", ""),
                                            StringDecoder.decode("", ""));
                                } else if (bean.getConfigName().equals(StringDecoder.decode("", ""))) {
                                    // The block starts with the search_link text. Each entry of
                                    // the JSON object then adds one line holding a red key, a
                                    // decoded separator and a blue, underlined, clickable value.
                                    links = new SpannableStringBuilder(getString(R.string.search_link));

                                    JsonObject extra =
                                        JsonUtils.getInstance().toJsonObject(bean.getConfigExtra());
                                    for (final Map.Entry<String, JsonElement> entry : extra.entrySet()) {
                                        links.append("\n");

                                        // Example: if links has length 10 before the newline,
                                        // start is 11; for key "N1" end is 13, so the red span
                                        // covers only the key.
                                        int start = links.length();
                                        links.append(entry.getKey());
                                        int end = links.length();
                                        links.append(StringDecoder.decode("", ""));
                                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                                        // EXCLUSIVE_EXCLUSIVE stops the span from growing over the
                                        // separator and value appended right after it.
                                        links.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                        // Offsets are re-read after the separator, so the link
                                        // styling covers exactly the value text.
                                        start = links.length();
                                        links.append(entry.getValue().getAsString());
                                        end = links.length();
                                        UnderlineSpan underlineSpan = new UnderlineSpan();
                                        links.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                                        links.setSpan(blueSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // Each entry gets its own span. The final loop variable
                                        // lets onClick read that entry's value later.
                                        ClickableSpan clickSpan = new ClickableSpan() {

                                            @Override
                                            public void onClick(View widget) {
                                                // Opens the tapped value in AdDetailActivity with an
                                                // empty first string argument and the flag set to
                                                // true.
                                                AdDetailActivity.startWithFlag(ExamScheduleActivity.this,
                                                        "", entry.getValue().getAsString(), true);
                                            }
                                        };
                                        links.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }

                            // Any field whose bean was absent is passed as null.
                            showSchedule(ExamScheduleActivity.this, examDate, examTitle, startTime, endTime,
                                    registerTime, fee, details, links);
                        } else {
                            ToastManager.getInstance().showNotice(getString(R.string.exam_no_plan));
                        }
                    } else {
                        ToastManager.getInstance().showMessage(response.getMsg());
                    }
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(Throwable e) {
                    // The super call runs ErrorConsumer's own handling before the overlay is
                    // removed.
                    super.onError(e);

                    TipOverlay.getInstance().removeAsync();
                }
            })
        );
    }

    /**
     * Static bridge that forwards all values to the instance's bindScheduleViews.
     */
    public static void showSchedule(final ExamScheduleActivity ac,
                                    final String examDate, final String examTitle,
                                    final String startTime, final String endTime,
                                    final String registerTime, final String fee,
                                    final HashMap details, final SpannableStringBuilder links) {
        ac.bindScheduleViews(examDate, examTitle, startTime, endTime,
                registerTime, fee, details, links);
    }

    /**
     * Static accessors that return the view fields of the given activity; the posted runnable
     * reads every view through them.
     */
    public static TextView getExamDateView(ExamScheduleActivity ac) {
        return ac.examDateView;
    }

    public static TextView getExamTitleView(ExamScheduleActivity ac) {
        return ac.examTitleView;
    }

    public static TextView getStartTimeView(ExamScheduleActivity ac) {
        return ac.startTimeView;
    }

    public static TextView getEndTimeView(ExamScheduleActivity ac) {
        return ac.endTimeView;
    }

    public static TextView getRegisterTimeView(ExamScheduleActivity ac) {
        return ac.registerTimeView;
    }

    public static TextView getFeeView(ExamScheduleActivity ac) {
        return ac.feeView;
    }

    public static TextView getDetailsView(ExamScheduleActivity ac) {
        return ac.detailsView;
    }

    public static TextView getLinksView(ExamScheduleActivity ac) {
        return ac.linksView;
    }

    /**
     * Opens this screen from any activity with a plain explicit Intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ExamScheduleActivity.class));
    }

    /**
     * Queues a single runnable that sets each text view and applies the same autoSizeText
     * arguments to each one.
     */
    public final void bindScheduleViews(final String examDate, final String examTitle,
                                        final String startTime, final String endTime,
                                        final String registerTime, final String fee,
                                        final HashMap details, final SpannableStringBuilder links) {
        // View.post runs the runnable on the main thread's message queue, after any pending work
        // on detailsView.
        detailsView.post(new Runnable() {
            @Override
            public void run() {
                getExamTitleView(ExamScheduleActivity.this).setText(examTitle);
                TextStyler.autoSizeText(getExamTitleView(ExamScheduleActivity.this),
                        8, 14, 1, 2);

                getExamDateView(ExamScheduleActivity.this).setText(examDate);
                TextStyler.autoSizeText(getExamDateView(ExamScheduleActivity.this),
                        8, 14, 1, 2);

                getStartTimeView(ExamScheduleActivity.this).setText(startTime);
                TextStyler.autoSizeText(getStartTimeView(ExamScheduleActivity.this),
                        8, 14, 1, 2);

                getEndTimeView(ExamScheduleActivity.this).setText(endTime);
                TextStyler.autoSizeText(getEndTimeView(ExamScheduleActivity.this),
                        8, 14, 1, 2);

                getRegisterTimeView(ExamScheduleActivity.this).setText(registerTime);
                TextStyler.autoSizeText(getRegisterTimeView(ExamScheduleActivity.this),
                        8, 14, 1, 2);

                getFeeView(ExamScheduleActivity.this).setText(fee);
                TextStyler.autoSizeText(getFeeView(ExamScheduleActivity.this),
                        8, 14, 1, 2);

                // Builds one line per details entry, with newlines only between entries. A null
                // map yields empty text.
                StringBuilder detailsText = new StringBuilder();
                if (details != null) {
                    // HashMap iteration order is unspecified, so the order of the detail lines is
                    // not fixed.
                    for(Map.Entry<String, String> entry : ((HashMap<String, String>) details).entrySet()) {
                        if (detailsText.length() > 0) {
                            detailsText.append("\n");
                        }
                        // Locale.ROOT keeps upper-casing the same whatever the device locale is.
                        detailsText.append(entry.getKey().toUpperCase(Locale.ROOT));
                        detailsText.append(StringDecoder.decode("", ""));
                        detailsText.append(entry.getValue());
                    }
                }

                getDetailsView(ExamScheduleActivity.this).setText(detailsText.toString());
                TextStyler.autoSizeText(getDetailsView(ExamScheduleActivity.this),
                        8, 14, 1, 2);

                // The spanned text is set as is, so colours, underlines and click targets survive;
                // no auto-sizing is applied here.
                getLinksView(ExamScheduleActivity.this).setText(links);
            }
        });
    }

    /**
     * Only R.id.back is handled. Clicks on the links view reach this method but match no case, so
     * the spans handle them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
