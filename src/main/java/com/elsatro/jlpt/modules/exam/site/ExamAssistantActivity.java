/*
 * Shows a logged-in user a timeline of exam stages and lets them tick stages done, change their
 * level and open the exam-site screens. onCreate builds the views and calls loadConfig, which
 * fetches named config records, pulls timestamp strings out of them and passes them to
 * loadExamSchedule. That call reads the user's saved JSON for the exam day, builds rows with
 * buildScheduleItems and sets each row's status with rangeStatusWithGrace. ScheduleAdapter
 * highlights the newest in-progress row, while sectionJson and rootJson keep the saved JSON that
 * onClick edits and sends back.
 */
package com.elsatro.jlpt.modules.exam.site;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.resp.RespConfigBean;
import com.elsatro.jlpt.data.network.model.resp.RespExamSiteBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.exam.schedule.ExamScheduleActivity;
import com.elsatro.jlpt.modules.news.AdDetailActivity;
import com.elsatro.jlpt.modules.user.PayActivity;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActionSheet;
import unnamed.ApiClient2;
import unnamed.ColorUtils;
import unnamed.ErrorConsumer;
import unnamed.JlptLevels;
import unnamed.JsonUtils;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.UserApiRepository;

/**
 * Acts as the one click listener for the header views, the bottom bar and every row checkbox, so
 * onClick handles all user actions by view id. initViews and the load callbacks fill the fields
 * below, and those paths share them.
 */
public class ExamAssistantActivity extends BaseActivity implements View.OnClickListener {

    /**
     * JSON property names under which a row's 0/1 check value is stored in sectionJson.
     * buildScheduleItems attaches them to rows with setKey, and onClick writes item.getKey() back.
     * A row without a key never shows a checkbox.
     */
    public static final String KEY_ITEM_LEVEL = StringDecoder.decode("", "");

    public static final String KEY_ITEM_DATE = StringDecoder.decode("", "");

    public static final String KEY_ITEM_REGISTER = StringDecoder.decode("", "");

    public static final String KEY_ITEM_PAY = StringDecoder.decode("", "");

    public static final String KEY_ITEM_ADMIT = StringDecoder.decode("", "");

    public static final String KEY_ITEM_RESULT = StringDecoder.decode("", "");

    public static final String KEY_ITEM_SCORE = StringDecoder.decode("", "");

    public static final String KEY_ITEM_NOTICE = StringDecoder.decode("", "");

    /**
     * Six shared formatters, built once in the static block with Locale.ROOT and read by
     * formatDate. SimpleDateFormat keeps internal state between calls, so these static instances
     * are meant for use from one thread at a time.
     */
    public static SimpleDateFormat dateTimeFormat;

    public static SimpleDateFormat dateFormat;

    public static SimpleDateFormat timeFormat;

    public static SimpleDateFormat dateTimeFormatEnd;

    public static SimpleDateFormat timeFormatEnd;

    public static SimpleDateFormat dateFormatEnd;

    public RecyclerView recyclerView;

    /**
     * Stays null until a load finds at least one in-progress row. onClick treats null as nothing
     * loaded and ignores level and site taps until then. Later loads reuse the same adapter
     * through updateData.
     */
    public ScheduleAdapter adapter;

    /**
     * Shows the titles of every in-progress row, newest first and one per line. When the config
     * list is empty or no row is in progress, it shows a fixed resource string instead.
     */
    public TextView statusText;

    /**
     * The per-exam-day object nested inside rootJson. onClick edits it in place so that
     * serialising rootJson carries the change. It is assigned only when a load finds an
     * in-progress row.
     */
    public JsonObject sectionJson;

    /**
     * The whole saved-config object fetched with fetchUserConfig(3). After every checkbox or level
     * change it is serialised and sent back with saveUserConfig(3, ...).
     */
    public JsonObject rootJson;

    /**
     * Its tag holds the level as a zero-based index (stored level minus one), so onClick can
     * compare it with the index the ActionSheet reports.
     */
    public TextView levelText;

    /**
     * Exam-site area. initViews hides it, and it is shown only while the current time lies between
     * registerEnd and the exam date.
     */
    public View hintView;

    /**
     * Its tag holds the RespExamSiteBean matched in applySiteName. While the tag is null, a tap
     * opens the site list instead of the site details.
     */
    public TextView examSiteView;

    /**
     * Its tag is a marker: onClick sets it before opening the site list, and onResume clears it
     * and reloads, so returning from that screen refreshes the schedule.
     */
    public TextView siteListView;

    static {
        // Locale.ROOT makes the output of all six formatters independent of the device locale.
        Locale currentLocale = Locale.ROOT;
        String format1 = StringDecoder.decode("", "");
        dateTimeFormat = new SimpleDateFormat(format1,
                currentLocale);
        String format2 = StringDecoder.decode("", "");
        dateFormat = new SimpleDateFormat(format2,
                currentLocale);
        String format3 = StringDecoder.decode("", "");
        timeFormat = new SimpleDateFormat(format3,
                currentLocale);

        // The three End formatters are used only for the end of a range in formatDate, so the end
        // can use a different pattern from the start.
        String format4 = StringDecoder.decode("", "");
        dateTimeFormatEnd = new SimpleDateFormat(format4,
                currentLocale);

        String format5 = StringDecoder.decode("", "");
        timeFormatEnd = new SimpleDateFormat(format5,
                currentLocale);

        String format6 = StringDecoder.decode("", "");
        dateFormatEnd = new SimpleDateFormat(format6,
                currentLocale);
    }

    // 读取用户的勾选状态并生成日程列表
    private void loadExamSchedule(String firstDiligentDate, final String urlText, String registerEnd, final String payEnd, String registerId,
                                  final String registerDate, final String payStart, final String admitBegin, final String scoreBegin, String scoreEnd,
                                  final HashMap configMap) {
        // Requests the user's saved JSON with fetchUserConfig(3), merges it with the timestamps
        // loadConfig extracted, then builds, stamps and shows the rows. The per-stage values live
        // in final AtomicInteger holders because the anonymous Consumer can capture only final
        // locals, yet it must change them before passing them to buildScheduleItems.
        addDisposable(UserApiRepository.getInstance().fetchUserConfig(3)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        // Removes the overlay shown by loadConfig on every response, success or
                        // not. loadConfig hands the overlay over to this request instead of
                        // clearing it itself.
                        TipOverlay.getInstance().removeImmediately();
                        // A non-zero code leaves the list, the status text and the JSON fields as
                        // they were.
                        if (response.getCode() == 0) {
                            // 初始化各项的勾选状态
                            final AtomicInteger registerStatus = new AtomicInteger(0);
                            final AtomicInteger payStatus = new AtomicInteger(0);

                            String currentLang = getCurrentLanguage();
                            // Everything after the first character of the language string is
                            // parsed as the level. If that tail is not numeric, parseInt throws
                            // NumberFormatException inside this callback.
                            String sitIndexStr = currentLang.substring(1);
                            int levelIndex = Integer.parseInt(sitIndexStr);
                            // Default level for this exam day. A level saved in the day's JSON
                            // block replaces it below.
                            final AtomicInteger sitLevel = new AtomicInteger(levelIndex);

                            final AtomicInteger admitStatus = new AtomicInteger(0);
                            final AtomicInteger resultStatus = new AtomicInteger(0);
                            final AtomicInteger scoreStatus = new AtomicInteger(0);
                            final AtomicInteger followUpStatus = new AtomicInteger(0);
                            final AtomicInteger noticeStatus = new AtomicInteger(0);

                            // configMap must be non-null here. The key is a decoded prefix plus
                            // the level number, and the value is the exam timestamp for that
                            // level.
                            String examDateStr = (String) configMap.get(StringDecoder.decode("", "") + levelIndex);
                            String dateTimeStr = (String) response.getData();
                            // The block key is the day of examDateStr, not of the current time.
                            // Each exam date therefore keeps its own block of check values and
                            // level inside rootJson.
                            String todayDateTime = TimeHelper.getInstance().formatDateOnly(TimeHelper.getInstance().parseMillis(examDateStr));
                            JsonObject configJsonObj;
                            JsonObject dateConfigJsonObj;

                            // There are three cases. Saved JSON that has a block for this day is
                            // read. Saved JSON without such a block gets a new block holding only
                            // the level. No saved JSON starts a fresh root with that block. Any
                            // entry missing from an existing block keeps its default of 0.
                            if (!TextUtils.isEmpty(dateTimeStr)) {
                                configJsonObj = JsonUtils.getInstance().parseJsonObject(dateTimeStr);
                                if (configJsonObj.has(todayDateTime)) {
                                    dateConfigJsonObj = configJsonObj.getAsJsonObject(todayDateTime);
                                    if (dateConfigJsonObj.has(StringDecoder.decode("", ""))) {
                                        registerStatus.set(dateConfigJsonObj.get(StringDecoder.decode("", "")).getAsInt());
                                    }

                                    // A stored level overrides the one derived from the language.
                                    // Otherwise the default level is written into the block so
                                    // that later saves record it.
                                    if (dateConfigJsonObj.has(StringDecoder.decode("", ""))) {
                                        sitLevel.set(dateConfigJsonObj.get(StringDecoder.decode("", "")).getAsInt());
                                    } else {
                                        dateConfigJsonObj.addProperty(StringDecoder.decode("", ""), sitLevel.get());
                                    }

                                    if (dateConfigJsonObj.has(StringDecoder.decode("", ""))) {
                                        payStatus.set(dateConfigJsonObj.get(StringDecoder.decode("", "")).getAsInt());
                                    }

                                    if (dateConfigJsonObj.has(StringDecoder.decode("", ""))) {
                                        admitStatus.set(dateConfigJsonObj.get(StringDecoder.decode("", "")).getAsInt());
                                    }

                                    if (dateConfigJsonObj.has(StringDecoder.decode("", ""))) {
                                        resultStatus.set(dateConfigJsonObj.get(StringDecoder.decode("", "")).getAsInt());
                                    }

                                    if (dateConfigJsonObj.has(StringDecoder.decode("", ""))) {
                                        scoreStatus.set(dateConfigJsonObj.get(StringDecoder.decode("", "")).getAsInt());
                                    }

                                    if (dateConfigJsonObj.has(StringDecoder.decode("", ""))) {
                                        followUpStatus.set(dateConfigJsonObj.get(StringDecoder.decode("", "")).getAsInt());
                                    }

                                    if (dateConfigJsonObj.has(StringDecoder.decode("", ""))) {
                                        noticeStatus.set(dateConfigJsonObj.get(StringDecoder.decode("", "")).getAsInt());
                                    }

                                } else {
                                    dateConfigJsonObj = new JsonObject();
                                    dateConfigJsonObj.addProperty(StringDecoder.decode("", ""), sitLevel.get());
                                    // The new block is attached to the root at once, so a later
                                    // edit of sectionJson is already part of rootJson when it is
                                    // serialised.
                                    configJsonObj.add(todayDateTime, dateConfigJsonObj);
                                }
                            } else {
                                configJsonObj = new JsonObject();
                                dateConfigJsonObj = new JsonObject();
                                dateConfigJsonObj.addProperty(StringDecoder.decode("", ""), sitLevel.get());
                                configJsonObj.add(todayDateTime, dateConfigJsonObj);
                            }

                            //获取当前日期
                            String currentTimestamp = TimeHelper.getInstance().getCurrentDateTime();
                            // 建立数据并初始化状态
                            List<ScheduleItem> itemList = buildScheduleItems(noticeStatus, registerStatus, payStatus,
                                    sitLevel, admitStatus, resultStatus, scoreStatus, followUpStatus, firstDiligentDate, urlText, registerEnd, payEnd,
                                    registerId, registerDate, payStart, admitBegin, scoreBegin, scoreEnd, configMap);

                            // 从后往前计算各项状态
                            List<ScheduleItem> validItemList = new ArrayList<>();
                            // Index in itemList of the newest in-progress row; the list scrolls to
                            // it.
                            int validItemIndex = 0;
                            // Walks the rows from last to first, so the first match, the row with
                            // the highest index, becomes validItemList.get(0). Example: if the
                            // rows at indexes 3 and 4 are both in progress, validItemList holds
                            // row 4 then row 3, validItemIndex is 4, and row 4 is highlighted.
                            for (int i = itemList.size() - 1; i >= 0; i--) {
                                // Each row's id is its range start and its date is its range end.
                                // Only rows marked checkable can get the lead status 3.
                                itemList.get(i).setStatus(rangeStatusWithGrace(currentTimestamp, itemList.get(i).getId(), itemList.get(i).getDate(), itemList.get(i).isCheckable()));
                                // A row counts as current only with status 1. Rows in status 3
                                // stay out even when they are about to start.
                                if (currentTimestamp.compareTo(itemList.get(i).getId()) >= 0 && itemList.get(i).getStatus() == 1) {
                                    validItemList.add(itemList.get(i));
                                    if (validItemList.size() == 1){
                                        validItemIndex = i;
                                    }
                                }
                            }

                            // With no in-progress row, neither the adapter nor sectionJson and
                            // rootJson change, so an adapter from an earlier load keeps its old
                            // rows.
                            if (validItemList.size() > 0) {
                                // The first successful load creates the adapter with the activity
                                // as its checkbox listener. Later loads swap the data and the
                                // selected row in place.
                                if (adapter == null) {
                                    adapter = new ScheduleAdapter(itemList, validItemList.get(0), ExamAssistantActivity.this);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.updateData(itemList, validItemList.get(0));
                                }
                                recyclerView.smoothScrollToPosition(validItemIndex);

                                // The JSON references are kept only here, after the list is shown,
                                // so onClick edits the same block and root that produced these
                                // rows.
                                sectionJson = dateConfigJsonObj;
                                rootJson = configJsonObj;

                                // The label comes from the level format and the level. The tag is
                                // the zero-based form the level picker uses; for example, level 3
                                // gives tag 2.
                                levelText.setText(String.format(JlptLevels.getLevelFormat(), sitLevel.get()));
                                levelText.setTag(sitLevel.get() - 1);

                                // Titles are joined in validItemList order, newest row first, with
                                // a newline between entries and none after the last.
                                StringBuilder titles = new StringBuilder();
                                for (int i = 0; i < validItemList.size(); i++) {
                                    titles.append(validItemList.get(i).getTitle());
                                    if (i < validItemList.size() - 1) {
                                        titles.append("\n");
                                    }
                                }
                                statusText.setText(titles.toString());
                                //考试站点的检查
                                if (rangeStatus(currentTimestamp, registerEnd, examDateStr) == 1){
                                    hintView.setVisibility(View.VISIBLE);

                                    // reloadSiteList only forwards to loadSiteList, which shows
                                    // its own overlay and fills examSiteView.
                                    reloadSiteList();
                                }

                            } else {
                                statusText.setText(2131820655);
                            }

                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // After ErrorConsumer's own handling, the overlay still has to be removed,
                        // because no success callback will run.
                        super.onError(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    /**
     * Builds the stage rows in display order. Each row gets a title, a formatted time range as
     * subtitle and detail text, all with coloured spans; the caller sets the status. Rows that
     * have a key carry the saved check values passed in. The list holds ten rows, or eleven when
     * firstDiligentDate is non-empty. configMap must be non-null, since the level's exam timestamp
     * is read from it.
     */
    public static List<ScheduleItem> buildScheduleItems(AtomicInteger noticeStatus, AtomicInteger registerStatus,
                                                  AtomicInteger payStatus, AtomicInteger sitLevel, AtomicInteger admitStatus,
                                                  AtomicInteger resultStatus, AtomicInteger scoreStatus, AtomicInteger followUpStatus,
                                                  String firstDiligentDate, String urlText, String registerEnd, String payEnd,
                                                  String registerId, String registerDate, String payStart, String admitBegin,
                                                  String scoreBegin, String scoreEnd, HashMap configMap) {

        final List<ScheduleItem> itemList = new ArrayList<>();

        // Row 1 has no key and is not checkable, so it never shows a checkbox.
        final ScheduleItem item1 = new ScheduleItem();
        SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder();
        stringBuilder1.append(StringDecoder.decode("", ""));
        // Each span covers exactly the text appended between two length readings, so only that
        // piece is coloured. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking the
        // colour.
        int length1 = stringBuilder1.length();                     //获取第一处位置的下标
        stringBuilder1.append(App.getInstance2().getString(2131821109));
        int length2 = stringBuilder1.length();
        stringBuilder1.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length1, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        item1.setTitle(stringBuilder1);

        // The L suffix makes the product a long. 30*24*60*60*1000 is 2,592,000,000, above
        // Integer.MAX_VALUE (2,147,483,647), so int arithmetic would overflow. The row starts 30
        // days before registerEnd.
        long monthInMillis = TimeHelper.getInstance().parseTimestampMillis(registerEnd) - (30 * 24 * 60 * 60 * 1000L);
        item1.setId(TimeHelper.getInstance().formatDate(monthInMillis));
        // Row 1 ends at payEnd, so its range runs from 30 days before registerEnd to payEnd.
        item1.setDate(payEnd);
        SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder();
        stringBuilder2.append(App.getInstance2().getString(2131821120));
        int length3 = stringBuilder2.length();
        // formatDate reads the id and date just set, so in every row setId and setDate must come
        // before this call.
        stringBuilder2.append(formatDate(item1.getId(), item1.getDate()));
        int length4 = stringBuilder2.length();
        stringBuilder2.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length3, length4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item1.setSubtitle(stringBuilder2);

        SpannableStringBuilder stringBuilder3 = new SpannableStringBuilder();
        stringBuilder3.append(App.getInstance2().getString(2131821131));
        int length5 = stringBuilder3.length();
        stringBuilder3.append(App.getInstance2().getString(2131821141));
        int length6 = stringBuilder3.length();
        stringBuilder3.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length5, length6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder3.append(StringDecoder.decode("", ""));
        int length7 = stringBuilder3.length();
        stringBuilder3.append(App.getInstance2().getString(2131821142));
        int length8 = stringBuilder3.length();
        stringBuilder3.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length7, length8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item1.setDetail(stringBuilder3);
        itemList.add(item1);

        // Row 2 spans registerEnd to payEnd and is checkable. It stores its check value under
        // KEY_ITEM_LEVEL and starts from the value read into registerStatus.
        final ScheduleItem item2 = new ScheduleItem();
        SpannableStringBuilder stringBuilder4 = new SpannableStringBuilder();
        stringBuilder4.append(StringDecoder.decode("", ""));
        int length9 = stringBuilder4.length();
        stringBuilder4.append(App.getInstance2().getString(2131821143));
        int length10 = stringBuilder4.length();
        stringBuilder4.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length9, length10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder4.append(App.getInstance2().getString(2131821144));
        int length11 = stringBuilder4.length();
        stringBuilder4.append(App.getInstance2().getString(2131821088));
        int length12 = stringBuilder4.length();
        stringBuilder4.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length11, length12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item2.setTitle(stringBuilder4);
        item2.setCheckable(true);            //可以勾选
        item2.setId(registerEnd);
        item2.setDate(payEnd);
        SpannableStringBuilder stringBuilder5 = new SpannableStringBuilder();
        stringBuilder5.append(App.getInstance2().getString(2131821089));
        int length13 = stringBuilder5.length();
        stringBuilder5.append(formatDate(item2.getId(), item2.getDate()));
        int length14 = stringBuilder5.length();
        stringBuilder5.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length13, length14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item2.setSubtitle(stringBuilder5);

        SpannableStringBuilder stringBuilder6 = new SpannableStringBuilder();
        stringBuilder6.append(App.getInstance2().getString(2131821090));
        int length15 = stringBuilder6.length();
        stringBuilder6.append(App.getInstance2().getString(2131821091));
        int length16 = stringBuilder6.length();
        stringBuilder6.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length15, length16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder6.append(StringDecoder.decode("", ""));
        int length17 = stringBuilder6.length();
        stringBuilder6.append(App.getInstance2().getString(2131821092));
        int length18 = stringBuilder6.length();
        stringBuilder6.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length17, length18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item2.setDetail(stringBuilder6);
        // Each row with a key receives the AtomicInteger read from the block. Changing which
        // holder goes to which row changes which saved value a checkbox shows.
        item2.setChecked(registerStatus.get());
        item2.setKey(KEY_ITEM_LEVEL);
        itemList.add(item2);

        // Row 3 is checkable, ends at payEnd, starts at a timestamp chosen by level, and stores
        // its check value under KEY_ITEM_REGISTER.
        final ScheduleItem item3 = new ScheduleItem();
        SpannableStringBuilder stringBuilder7 = new SpannableStringBuilder();
        stringBuilder7.append(StringDecoder.decode("", ""));
        int length19 = stringBuilder7.length();
        stringBuilder7.append(App.getInstance2().getString(2131821093));
        int length20 = stringBuilder7.length();
        stringBuilder7.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length19, length20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item3.setTitle(stringBuilder7);
        item3.setCheckable(true);
        item3.setDate(payEnd);
        SpannableStringBuilder stringBuilder8 = new SpannableStringBuilder();
        stringBuilder8.append(App.getInstance2().getString(2131821094));
        int length21 = stringBuilder8.length();
        // levelDate is the configMap entry for the chosen level. Rows 4 through 9 reuse it as
        // their anchor.
        String levelDate;
        // Levels 1 to 5 each pick their own configMap key and start time. Any other level falls
        // back to registerId, the same start as level 1.
        if (sitLevel.get() == 1) {
            levelDate = (String) configMap.get(StringDecoder.decode("", ""));
            item3.setId(registerId);
        } else if (sitLevel.get() == 2) {
            levelDate = (String) configMap.get(StringDecoder.decode("", ""));
            item3.setId(registerDate);
        } else if (sitLevel.get() == 3) {
            levelDate = (String) configMap.get(StringDecoder.decode("", ""));
            item3.setId(payStart);
        } else if (sitLevel.get() == 4) {
            levelDate = (String) configMap.get(StringDecoder.decode("", ""));
            item3.setId(admitBegin);
        } else if (sitLevel.get() == 5) {
            levelDate = (String) configMap.get(StringDecoder.decode("", ""));
            item3.setId(scoreBegin);
        } else {                          //其他级别
            levelDate = (String) configMap.get(StringDecoder.decode("", ""));
            item3.setId(registerId);
        }
        stringBuilder8.append(formatDate(item3.getId(), item3.getDate()));
        int length22 = stringBuilder8.length();
        stringBuilder8.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length21, length22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item3.setSubtitle(stringBuilder8);

        SpannableStringBuilder stringBuilder9 = new SpannableStringBuilder();
        stringBuilder9.append(App.getInstance2().getString(2131821095));
        int length23 = stringBuilder9.length();
        stringBuilder9.append(App.getInstance2().getString(2131821096));
        int length24 = stringBuilder9.length();
        stringBuilder9.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length23, length24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder9.append(StringDecoder.decode("", ""));
        int length25 = stringBuilder9.length();
        stringBuilder9.append(App.getInstance2().getString(2131821097));
        int length26 = stringBuilder9.length();
        stringBuilder9.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length25, length26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder9.append(StringDecoder.decode("", ""));
        int length27 = stringBuilder9.length();
        stringBuilder9.append(App.getInstance2().getString(2131821099));
        int length28 = stringBuilder9.length();
        stringBuilder9.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length27, length28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder9.append(StringDecoder.decode("", ""));
        int length29 = stringBuilder9.length();
        stringBuilder9.append(App.getInstance2().getString(2131821100));
        int length30 = stringBuilder9.length();
        stringBuilder9.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length29, length30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder9.append(StringDecoder.decode("", ""));
        int length31a = stringBuilder9.length();
        stringBuilder9.append(App.getInstance2().getString(2131821101));
        int length32a = stringBuilder9.length();
        stringBuilder9.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length31a, length32a, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item3.setDetail(stringBuilder9);
        item3.setChecked(payStatus.get());
        item3.setKey(KEY_ITEM_REGISTER);
        itemList.add(item3);

        // Row 4 has no key and is not checkable. It runs from payEnd to levelDate.
        final ScheduleItem item4 = new ScheduleItem();
        SpannableStringBuilder stringBuilder10 = new SpannableStringBuilder();
        stringBuilder10.append(StringDecoder.decode("", ""));
        int length31 = stringBuilder10.length();
        stringBuilder10.append(App.getInstance2().getString(2131821102));
        int length32 = stringBuilder10.length();
        stringBuilder10.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length31, length32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item4.setTitle(stringBuilder10);
        item4.setId(payEnd);
        item4.setDate(levelDate);
        SpannableStringBuilder stringBuilder11 = new SpannableStringBuilder();
        stringBuilder11.append(App.getInstance2().getString(2131821103));
        int length33 = stringBuilder11.length();
        stringBuilder11.append(formatDate(item4.getId(), item4.getDate()));
        int length34 = stringBuilder11.length();
        stringBuilder11.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length33, length34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item4.setSubtitle(stringBuilder11);

        SpannableStringBuilder stringBuilder12 = new SpannableStringBuilder();
        stringBuilder12.append(App.getInstance2().getString(2131821104));
        int length35 = stringBuilder12.length();
        stringBuilder12.append(App.getInstance2().getString(2131821105));
        int length36 = stringBuilder12.length();
        stringBuilder12.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length35, length36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item4.setDetail(stringBuilder12);
        itemList.add(item4);

        // Row 5 is checkable, runs from scoreEnd to levelDate, and stores its value under
        // KEY_ITEM_PAY.
        final ScheduleItem item5 = new ScheduleItem();
        SpannableStringBuilder stringBuilder13 = new SpannableStringBuilder();
        stringBuilder13.append(StringDecoder.decode("", ""));
        int length37 = stringBuilder13.length();
        stringBuilder13.append(App.getInstance2().getString(2131821106));
        int length38 = stringBuilder13.length();
        stringBuilder13.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length37, length38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item5.setTitle(stringBuilder13);
        item5.setCheckable(true);
        item5.setId(scoreEnd);
        item5.setDate(levelDate);
        SpannableStringBuilder stringBuilder14 = new SpannableStringBuilder();
        stringBuilder14.append(App.getInstance2().getString(2131821107));
        int length39 = stringBuilder14.length();
        stringBuilder14.append(formatDate(item5.getId(), item5.getDate()));
        int length40 = stringBuilder14.length();
        stringBuilder14.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length39, length40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item5.setSubtitle(stringBuilder14);

        SpannableStringBuilder stringBuilder15 = new SpannableStringBuilder();
        stringBuilder15.append(App.getInstance2().getString(2131821108));
        int length41 = stringBuilder15.length();
        stringBuilder15.append(App.getInstance2().getString(2131821110));
        int length42 = stringBuilder15.length();
        stringBuilder15.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length41, length42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder15.append(StringDecoder.decode("", ""));
        int length42a = stringBuilder15.length();
        stringBuilder15.append(App.getInstance2().getString(2131821111));
        int length42b = stringBuilder15.length();
        stringBuilder15.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length42a, length42b, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item5.setDetail(stringBuilder15);
        item5.setChecked(admitStatus.get());
        item5.setKey(KEY_ITEM_PAY);
        itemList.add(item5);

        // Row 6 has a key (KEY_ITEM_ADMIT) but is not marked checkable. Its checkbox can appear,
        // yet rangeStatusWithGrace never gives it status 3.
        final ScheduleItem item6 = new ScheduleItem();
        SpannableStringBuilder stringBuilder16 = new SpannableStringBuilder();
        stringBuilder16.append(StringDecoder.decode("", ""));
        int length43 = stringBuilder16.length();
        stringBuilder16.append(App.getInstance2().getString(2131821112));
        int length44 = stringBuilder16.length();
        stringBuilder16.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length43, length44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item6.setTitle(stringBuilder16);
        long payStartMillis = TimeHelper.getInstance().parseTimestampMillis(levelDate);
        // The start is one day (86,400,000 ms) before the value getDayStartMillis returns for
        // levelDate. The row ends at levelDate.
        long dayInMillis = TimeHelper.getInstance().getDayStartMillis(payStartMillis) - (24 * 60 * 60 * 1000L);
        item6.setId(TimeHelper.getInstance().formatDate(dayInMillis));
        item6.setDate(levelDate);
        SpannableStringBuilder stringBuilder17 = new SpannableStringBuilder();
        stringBuilder17.append(App.getInstance2().getString(2131821113));
        int length45 = stringBuilder17.length();
        stringBuilder17.append(formatDate(item6.getId(), item6.getDate()));
        int length46 = stringBuilder17.length();
        stringBuilder17.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length45, length46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item6.setSubtitle(stringBuilder17);

        SpannableStringBuilder stringBuilder18 = new SpannableStringBuilder();
        stringBuilder18.append(App.getInstance2().getString(2131821114));
        int length47 = stringBuilder18.length();
        stringBuilder18.append(App.getInstance2().getString(2131821115));
        int length48 = stringBuilder18.length();
        stringBuilder18.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length47, length48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder18.append(StringDecoder.decode("", ""));
        int length49 = stringBuilder18.length();
        stringBuilder18.append(App.getInstance2().getString(2131821116));
        int length50 = stringBuilder18.length();
        stringBuilder18.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length49, length50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item6.setDetail(stringBuilder18);
        item6.setChecked(resultStatus.get());
        item6.setKey(KEY_ITEM_ADMIT);
        itemList.add(item6);

        // Row 7 starts 6 hours (21,600,000 ms, which fits in an int) before levelDate and ends at
        // it. Its key is KEY_ITEM_RESULT.
        final ScheduleItem item7 = new ScheduleItem();
        SpannableStringBuilder stringBuilder19 = new SpannableStringBuilder();
        stringBuilder19.append(StringDecoder.decode("", ""));
        int length51 = stringBuilder19.length();
        stringBuilder19.append(App.getInstance2().getString(2131821117));
        int length52 = stringBuilder19.length();
        stringBuilder19.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length51, length52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item7.setTitle(stringBuilder19);
        long scoreDateMillis = TimeHelper.getInstance().parseTimestampMillis(levelDate) - (6 * 60 * 60 * 1000);
        item7.setId(TimeHelper.getInstance().formatDate(scoreDateMillis));
        item7.setDate(levelDate);
        SpannableStringBuilder stringBuilder20 = new SpannableStringBuilder();
        stringBuilder20.append(App.getInstance2().getString(2131821118));
        int length53 = stringBuilder20.length();
        stringBuilder20.append(formatDate(item7.getId(), item7.getDate()));
        int length54 = stringBuilder20.length();
        stringBuilder20.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length53, length54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item7.setSubtitle(stringBuilder20);

        SpannableStringBuilder stringBuilder21 = new SpannableStringBuilder();
        stringBuilder21.append(App.getInstance2().getString(2131821119));
        int length55 = stringBuilder21.length();
        stringBuilder21.append(App.getInstance2().getString(2131821121));
        int length56 = stringBuilder21.length();
        stringBuilder21.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length55, length56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder21.append(StringDecoder.decode("", ""));
        int length57 = stringBuilder21.length();
        stringBuilder21.append(App.getInstance2().getString(2131821122));
        int length58 = stringBuilder21.length();
        stringBuilder21.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length57, length58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item7.setDetail(stringBuilder21);
        item7.setChecked(scoreStatus.get());
        item7.setKey(KEY_ITEM_RESULT);
        itemList.add(item7);

        // Row 8 starts at levelDate and ends 3 hours (10,800,000 ms) later. It has no key, so it
        // shows no checkbox.
        final ScheduleItem item8 = new ScheduleItem();
        SpannableStringBuilder stringBuilder22 = new SpannableStringBuilder();
        stringBuilder22.append(StringDecoder.decode("", ""));
        int length59 = stringBuilder22.length();
        stringBuilder22.append(App.getInstance2().getString(2131821123));
        int length60 = stringBuilder22.length();
        stringBuilder22.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length59, length60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item8.setTitle(stringBuilder22);
        long scoreDateMillis2 = TimeHelper.getInstance().parseTimestampMillis(levelDate);
        item8.setId(levelDate);
        item8.setDate(TimeHelper.getInstance().formatDate(scoreDateMillis2 + (3 * 60 * 60 * 1000)));
        SpannableStringBuilder stringBuilder23 = new SpannableStringBuilder();
        stringBuilder23.append(App.getInstance2().getString(2131821124));
        int length61 = stringBuilder23.length();
        stringBuilder23.append(formatDate(item8.getId(), item8.getDate()));
        int length62 = stringBuilder23.length();
        stringBuilder23.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length61, length62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item8.setSubtitle(stringBuilder23);

        SpannableStringBuilder stringBuilder24 = new SpannableStringBuilder();
        stringBuilder24.append(App.getInstance2().getString(2131821125));
        int length63 = stringBuilder24.length();
        stringBuilder24.append(App.getInstance2().getString(2131821126));
        int length64 = stringBuilder24.length();
        stringBuilder24.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length63, length64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item8.setDetail(stringBuilder24);
        itemList.add(item8);

        // Row 9 starts where row 8 ends, 3 hours after levelDate. It ends one day after
        // getDayEndMillis of that start, and its key is KEY_ITEM_SCORE.
        final ScheduleItem item9 = new ScheduleItem();
        SpannableStringBuilder stringBuilder25 = new SpannableStringBuilder();
        stringBuilder25.append(StringDecoder.decode("", ""));
        int length65 = stringBuilder25.length();
        stringBuilder25.append(App.getInstance2().getString(2131821127));
        int length66 = stringBuilder25.length();
        stringBuilder25.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length65, length66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item9.setTitle(stringBuilder25);
        long examDateMillis = TimeHelper.getInstance().parseTimestampMillis(levelDate) + (3 * 60 * 60 * 1000);
        item9.setId(TimeHelper.getInstance().formatDate(examDateMillis));
        item9.setDate(TimeHelper.getInstance().formatDate(TimeHelper.getInstance().getDayEndMillis(examDateMillis) + (24 * 60 * 60 * 1000)));
        SpannableStringBuilder stringBuilder26 = new SpannableStringBuilder();
        stringBuilder26.append(App.getInstance2().getString(2131821128));
        int length67 = stringBuilder26.length();
        stringBuilder26.append(formatDate(item9.getId(), item9.getDate()));
        int length68 = stringBuilder26.length();
        stringBuilder26.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length67, length68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item9.setSubtitle(stringBuilder26);

        SpannableStringBuilder stringBuilder27 = new SpannableStringBuilder();
        stringBuilder27.append(App.getInstance2().getString(2131821129));
        int length69 = stringBuilder27.length();
        stringBuilder27.append(App.getInstance2().getString(2131821130));
        int length70 = stringBuilder27.length();
        stringBuilder27.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length69, length70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item9.setDetail(stringBuilder27);
        item9.setChecked(followUpStatus.get());
        item9.setKey(KEY_ITEM_SCORE);
        itemList.add(item9);

        final ScheduleItem item10 = new ScheduleItem();
        SpannableStringBuilder stringBuilder28 = new SpannableStringBuilder();
        stringBuilder28.append(StringDecoder.decode("", ""));
        int length71 = stringBuilder28.length();
        stringBuilder28.append(App.getInstance2().getString(2131821132));
        int length72 = stringBuilder28.length();
        stringBuilder28.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length71, length72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item10.setTitle(stringBuilder28);
        // Row 10 starts one day after getDayEndMillis of row 9's start, the same instant at which
        // row 9 ends.
        long diligentDateMillis = TimeHelper.getInstance().getDayEndMillis(examDateMillis);
        item10.setId(TimeHelper.getInstance().formatDate(diligentDateMillis + (24 * 60 * 60 * 1000)));
        if (TextUtils.isEmpty(firstDiligentDate)) {
            // Without firstDiligentDate, the end is 46 days after that day-end value:
            // 46*24*60*60*1000L is 3,974,400,000 ms, which again needs long arithmetic.
            final long rightTimeInMillis = diligentDateMillis + (46 * 24 * 60 * 60 * 1000L);
            item10.setDate(TimeHelper.getInstance().formatDate(rightTimeInMillis));   // 一个半月后
        } else {
            item10.setDate(firstDiligentDate);
        }
        SpannableStringBuilder stringBuilder29 = new SpannableStringBuilder();
        stringBuilder29.append(App.getInstance2().getString(2131821133));
        int length73 = stringBuilder29.length();
        stringBuilder29.append(formatDate(item10.getId(), item10.getDate()));
        int length74 = stringBuilder29.length();
        stringBuilder29.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length73, length74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item10.setSubtitle(stringBuilder29);

        SpannableStringBuilder stringBuilder30 = new SpannableStringBuilder();
        stringBuilder30.append(App.getInstance2().getString(2131821134));
        int length75 = stringBuilder30.length();
        stringBuilder30.append(App.getInstance2().getString(2131821135));
        int length76 = stringBuilder30.length();
        stringBuilder30.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length75, length76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item10.setDetail(stringBuilder30);
        itemList.add(item10);

        // Row 11 exists only when firstDiligentDate is non-empty. In that case row 10 ends at that
        // date, and row 11 starts there and runs for 30 days (2,592,000,000 ms).
        if (!TextUtils.isEmpty(firstDiligentDate)) {
            final ScheduleItem item11 = new ScheduleItem();
            SpannableStringBuilder stringBuilder31 = new SpannableStringBuilder();
            stringBuilder31.append(StringDecoder.decode("", ""));
            int length77 = stringBuilder31.length();
            stringBuilder31.append(App.getInstance2().getString(2131821136));
            int length78 = stringBuilder31.length();
            stringBuilder31.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length77, length78, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item11.setTitle(stringBuilder31);
            item11.setId(firstDiligentDate);
            item11.setDate(TimeHelper.getInstance().formatDate(TimeHelper.getInstance().parseTimestampMillis(firstDiligentDate) + (1 * 30 * 24 * 60 * 60 * 1000L)));    //一个月后
            SpannableStringBuilder stringBuilder32 = new SpannableStringBuilder();
            stringBuilder32.append(App.getInstance2().getString(2131821137));
            int length79 = stringBuilder32.length();
            stringBuilder32.append(formatDate(item11.getId(), item11.getDate()));
            int length80 = stringBuilder32.length();
            stringBuilder32.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length79, length80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item11.setSubtitle(stringBuilder32);

            SpannableStringBuilder stringBuilder33 = new SpannableStringBuilder();
            stringBuilder33.append(App.getInstance2().getString(2131821138));
            int length81 = stringBuilder33.length();
            stringBuilder33.append(App.getInstance2().getString(2131821139));
            int length82 = stringBuilder33.length();
            stringBuilder33.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099731)), length81, length82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The link text is appended only when urlText is non-empty. The ClickableSpan covers
            // exactly that text, and it reacts to taps because the detail view uses
            // LinkMovementMethod.
            if (!TextUtils.isEmpty(urlText)) {
                int length83 = stringBuilder33.length();
                stringBuilder33.append(urlText);
                int length84 = stringBuilder33.length();
                stringBuilder33.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Tapping the link opens the URL in AdDetailActivity, copies it to the
                        // clipboard and shows a toast. The widget's context must be an Activity
                        // for this cast.
                        AdDetailActivity.startWithFlag((Activity) widget.getContext(), "", urlText, true);
                        PayActivity.copyToClipboard(urlText);
                        ToastManager.getInstance().showMessage(App.getInstance2().getString(2131821140));
                    }
                }, length83, length84, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            item11.setDetail(stringBuilder33);
            item11.setChecked(noticeStatus.get());
            item11.setKey(KEY_ITEM_NOTICE);
            itemList.add(item11);
        }

        return itemList;
    }

    // 时间格式化
    public static String formatDate(String startDateTime, String endDateTime) {
        // Parses both ends and picks a pattern by how much of the date they share, checked from
        // year down to day. The same day shows times only, the same month uses the dateTime pair,
        // and the same year uses the date pair with the end formatter. Different years use the
        // plain date format for both ends. Each branch fills a two-slot format string.
        long startMillis = TimeHelper.getInstance().parseTimestampMillis(startDateTime);
        long endMillis = TimeHelper.getInstance().parseTimestampMillis(endDateTime);

        if (TimeHelper.getInstance().isSameYearMillis(startMillis, endMillis)) {
            if (TimeHelper.getInstance().isSameMonthMillis(startMillis, endMillis)) {
                if (TimeHelper.getInstance().isSameDayMillis(startMillis, endMillis)) {
                    String format = StringDecoder.decode("", "");
                    return String.format(format, timeFormat.format(startMillis), timeFormatEnd.format(endMillis));
                } else {
                    String format = StringDecoder.decode("", "");
                    return String.format(format, dateTimeFormat.format(startMillis), dateTimeFormatEnd.format(endMillis));
                }
            } else {
                String format = StringDecoder.decode("", "");
                return String.format(format, dateFormat.format(startMillis), dateFormatEnd.format(endMillis));
            }
        } else {
            // Across years the end uses dateFormat rather than dateFormatEnd, so both ends share
            // one pattern.
            String format = StringDecoder.decode("", "");
            return String.format(format, dateFormat.format(startMillis), dateFormat.format(endMillis));
        }
    }

    // 按时间范围判定状态
    public static int rangeStatus(String now, String startTimestamp, String endTimestamp) {
        // Strings are compared lexicographically, and both start and end are inclusive. Example
        // with start "B" and end "D": now "A" gives 0, "B" or "D" gives 1, and "E" gives 2. A null
        // argument makes compareTo throw.
        if (now.compareTo(startTimestamp) < 0) {
            return 0; // 未开始
        } else if (now.compareTo(startTimestamp) >= 0 && now.compareTo(endTimestamp) <= 0) {
            return 1; // 进行中
        } else {
            return 2; // 已结束
        }
    }

    /**
     * 按时间范围判定状态；allowLead 为 true 时，开始前 30 分钟内返回 3。
     */
    public static int rangeStatusWithGrace(String now, String start, String end, boolean allowLead) {
        // Uses the same ranges as rangeStatus, plus a lead case. When now sorts before start and
        // allowLead is set, a gap of at most 30 minutes (1,800,000 ms) returns 3. Example: 20
        // minutes early gives 3, 45 minutes early gives 0, and a non-checkable row 5 minutes early
        // also gives 0.
        if (now.compareTo(start) < 0) {
            if (allowLead) {
                // Math.abs makes the test independent of which sign elapsedMillisBetweenStrings
                // returns for the gap.
                long diff = TimeHelper.getInstance().elapsedMillisBetweenStrings(now, start);
                if (Math.abs(diff) <= (30 * 60 * 1000)) {
                    return 3;
                }

            }
            return 0;
        } else if (now.compareTo(start) >= 0 && now.compareTo(end) <= 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Row model. id and date are the start and end timestamp strings, status holds the
     * rangeStatusWithGrace result (0 to 3), checked holds the saved 0/1 value, and key names the
     * JSON property it is saved under.
     */
    public static class ScheduleItem {
        public SpannableStringBuilder title;
        public SpannableStringBuilder subtitle;
        public SpannableStringBuilder detail;
        /**
         * 0 or 1 as read from the saved JSON; onClick flips it.
         */
        public int checked;
        public int status;
        public String key;
        /**
         * Also serves as the row's identity: equals, hashCode and the adapter's selection all
         * compare this string.
         */
        public String id;
        public String date;
        public boolean checkable;

        public ScheduleItem() {
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public void setTitle(SpannableStringBuilder title) {
            this.title = title;
        }

        public SpannableStringBuilder getTitle() {
            return title;
        }

        public void setSubtitle(SpannableStringBuilder subtitle) {
            this.subtitle = subtitle;
        }

        public SpannableStringBuilder getSubtitle() {
            return subtitle;
        }

        public void setDetail(SpannableStringBuilder detail) {
            this.detail = detail;
        }

        public SpannableStringBuilder getDetail() {
            return detail;
        }

        public void setCheckable(boolean checkable) {
            this.checkable = checkable;
        }

        public boolean isCheckable() {
            return checkable;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public int getChecked() {
            return checked;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ScheduleItem that = (ScheduleItem) o;
            // Two rows with the same id are equal. id must be set before equals, hashCode or
            // List.indexOf run, or they throw NullPointerException.
            return id.equals(that.id);  // 以 id 判断相等
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    /**
     * Holds the rows and the one selected row. Rows whose id equals the selected row's id are
     * drawn expanded. The activity itself is passed in as the listener for every row checkbox.
     */
    public static class ScheduleAdapter extends RecyclerView.Adapter {

        public List<ScheduleItem> items;

        public ScheduleItem selectedItem;

        public View.OnClickListener clickListener;

        public ScheduleAdapter(List<ScheduleItem> items, ScheduleItem selectedItem, View.OnClickListener onClickListener) {
            this.items = items;
            this.selectedItem = selectedItem;
            this.clickListener = onClickListener;
        }

        // 绑定时比较 id 判断是否为当前项
        public void bindItem(@NonNull ScheduleViewHolder holder, int position) {
            // Selection is matched by id rather than by object, so every row sharing the selected
            // id is drawn expanded. selectedItem must be non-null.
            holder.bind(items.get(position), selectedItem.getId().equals(items.get(position).getId()));
        }

        @NonNull
        @Override
        public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exam_assistant_list_item, parent, false);
            return new ScheduleViewHolder(view, clickListener);
        }

        /**
         * Replaces the list reference and the selection, then redraws every row. The list is kept
         * by reference, not copied, so later changes to newData show up here.
         */
        public void updateData(List<ScheduleItem> newData, ScheduleItem selectedItem) {
            this.items = newData;
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }

        // 刷新指定项
        public void removeItem(ScheduleItem item) {
            // Nothing is removed from the list. indexOf finds the first row with an equal id, and
            // only that row is rebound so it picks up its new checked value. A row not in the list
            // is ignored.
            int position = items.indexOf(item);
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ScheduleViewHolder) holder, position);
        }

        /**
         * Looks up the row views once per inflated row, then binds each ScheduleItem to them,
         * choosing texts and backgrounds by selection and status.
         */
        public static class ScheduleViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView statusView;
            public TextView subtitleView;
            public TextView detailView;
            public CheckBox checkBox;

            public ScheduleViewHolder(@NonNull View itemView, View.OnClickListener onClickListener) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_stage_name);
                statusView = itemView.findViewById(R.id.tv_stage_status);
                subtitleView = itemView.findViewById(R.id.tv_stage_begin_end);
                detailView = itemView.findViewById(R.id.tv_stage_tips);
                // The ClickableSpan in the detail text reacts to taps only with this movement
                // method.
                detailView.setMovementMethod(LinkMovementMethod.getInstance());
                checkBox = itemView.findViewById(R.id.cb_check_status);
                // Every checkbox reports to the shared listener; the bound item travels on the
                // checkbox tag.
                checkBox.setOnClickListener(onClickListener);
            }

            /**
             * Selected rows show subtitle and detail with a highlight border. Other rows collapse
             * both and take a border chosen by status 0 to 2. The status badge covers 0 to 3.
             */
            public void bind(ScheduleItem item, boolean isSelected) {
                // 按选中与否及状态设置背景
                titleView.setText(item.getTitle());

                // 按照选中、状态设置显示的内容和背景色
                if (isSelected) {
                    subtitleView.setText(item.getSubtitle());

                    detailView.setText(item.getDetail());
                    detailView.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(View.VISIBLE);
                    itemView.setBackgroundResource(R.drawable.shape_round_bg_with_important_color_border);
                } else {
                    // GONE removes the space these views take, so unselected rows shrink to title,
                    // badge and checkbox.
                    detailView.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    if (item.getStatus() == 0) {
                        itemView.setBackgroundResource(R.drawable.shape_round_bg_with_primary_color_border);
                    } else if (item.getStatus() == 1) {
                        itemView.setBackgroundResource(R.drawable.shape_grammar_border_rank_3);
                    } else if (item.getStatus() == 2) {
                        itemView.setBackgroundResource(R.drawable.shape_round_bg_with_light_gray_color_border);
                    }
                }

                // 根据状态设置文字内容和背景色
                if (item.getStatus() == 0) {
                    statusView.setText(2131820663);
                    statusView.setBackgroundResource(R.drawable.shape_round_bg_with_primary_color);
                } else if (item.getStatus() == 1) {
                    statusView.setText(2131820659);
                    statusView.setBackgroundResource(R.drawable.shape_round_bg_with_important_color);
                } else if (item.getStatus() == 2) {
                    statusView.setText(2131820657);
                    statusView.setBackgroundResource(R.drawable.shape_round_bg_with_light_gray_color);
                } else if (item.getStatus() == 3) {
                    statusView.setText(2131820661);
                    statusView.setBackgroundResource(R.drawable.shape_round_bg_with_light_gray_color);
                }

                // Rows without a key, and rows not yet started, get no checkbox. INVISIBLE keeps
                // the space the checkbox takes in the layout.
                if (TextUtils.isEmpty(item.getKey()) || item.getStatus() == 0) {
                    checkBox.setVisibility(View.INVISIBLE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                    // A checked row gets a null tag, so onClick ignores taps on it. An unchecked
                    // row carries itself on the tag so onClick can flip and save it. Resetting the
                    // tag each time matters because holders are recycled across rows.
                    if (item.getChecked() == 1) {
                        checkBox.setText(2131820654);
                        checkBox.setSelected(true);
                        checkBox.setTag(null);
                    } else {
                        checkBox.setTag(item);
                        checkBox.setText(2131820662);
                        checkBox.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Binds the header views, the list and the exam-site area. It must run after setContentView
     * and before any load callback, since those callbacks write to the fields set here.
     */
    private void initViews() {
        // The activity is the click listener for the bar that BaseActivity builds here.
        showBottomBarWithTitle(getString(2131821087), getString(2131821098), this);

        // 考试地
        examSiteView = findViewById(R.id.tv_my_exam_site);
        siteListView = findViewById(R.id.tv_edit_my_exam_site);
        examSiteView.setOnClickListener(this);
        siteListView.setOnClickListener(this);

        // 说明
        statusText = findViewById(R.id.tv_current_stage);

        // 级别
        levelText = findViewById(R.id.tv_exam_rank);
        levelText.setOnClickListener(this);

        // 列表
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets 10 dp above it. The last row (position itemCount - 1) also gets
                // 15 dp below.
                outRect.top = ScreenMetrics.getInstance().dpToPx(10.0F);
                if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    // 最后一项底部留白
                    outRect.bottom = ScreenMetrics.getInstance().dpToPx(15.0F);
                }
            }
        });

        // 考试地提示
        hintView = findViewById(R.id.layout_my_exam_site);
        // Stays hidden until loadExamSchedule finds the current time inside the site window.
        hintView.setVisibility(View.GONE);
        // Signed-out users have the stage area hidden; INVISIBLE keeps its space. onCreate skips
        // loading for them.
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            View admitView = findViewById(R.id.layout_stage_info);
            admitView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads only for a logged-in user whose language string starts with a given prefix; otherwise
     * nothing happens and no overlay is shown. It fetches named config records, scans them once,
     * and passes what it finds to loadExamSchedule, which then removes the overlay.
     */
    private void loadConfig() {
        if (PreferenceStore.getInstance().isLoggedIn()) {
            String language = getCurrentLanguage();
            if (language.startsWith(StringDecoder.decode("", ""))) {
                TipOverlay.getInstance().show(this);

                addDisposable(ApiClient2.getInstance().fetchConfigs(String.valueOf(3600000L), StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""))
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse response) {
                                if (response.getCode() == 0) {
                                    // An empty list means there are no configs. The overlay is
                                    // removed and the status text is set through post, which runs
                                    // on the view's UI thread.
                                    if (((ArrayList) response.getData()).size() > 0) {
                                        String firstDiligentDate = null;
                                        String urlText = null;
                                        String registerEnd = null;
                                        String payEnd = null;
                                        String registerId = null;
                                        String registerDate = null;
                                        String payStart = null;
                                        String admitBegin = null;
                                        String scoreBegin = null;
                                        String scoreEnd = null;
                                        HashMap configMap = null;

                                        // Each record is matched by name. A name seen twice keeps
                                        // the later value, and any value whose record is missing
                                        // is passed on as null.
                                        ArrayList<RespConfigBean> configBeans = (ArrayList<RespConfigBean>) response.getData();
                                        for (RespConfigBean respConfigBean : configBeans) {
                                            if (respConfigBean.getConfigName().equals(StringDecoder.decode("", ""))) {
                                                scoreEnd = respConfigBean.getConfigExtra();
                                            } else if (respConfigBean.getConfigName().equals(StringDecoder.decode("", ""))) {
                                                // One record's extra is a JSON object of string
                                                // pairs, parsed into configMap. Without that record
                                                // configMap stays null, and loadExamSchedule reads
                                                // from it.
                                                configMap = (HashMap) JsonUtils.getInstance().fromJson(respConfigBean.getConfigExtra(), new TypeToken<HashMap<String, String>>() {
                                                }.getType());
                                            } else if (respConfigBean.getConfigName().equals(StringDecoder.decode("", ""))) {
                                                JsonObject jsonObject = JsonUtils.getInstance().parseJsonObject(respConfigBean.getConfigExtra());
                                                // Gson's get returns null for a missing property, so
                                                // getAsString would then throw inside this callback.
                                                payEnd = jsonObject.get(StringDecoder.decode("", "")).getAsString();
                                                registerEnd = jsonObject.get(StringDecoder.decode("", "")).getAsString();
                                            } else if (respConfigBean.getConfigName().equals(StringDecoder.decode("", ""))) {
                                                JsonObject jsonObject = JsonUtils.getInstance().parseJsonObject(respConfigBean.getConfigExtra());
                                                registerId = jsonObject.get(StringDecoder.decode("", "")).getAsString();
                                                registerDate = jsonObject.get(StringDecoder.decode("", "")).getAsString();
                                                payStart = jsonObject.get(StringDecoder.decode("", "")).getAsString();
                                                admitBegin = jsonObject.get(StringDecoder.decode("", "")).getAsString();
                                                scoreBegin = jsonObject.get(StringDecoder.decode("", "")).getAsString();
                                            } else if (respConfigBean.getConfigName().equals(StringDecoder.decode("", ""))) {
                                                JsonObject jsonObject = JsonUtils.getInstance().parseJsonObject(respConfigBean.getConfigExtra());
                                                urlText = jsonObject.get(StringDecoder.decode("", "")).getAsString();
                                                firstDiligentDate = jsonObject.get(StringDecoder.decode("", "")).getAsString();
                                            }
                                        }
                                        // The overlay stays up; loadExamSchedule removes it when
                                        // its own request finishes.
                                        loadExamSchedule(firstDiligentDate, urlText, registerEnd, payEnd, registerId, registerDate,
                                                payStart, admitBegin, scoreBegin, scoreEnd, configMap);
                                    } else {
                                        TipOverlay.getInstance().removeAsync();
                                        statusText.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                statusText.setText(2131820655);
                                            }
                                        });
                                    }
                                } else {
                                    // For a non-zero code, the overlay is removed and the server
                                    // message is shown as an error.
                                    TipOverlay.getInstance().removeAsync();
                                    ToastManager.getInstance().showError(response.getMsg());
                                }
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                TipOverlay.getInstance().removeAsync();
                            }
                        }));
            }
        }
    }

    /**
     * Starts the screen with no extras; it loads everything it needs over the network.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ExamAssistantActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Shows the overlay, fetches the exam-site list and hands it to applySiteName. A non-zero code
     * shows the server message instead.
     */
    public final void loadSiteList() {
        TipOverlay.getInstance().show(this);

        addDisposable(UserApiRepository.getInstance().fetchJlptExamSiteList()
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        // The overlay is removed before the code is checked, so both outcomes
                        // clear it.
                        TipOverlay.getInstance().removeImmediately();
                        if (response.getCode() == 0) {
                            applySiteName((ArrayList<RespExamSiteBean>) response.getData());
                        } else {
                            ToastManager.getInstance().showMessage(response.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    /**
     * Finds the site whose code equals the user's stored exam-site code, shows its name and keeps
     * the bean on the tag for the details screen. Status 2 gets a gray background, and any other
     * status the primary one. With no match, or no stored code, a fixed resource string is shown
     * instead.
     */
    public final void applySiteName(ArrayList<RespExamSiteBean> respExamSiteBeans) {
        String code = App.getInstance2().getUserInfo().getExamSiteCode();
        if (!TextUtils.isEmpty(code)) {
            for (RespExamSiteBean bean : respExamSiteBeans) {
                // bean.getCode() must be non-null, because equals is called on it.
                if (bean.getCode().equals(code)) {
                    examSiteView.setText(String.format(getString(2131820658), bean.getName()));
                    examSiteView.setTag(bean);

                    if (bean.getExamStatus() == 2) {
                        examSiteView.setBackgroundResource(R.drawable.ripple_light_gray_color_button);
                    } else {
                        examSiteView.setBackgroundResource(R.drawable.ripple_primary_color_button);
                    }
                    // Stops at the first match, so the fallback text below appears only when no
                    // bean matched.
                    return;
                }
            }

            examSiteView.setText(2131820656);
        } else {
            examSiteView.setText(2131820660);
        }
    }

    public final void reloadSiteList() {
        loadSiteList();
    }

    /**
     * Dispatches by view id: row checkboxes, img_left, tv_right, the level label and the two
     * exam-site views. The level and site cases return early while adapter is null, because their
     * data comes from a finished load.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.cb_check_status: {
                // Only unchecked rows carry an item on the tag, so taps on checked rows stop here.
                if (view.getTag() instanceof ScheduleItem) {
                    final ScheduleItem item = (ScheduleItem) view.getTag();
                    // The item and sectionJson change before the save request; the row is redrawn
                    // only after a successful save.
                    if (item.getChecked() == 0) {
                        item.setChecked(1);
                    } else {
                        item.setChecked(0);
                    }

                    // Writing into sectionJson also edits rootJson, since the block is nested in
                    // it. The whole root is then serialised and saved under key 3, the key
                    // loadExamSchedule reads.
                    sectionJson.addProperty(item.getKey(), item.getChecked());

                    TipOverlay.getInstance().show(this);
                    addDisposable(UserApiRepository.getInstance().saveUserConfig(3, JsonUtils.getInstance().toJson(rootJson))
                            .subscribe(new Consumer<BaseResponse>() {
                                @Override
                                public void accept(BaseResponse response) {
                                    TipOverlay.getInstance().removeImmediately();
                                    if (response.getCode() == 0) {
                                        // Rebinds that row so it shows its new checked value.
                                        adapter.removeItem(item);
                                    } else {
                                        ToastManager.getInstance().showError(response.getMsg());
                                    }
                                }
                            }, new ErrorConsumer() {
                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    TipOverlay.getInstance().removeImmediately();
                                }
                            }));
                }
                break;
            }

            case R.id.img_left: {
                onBackPressed();
                break;
            }

            case R.id.tv_edit_my_exam_site: {
                // Nothing is loaded yet, so the tap is ignored.
                if (adapter == null) {
                    return;
                }
                // Marks that the site list was opened; onResume sees the mark, clears it and
                // reloads.
                siteListView.setTag(1);
                ExamSiteListActivity.launch(this);
                break;
            }

            case R.id.tv_exam_rank: {
                if (adapter == null) {
                    return;
                }

                final String[] levels = new String[]{
                        StringDecoder.decode("", "").toUpperCase(Locale.ROOT),
                        StringDecoder.decode("", "").toUpperCase(Locale.ROOT),
                        StringDecoder.decode("", "").toUpperCase(Locale.ROOT),
                        StringDecoder.decode("", "").toUpperCase(Locale.ROOT),
                        StringDecoder.decode("", "").toUpperCase(Locale.ROOT)
                };
                ActionSheet.getInstance().show(this, true, levels, 1).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onSelect(int i) {
                        // view.getTag() is the zero-based level set in loadExamSchedule, and it is
                        // non-null whenever adapter exists. Picking the current level does
                        // nothing, and the sheet is dismissed only after a real change.
                        if (i != (Integer) view.getTag()) {
                            view.setTag(i);

                            String level = levels[i];
                            // The level number is read back from the chosen label by dropping its
                            // first character, the same rule loadExamSchedule applies to the
                            // language string.
                            sectionJson.addProperty(StringDecoder.decode("", ""), Integer.parseInt(level.substring(1)));
                            levelText.setText(level);
                            TipOverlay.getInstance().show(ExamAssistantActivity.this);
                            // The level change is saved as the whole rootJson under key 3, the
                            // same way checkbox changes are.
                            addDisposable(UserApiRepository.getInstance().saveUserConfig(3, JsonUtils.getInstance().toJson(rootJson))
                                    .subscribe(new Consumer<BaseResponse>() {
                                        @Override
                                        public void accept(BaseResponse response) {
                                            if (response.getCode() == 0) {
                                                // A new level changes the exam date and every row
                                                // range, so loadConfig rebuilds the whole screen,
                                                // and its chain of calls removes the overlay.
                                                loadConfig();
                                            } else {
                                                TipOverlay.getInstance().removeImmediately();
                                            }
                                        }
                                    }, new ErrorConsumer() {
                                        @Override
                                        public void onError(Throwable throwable) {
                                            super.onError(throwable);
                                            TipOverlay.getInstance().removeImmediately();
                                        }
                                    }));

                            // The sheet is dismissed right after the save starts, without waiting
                            // for the result.
                            ActionSheet.getInstance().dismiss();
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                })
                        .setFlags(514)
                        .showAt(view, Gravity.BOTTOM, GravityCompat.END);
                break;
            }

            case R.id.tv_my_exam_site: {
                if (adapter == null) {
                    return;
                }

                // No site has been matched yet, so the tap is treated as a tap on the edit view,
                // which opens the site list.
                if (view.getTag() == null) {
                    siteListView.performClick();
                    return;
                }
                // The bean stored by applySiteName opens the site details screen.
                if (view.getTag() instanceof RespExamSiteBean) {
                    ExamSiteInvestigateActivity.launch(this, (RespExamSiteBean) view.getTag(), true);
                }
                break;
            }

            case R.id.tv_right: {
                ExamScheduleActivity.start(this);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Builds the views first, because the load callbacks write into them. Signed-out users get no
     * load at all.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_assistant);

        initViews();
        if (PreferenceStore.getInstance().isLoggedIn()) {
            loadConfig();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the site-list button in onClick sets this tag, so the first onResume after onCreate
        // does not load a second time.
        if (siteListView.getTag() != null) {
            siteListView.setTag(null);
            loadConfig();
        }
    }
}
