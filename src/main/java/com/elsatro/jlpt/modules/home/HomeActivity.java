/*
 * Runs the main tabbed home screen and the prompts it raises at startup. On creation it requests
 * server config groups for notices and banners, checks stored counters and timestamps for the
 * feedback and membership-expiry dialogs, and, for logged-in users whose language starts with a
 * decoded prefix, loads a set of remote date settings. Those settings pass through dispatchConfig
 * into syncStudyCounters, which loads a per-day JSON record of earlier prompt answers, and then
 * through dispatchPrompt into showReminderDialog, which picks at most one date-window dialog by
 * compareDateWindow. Dialog buttons write result codes into that day's JSON object, and dismissal
 * sends the whole record back through submitRecord. Preference keys and the back-press time are
 * static and shared by every instance, and the launch helpers at the end start NewHomeActivity
 * with extras that onNewIntent reads.
 */
package com.elsatro.jlpt.modules.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseTabActivity;
import com.elsatro.jlpt.data.network.model.resp.RespConfigBean;
import com.elsatro.jlpt.modules.exam.site.ExamAssistantActivity;
import com.elsatro.jlpt.modules.home.adapter.BasicFragment;
import com.elsatro.jlpt.modules.home.adapter.NewHomeActivity;
import com.elsatro.jlpt.modules.points.ExchangeScoreActivity;
import com.elsatro.jlpt.modules.setting.ConversationActivity;
import com.elsatro.jlpt.modules.setting.FeedBack;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

import unnamed.ApiClient2;
import unnamed.BackHandler;
import unnamed.ErrorConsumer;
import unnamed.FlutterChannelHandler;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.ToastManager;
import unnamed.TipOverlay2;
import unnamed.UserApiRepository;
import unnamed.UserCenterFragment;

/**
 * Declared abstract, so it is never started itself; each launch helper at the bottom starts
 * NewHomeActivity instead.
 */
public abstract class HomeActivity extends BaseTabActivity {

    /**
     * Keys passed to fetchConfigGroup in fetchConfigs; lastNoticeKey also names the preference
     * that showNoticeDialog compares a notice's update time against.
     */
    public static final String lastNoticeKey;
    public static final String configGroupKey;
    public static final String configKindKey;

    static {
        // Decoded once when the class loads, so every instance and every static helper sees the
        // same key values.
        lastNoticeKey = StringDecoder.decode("", "");
        configGroupKey = StringDecoder.decode("", "");
        configKindKey = StringDecoder.decode("", "");
    }

    /**
     * Static, so it is shared by all instances and survives activity recreation within the
     * process; isBackHandled compares server time against it to detect a second back press within
     * 2000 ms.
     */
    public static long lastBackPressTime = 0L;
    public static String storedKey = StringDecoder.decode("", "");
    /**
     * Intent extras read in onNewIntent: finishFlagExtra is set by launchHomeAndFinish and
     * messageExtra by launchHomeWithMessage.
     */
    public static String finishFlagExtra = StringDecoder.decode("", "");
    public static String messageExtra = StringDecoder.decode("", "");
    /**
     * Preference keys: feedbackShownKey and launchCountKey gate maybeShowFeedback, promptKey gates
     * showPromoDialog, and the last three hold the throttle time, the next scheduled time and the
     * user-dismissal count used by maybeShowVipExpiry.
     */
    public static String feedbackShownKey = StringDecoder.decode("", "");
    public static String promptKey = StringDecoder.decode("", "");
    public static String lastPromptTimeKey = StringDecoder.decode("", "");
    public static String nextPromptTimeKey = StringDecoder.decode("", "");
    public static String launchCountKey = StringDecoder.decode("", "");
    public static String reminderCountKey = StringDecoder.decode("", "");

    @Override
    public void onWxError(String error) {
        ToastManager.getInstance().show(getString(R.string.txt_alert_wx_failed) + error);
    }

    @Override
    public void onWxResult(boolean success) {
        ToastManager.getInstance().show(getString(R.string.txt_alert_wx_success));
    }

    @Override
    public int getTabBarColor() {
        // Returns a resolved color value, while getTabTextColor returns the resource id itself, so
        // the two results are of different kinds.
        return getResources().getColor(R.color.white_BFFA);
    }

    @Override
    public int getTabTextColor() {
        return R.color.black_4A4A4A;
    }

    /**
     * The button is shown only while the promptKey preference is true, which is also its default,
     * so it appears on every creation until the user turns it off from the overlay.
     */
    public final void showPromoDialog() {
        if (PreferenceStore.getInstance().getBoolean(promptKey, true)) {
            // The first callback opens the Flutter home screen with the app language label; the
            // second opens an explanatory overlay and returns true to report the event as handled.
            showFloatingButton(this, promptKey, v -> {
                FlutterChannelHandler.INSTANCE.openFlutterHome(this, getAppLanguageLabel(getApplicationContext()));
            }, v -> {
                TipOverlay2.getInstance()
                        .setListener5(new TipOverlay2.TipListenerAdapter() {
                            @Override
                            public void onDoneClicked() {
                                super.onDoneClicked();
                            }

                            @Override
                            public void onPreviousClicked() {
                                super.onPreviousClicked();
                                // Storing false stops showPromoDialog from adding the button on
                                // later creations, and removing it hides the one already on
                                // screen.
                                PreferenceStore.getInstance().putBoolean(getPromptKey(), false);
                                removeFloatingButton(HomeActivity.this, getPromptKey());
                            }

                            @Override
                            public void onDismissed(boolean fromUser) {
                                super.onDismissed(fromUser);
                            }
                        })
                        .showDetailed(HomeActivity.this, false, getString(R.string.txt_title_prompt_floating_button), getString(R.string.txt_cancel), getString(R.string.txt_close));
                return true;
            });
        }
    }

    /**
     * Returns without a request unless App reports the top activity as a base activity, the user
     * is logged in and the current language starts with a decoded prefix.
     */
    public final void loadRemoteConfig() {
        if (!App.getInstance2().isTopActivityBase()) {
            return;
        }
        if (PreferenceStore.getInstance().isLoggedIn() && getCurrentLanguage().startsWith(StringDecoder.decode("", ""))) {
            addDisposable(ApiClient2.getInstance()
                    .fetchRemoteConfig(String.valueOf(3600000), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    .subscribe(response -> {
                        // A nonzero code shows the server message as a toast; code 0 with an empty
                        // list does nothing, so syncStudyCounters is not reached.
                        if (response.getCode() == 0) {
                            ArrayList<RespConfigBean> list = response.getData();
                            if (list.size() > 0) {
                                // Every value starts null and stays null when no item carries its
                                // config name, so syncStudyCounters and the date checks later
                                // receive null for missing settings.
                                String content = null;
                                String deadlines = null;
                                String countdown = null;
                                String exam = null;
                                String applicationStart = null;
                                String applicationEnd = null;
                                String paymentStart = null;
                                String paymentEnd = null;
                                String score = null;

                                String message = null;
                                HashMap<String, String> map = null;
                                // Each item is matched by config name against five decoded names;
                                // when two items share a name, the later one overwrites the values
                                // set by the earlier.
                                for (RespConfigBean item : list) {
                                    if (item.getConfigName().equals(StringDecoder.decode("", ""))) {
                                        message = item.getConfigExtra();
                                    } else if (item.getConfigName().equals(StringDecoder.decode("", ""))) {
                                        // Parsed as a flat string-to-string map; syncStudyCounters
                                        // reads the current day from it and showReminderDialog
                                        // looks up the local exam time in it.
                                        map = JsonUtils.getInstance().fromJson(item.getConfigExtra(),
                                                new TypeToken<HashMap<String, String>>() {
                                                }.getType());
                                    } else if (item.getConfigName().equals(StringDecoder.decode("", ""))) {
                                        // Each object-valued setting fills two or five of the
                                        // local strings from named string fields of its JSON
                                        // object.
                                        JsonObject object = JsonUtils.getInstance().parseJsonObject(item.getConfigExtra());
                                        exam = object.get(StringDecoder.decode("", "")).getAsString();
                                        countdown = object.get(StringDecoder.decode("", "")).getAsString();
                                    } else if (item.getConfigName().equals(StringDecoder.decode("", ""))) {
                                        JsonObject object = JsonUtils.getInstance().parseJsonObject(item.getConfigExtra());
                                        applicationStart = object.get(StringDecoder.decode("", "")).getAsString();
                                        applicationEnd = object.get(StringDecoder.decode("", "")).getAsString();
                                        paymentStart = object.get(StringDecoder.decode("", "")).getAsString();
                                        paymentEnd = object.get(StringDecoder.decode("", "")).getAsString();
                                        score = object.get(StringDecoder.decode("", "")).getAsString();
                                    } else if (item.getConfigName().equals(StringDecoder.decode("", ""))) {
                                        JsonObject object = JsonUtils.getInstance().parseJsonObject(item.getConfigExtra());
                                        deadlines = object.get(StringDecoder.decode("", "")).getAsString();
                                        content = object.get(StringDecoder.decode("", "")).getAsString();
                                    }
                                }

                                // Values are handed on by position; dispatchConfig and
                                // syncStudyCounters take them in this same order, so a new setting
                                // must be added to all three lists together.
                                dispatchConfig(this, content, deadlines, countdown, exam, applicationStart, applicationEnd, paymentStart, paymentEnd, score, message, map);
                            }
                        } else {
                            ToastManager.getInstance().show(response.getMsg());
                        }
                    }, new ErrorConsumer()));
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // From SDK 36 on, and for every key other than back, the default handling applies; below
        // that a back key-up goes through isBackHandled and is consumed when it returns true.
        if (Build.VERSION.SDK_INT >= 36 || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        return !isBackHandled() ? super.onKeyUp(keyCode, event) : true;
    }

    @Override
    public boolean isBackHandled() {
        // BackHandler gets the first chance; when it consumes the press, no double-tap timing is
        // recorded.
        if (BackHandler.getInstance().handleBack(this)) {
            return true;
        }
        // Example: with the last stored press at 7,000 ms, a press at 10,000 ms is 3,000 ms later,
        // so it is stored, the toast shows and the press is consumed; a further press at 11,500 ms
        // is only 1,500 ms later and falls through. The very first press always shows the toast,
        // since the stored time starts at 0.
        if ((TimeHelper.getInstance().getServerTimeMillis() - lastBackPressTime) > 2000) {
            lastBackPressTime = TimeHelper.getInstance().getServerTimeMillis();
            ToastManager.getInstance().show(getString(R.string.txt_alert_double_tap_quit));
            return true;
        } else {
            // A second press within 2000 ms goes to the parent handling and leaves the stored time
            // unchanged.
            return super.isBackHandled();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The finish flag wins over the message extra, so an intent carrying both only finishes
        // the activity.
        if (intent.getBooleanExtra(finishFlagExtra, false)) {
            finish();
        } else if (intent.getStringExtra(messageExtra) != null) {
            // The message text is used as the title of the tab to select, with index 0 passed to
            // TabInfo.
            String tab = intent.getStringExtra(messageExtra);
            selectTab(new TabInfo(tab, 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so the badge on the UserCenterFragment tab follows
        // ConversationActivity's pending state; otherwise the same tab is given an empty label.
        if (ConversationActivity.isPendingSync()) {
            setTabBadge(getString(R.string.txt_settings_home), UserCenterFragment.class);
        } else {
            setTabBadge("", UserCenterFragment.class);
        }
    }

    /**
     * Static forwarder that passes the seven counters, the day's JSON objects and all settings to
     * showReminderDialog by position; after the first two counters the parameter names of the two
     * methods differ, so trace positions rather than names when editing.
     */
    public static void dispatchPrompt(HomeActivity activity, AtomicInteger atomicInteger, AtomicInteger atomicInteger4, AtomicInteger atomicInteger2, AtomicInteger atomicInteger3, AtomicInteger atomicInteger22, AtomicInteger atomicInteger32, AtomicInteger atomicInteger42, JsonObject o, JsonObject root, String currentDateTime, String content, String countdown, String exam, String applicationStart, String applicationEnd, String paymentStart, String paymentEnd, String score, String message, HashMap<String, String> map, String deadlines, boolean created) {
        activity.showReminderDialog(atomicInteger, atomicInteger4, atomicInteger2, atomicInteger3, atomicInteger22, atomicInteger32, atomicInteger42, o, root, currentDateTime, content, countdown, exam, applicationStart, applicationEnd, paymentStart, paymentEnd, score, message, map, deadlines, created);
    }

    /**
     * Static forwarder from the remote-config subscriber to syncStudyCounters, keeping the same
     * argument order.
     */
    public static void dispatchConfig(HomeActivity activity, String content, String deadlines, String countdown, String exam, String applicationStart, String applicationEnd, String paymentStart, String paymentEnd, String score, String message, HashMap<String, String> map) {
        activity.syncStudyCounters(content, deadlines, countdown, exam, applicationStart, applicationEnd, paymentStart, paymentEnd, score, message, map);
    }

    /**
     * Static forwarder used by the feedback overlay's previous button to open the store page.
     */
    public static void openRating(HomeActivity activity) {
        activity.openAppStore();
    }

    /**
     * Static forwarder used by fetchConfigs for the notice config item.
     */
    public static void showNotice(HomeActivity activity, String configNote, String updateTime) {
        activity.showNoticeDialog(configNote, updateTime);
    }

    public final void syncStudyCounters(String content,
                                   String deadlines,
                                   String countdown,
                                   String exam,
                                   String applicationStart,
                                   String applicationEnd,
                                   String paymentStart,
                                   String paymentEnd,
                                   String score,
                                   String message,
                                   HashMap<String, String> map) {
        // Fetches the stored user config of type 3, the same type submitRecord saves, so the
        // per-day record read here is the one written after earlier dialogs closed.
        addDisposable(UserApiRepository.getInstance()
                .fetchUserConfig(3)
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        // Each counter stays 0 when its key is missing from today's object, and
                        // showReminderDialog shows a branch's dialog only while that branch's
                        // counter is 0.
                        AtomicInteger atomicInteger = new AtomicInteger(0);
                        AtomicInteger atomicInteger2 = new AtomicInteger(0);
                        AtomicInteger atomicInteger3 = new AtomicInteger(0);
                        AtomicInteger atomicInteger4 = new AtomicInteger(0);
                        AtomicInteger atomicInteger22 = new AtomicInteger(0);
                        AtomicInteger atomicInteger32 = new AtomicInteger(0);
                        boolean isNewRecord = false;

                        JsonObject root = null;
                        JsonObject o = null;
                        AtomicInteger atomicInteger5 = new AtomicInteger(0);
                        String configString = (String) response.getData();
                        // The record is keyed by a date taken from a server-supplied time in the
                        // map, parsed to milliseconds and formatted as a date, not from the local
                        // clock.
                        String currentDay = TimeHelper.getInstance().formatDateOnly(TimeHelper.getInstance().parseMillis(map.get(StringDecoder.decode("", ""))));
                        if (!TextUtils.isEmpty(configString)) {
                            root = JsonUtils.getInstance().parseJsonObject(configString);
                            // An existing entry for today supplies the counters; the integers read
                            // here are the result codes the dialog buttons wrote into this object
                            // on an earlier visit.
                            if (root.has(currentDay)) {
                                o = root.getAsJsonObject(currentDay);
                                if (o.has(StringDecoder.decode("", ""))) {
                                    atomicInteger.set(o.get(StringDecoder.decode("", "")).getAsInt());
                                }
                                if (o.has(StringDecoder.decode("", ""))) {
                                    atomicInteger2.set(o.get(StringDecoder.decode("", "")).getAsInt());
                                }
                                if (o.has(StringDecoder.decode("", ""))) {
                                    atomicInteger3.set(o.get(StringDecoder.decode("", "")).getAsInt());
                                }
                                if (o.has(StringDecoder.decode("", ""))) {
                                    atomicInteger4.set(o.get(StringDecoder.decode("", "")).getAsInt());
                                }
                                if (o.has(StringDecoder.decode("", ""))) {
                                    atomicInteger22.set(o.get(StringDecoder.decode("", "")).getAsInt());
                                }
                                if (o.has(StringDecoder.decode("", ""))) {
                                    atomicInteger32.set(o.get(StringDecoder.decode("", "")).getAsInt());
                                }
                                if (o.has(StringDecoder.decode("", ""))) {
                                    atomicInteger5.set(o.get(StringDecoder.decode("", "")).getAsInt());
                                }
                            } else {
                                // No entry for today: a new empty object is attached to root, so
                                // later writes to o show up when root is serialized, and
                                // isNewRecord marks this as the first visit of the day.
                                o = new JsonObject();
                                root.add(currentDay, o);
                                isNewRecord = true;
                            }
                        } else {
                            // No stored record at all is handled like a new day, with a fresh root
                            // holding only today's empty object.
                            root = new JsonObject();
                            o = new JsonObject();
                            root.add(currentDay, o);
                            isNewRecord = true;
                        }

                        String currentTime = TimeHelper.getInstance().getCurrentDateTime();
                        // Positional mapping into showReminderDialog: atomicInteger5 and
                        // atomicInteger keep their names, atomicInteger3 arrives as
                        // atomicInteger2, atomicInteger2 arrives as atomicInteger3, and
                        // atomicInteger4, atomicInteger22 and atomicInteger32 keep theirs.
                        dispatchPrompt(this, atomicInteger5, atomicInteger, atomicInteger3, atomicInteger2, atomicInteger4, atomicInteger22, atomicInteger32, o, root, currentTime, content, countdown, exam, applicationStart, applicationEnd, paymentStart, paymentEnd, score, message, map, deadlines, isNewRecord);
                    }
                }, new ErrorConsumer()));
    }

    @Override
    public void onActivityReady() {
        super.onActivityReady();
        // When onCreate already showed the expiry dialog, the stored last prompt time makes this
        // second call return early through the 24-hour check.
        maybeShowVipExpiry();
    }

    public final void showReminderDialog(AtomicInteger atomicInteger5,
                                    AtomicInteger atomicInteger, AtomicInteger atomicInteger2,
                                    AtomicInteger atomicInteger3,
                                    AtomicInteger atomicInteger4, AtomicInteger atomicInteger22,
                                    AtomicInteger atomicInteger32,
                                    JsonObject o, JsonObject root,
                                    String currentTime,
                                    String content,
                                    String countdown, String exam,
                                    String applicationStart,
                                    String applicationEnd, String paymentStart,
                                    String paymentEnd, String score,
                                    String message, HashMap<String,
                                    String> map, String deadlines,
                                    boolean isNewRecord) {
        // On the first visit of a day no date dialog is shown: the exam assistant screen opens and
        // the new record is saved at once, so the next call finds the day's entry.
        if (isNewRecord) {
            ExamAssistantActivity.launch(this);
            submitRecord(JsonUtils.getInstance().toJson(root), this);
            return;
        }

        // The local exam time is looked up in the map under a decoded prefix followed by the
        // numeric level counter, falling back to a decoded default when that key is absent.
        String examLocal = map.getOrDefault(StringDecoder.decode("", "") + atomicInteger3.get(), StringDecoder.decode("", ""));
        // The first window ends 30 days after content: content at T ms gives T + 2,592,000,000 ms.
        // A null content starts the sum from 0.
        long key = (content != null ? TimeHelper.getInstance().parseTimestampMillis(content) : 0) + 30L * 24 * 60 * 60 * 1000;
        // Branches are tried in order and only the first whose date check matches is used. From
        // the second branch on, the counter is checked inside the branch, so a matching branch
        // that was already answered shows nothing and does not fall through to the next one.
        if (!TextUtils.isEmpty(deadlines) && atomicInteger5.get() == 0 && compareDateWindow(currentTime, content, TimeHelper.getInstance().formatDateTime(key)) >= 0) {
            TipOverlay2.getInstance()
                    .setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDismissedHook() {
                            super.onDismissedHook();
                            // Saving on dismissal sends the whole root, including whichever result
                            // code a button wrote into o just before.
                            submitRecord(JsonUtils.getInstance().toJson(root), HomeActivity.this);
                        }

                        @Override
                        public void onDoneClicked() {
                            super.onDoneClicked();
                            // Done writes 0, the secondary button 1 and previous 2 under a decoded
                            // key in today's object; every branch below repeats this pattern, and
                            // each also saves root when it is dismissed.
                            o.addProperty(StringDecoder.decode("", ""), 0);
                        }

                        @Override
                        public boolean onSecondaryClick(View v) {
                            o.addProperty(StringDecoder.decode("", ""), 1);
                            return super.onSecondaryClick(v);
                        }

                        @Override
                        public void onPreviousClicked() {
                            super.onPreviousClicked();
                            o.addProperty(StringDecoder.decode("", ""), 2);
                        }
                    })
                    .showDetailedFull(this, false, getString(R.string.txt_alert_header_import), getString(R.string.txt_alert_detailed_import), getString(R.string.txt_know_more), getString(R.string.txt_import_close), R.drawable.logo_svg);
        } else if (compareDateWindow(currentTime, examLocal, examLocal) >= 0) {
            // The enclosing check uses a window whose start and end are both examLocal, so it
            // yields 1 only when currentTime equals examLocal exactly and 0 within 30 minutes of
            // it.
            if (atomicInteger32.get() == 0) {
                // Recomputed for the texts: 0 picks the equal-date header and the high-practice
                // button text, while 1 picks the other pair.
                int result = compareDateWindow(currentTime, examLocal, examLocal);
                TipOverlay2.getInstance()
                        .setListener5(new TipOverlay2.TipListenerAdapter() {
                            @Override
                            public void onDismissedHook() {
                                super.onDismissedHook();
                                submitRecord(JsonUtils.getInstance().toJson(root), HomeActivity.this);
                            }

                            @Override
                            public void onDoneClicked() {
                                super.onDoneClicked();
                                o.addProperty(StringDecoder.decode("", ""), 0);
                            }

                            @Override
                            public boolean onSecondaryClick(View v) {
                                o.addProperty(StringDecoder.decode("", ""), 1);
                                return super.onSecondaryClick(v);
                            }

                            @Override
                            public void onPreviousClicked() {
                                super.onPreviousClicked();
                                o.addProperty(StringDecoder.decode("", ""), 2);
                            }
                        })
                        .showDetailedFull(this, false, String.format(getString(R.string.txt_alert_prompt_post_exam_header), getString(result == 0 ? R.string.txt_current_date_equal : R.string.txt_current_date_bigger)), getString(R.string.txt_alert_prompt_post_exam_body), getString(R.string.txt_submit_records), getString(result == 0 ? R.string.txt_submit_high_practice : R.string.txt_submit_low_practice), R.drawable.logo_svg);
            }
        } else if (compareDateWindow(currentTime, message, examLocal) >= 0) {
            // Reached when currentTime lies between message and examLocal, or within 30 minutes of
            // message; the dialog shows only while atomicInteger4 is 0.
            if (atomicInteger4.get() == 0) {
                TipOverlay2.getInstance()
                        .setListener5(new TipOverlay2.TipListenerAdapter() {
                            @Override
                            public void onDismissedHook() {
                                super.onDismissedHook();
                                submitRecord(JsonUtils.getInstance().toJson(root), HomeActivity.this);
                            }

                            @Override
                            public void onDoneClicked() {
                                super.onDoneClicked();
                                o.addProperty(StringDecoder.decode("", ""), 0);
                            }

                            @Override
                            public boolean onSecondaryClick(View v) {
                                o.addProperty(StringDecoder.decode("", ""), 1);
                                return super.onSecondaryClick(v);
                            }

                            @Override
                            public void onPreviousClicked() {
                                super.onPreviousClicked();
                                o.addProperty(StringDecoder.decode("", ""), 2);
                            }
                        })
                        .showDetailedFull(this, false, getString(R.string.txt_alert_prompt_expiry), getString(R.string.txt_alert_detailed_expiry), getString(R.string.txt_payment_agreement), getString(R.string.txt_expiry_close), R.drawable.logo_svg_y);
            }
        } else {
            // The level tag from the level counter chooses which settings string starts the window
            // that ends at exam; a tag pickByKey does not recognise falls back to
            // applicationStart.
            String levelTag = selectLevelTag(atomicInteger3);
            int result = compareDateWindow(currentTime, pickByKey(levelTag, applicationStart, applicationEnd, paymentStart, paymentEnd, score), exam);
            // Both 0, within 30 minutes of the start, and 1, inside the window, show the dialog,
            // and which of the two occurred selects the header wording; the tag is upper-cased
            // with Locale.ROOT for the title.
            if (result >= 0) {
                if (atomicInteger2.get() == 0) {
                    TipOverlay2.getInstance()
                            .setListener5(new TipOverlay2.TipListenerAdapter() {
                                @Override
                                public void onDismissedHook() {
                                    super.onDismissedHook();
                                    submitRecord(JsonUtils.getInstance().toJson(root), HomeActivity.this);
                                }

                                @Override
                                public void onDoneClicked() {
                                    super.onDoneClicked();
                                    o.addProperty(StringDecoder.decode("", ""), 0);
                                }

                                @Override
                                public boolean onSecondaryClick(View v) {
                                    o.addProperty(StringDecoder.decode("", ""), 1);
                                    return super.onSecondaryClick(v);
                                }

                                @Override
                                public void onPreviousClicked() {
                                    super.onPreviousClicked();
                                    o.addProperty(StringDecoder.decode("", ""), 2);
                                }
                            })
                            .showDetailedFull(this, false, String.format(getString(R.string.txt_alert_prompt_exam_header), levelTag.toUpperCase(Locale.ROOT),
                                            getString(result == 0 ? R.string.txt_exam_equal_prompt : R.string.txt_exam_bigger_prompt)), getString(R.string.txt_alert_prompt_exam_body),
                                    getString(R.string.txt_exam_submit_records),
                                    getString(R.string.txt_exam_practice), R.drawable.logo_svg);
                }
            } else if (compareDateWindow(currentTime, countdown, applicationStart) >= 0) {
                // Last fallback, a window from countdown to applicationStart, shown only while
                // atomicInteger is 0; when no window matches, nothing is shown and nothing is
                // saved.
                if (atomicInteger.get() == 0) {
                    TipOverlay2.getInstance()
                            .setListener5(new TipOverlay2.TipListenerAdapter() {
                                @Override
                                public void onDismissedHook() {
                                    super.onDismissedHook();
                                    submitRecord(JsonUtils.getInstance().toJson(root), HomeActivity.this);
                                }

                                @Override
                                public void onDoneClicked() {
                                    super.onDoneClicked();
                                    o.addProperty(StringDecoder.decode("", ""), 0);
                                }

                                @Override
                                public boolean onSecondaryClick(View v) {
                                    o.addProperty(StringDecoder.decode("", ""), 1);
                                    return super.onSecondaryClick(v);
                                }

                                @Override
                                public void onPreviousClicked() {
                                    super.onPreviousClicked();
                                    o.addProperty(StringDecoder.decode("", ""), 2);
                                }
                            })
                            .showDetailedFull(this, false, getString(R.string.txt_alert_prompt_application_header), getString(R.string.txt_alert_prompt_application_body),
                                    getString(R.string.txt_pay_set_back),
                                    getString(R.string.txt_application_practice), R.drawable.logo_svg_y);
                }
            }
        }
    }

    /**
     * Requests three config groups and observes the reply on the main thread so dialogs can be
     * built; each item goes to the handler chosen by its decoded config name, and items with other
     * names are ignored.
     */
    public void fetchConfigs() {
        addDisposable(ApiClient2.getInstance()
                .fetchConfigGroup(lastNoticeKey, configGroupKey, configKindKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        if (response.getData() != null) {
                            ArrayList<RespConfigBean> list = (ArrayList) response.getData();
                            for (RespConfigBean item : list) {
                                if (StringDecoder.decode("", "").equals(item.getConfigName())) {
                                    showNotice(this, item.getConfigNote(), item.getUpdateTime());
                                } else if (StringDecoder.decode("", "").equals(item.getConfigName())) {
                                    // applyTipConfig declares JSONException; thrown inside this
                                    // RxJava consumer, it ends the loop and is passed to the
                                    // ErrorConsumer, so items after it are not handled.
                                    applyTipConfig(this, item);
                                } else if (StringDecoder.decode("", "").equals(item.getConfigName())) {
                                    applyAnnounceConfig(this, item);
                                }
                            }
                        }
                    }
                }, new ErrorConsumer()));
    }

    public final void showNoticeDialog(String configNote, String updateTime) {
        // Shown only when updateTime differs from the value stored under lastNoticeKey and the
        // activity is still running; updateTime must be non-null, since equals is called on it.
        if (!updateTime.equals(PreferenceStore.getInstance().getString(lastNoticeKey, "")) && isActivityRunning())
            TipOverlay2.getInstance()
                    .setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onLastStep() {
                            super.onLastStep();
                            // Only reaching the last step stores updateTime; closing the overlay
                            // another way leaves the stored value unchanged.
                            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), updateTime);
                        }
                    }).showMessage(this, false, Html.fromHtml(configNote), getString(R.string.txt_dismiss));
    }

    /**
     * Maps a level tag to one of five strings by comparing it against five decoded tags in turn; a
     * tag matching none returns the first string, so unknown tags always get s.
     */
    public final String pickByKey(String key, String s, String s2, String s3, String s4, String s5) {
        if (key.equals(StringDecoder.decode("", ""))) {
            return s;
        } else if (key.equals(StringDecoder.decode("", ""))) {
            return s2;
        } else if (key.equals(StringDecoder.decode("", ""))) {
            return s3;
        } else if (key.equals(StringDecoder.decode("", ""))) {
            return s4;
        } else if (key.equals(StringDecoder.decode("", ""))) {
            return s5;
        }
        return s;
    }

    /**
     * Counter values 1 to 5 each map to a fixed decoded tag; 0, negative values and values above 5
     * fall back to the current language when it starts with a decoded prefix, or to a decoded
     * default otherwise.
     */
    public final String selectLevelTag(AtomicInteger atomicInteger) {
        String currentLanguage = getCurrentLanguage();
        if (atomicInteger.get() > 0 && atomicInteger.get() <= 5) {
            if (atomicInteger.get() == 1) {
                return StringDecoder.decode("", "");
            } else if (atomicInteger.get() == 2) {
                return StringDecoder.decode("", "");
            } else if (atomicInteger.get() == 3) {
                return StringDecoder.decode("", "");
            } else if (atomicInteger.get() == 4) {
                return StringDecoder.decode("", "");
            } else {
                return StringDecoder.decode("", "");
            }
        } else {
            if (currentLanguage.startsWith(StringDecoder.decode("", ""))) {
                return currentLanguage;
            }
            return StringDecoder.decode("", "");
        }
    }

    /**
     * Builds a URI from a decoded prefix and this package name and starts it with a decoded intent
     * action; when no app can handle it, the error is logged and nothing else happens.
     */
    public final void openAppStore() {
        try {
            String url = StringDecoder.decode("", "") + getPackageName();
            Intent it = new Intent(StringDecoder.decode("", ""));
            it.setData(Uri.parse(url));
            startActivity(it);
        } catch (ActivityNotFoundException e) {
            Logger2.logError(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Startup order: the word library sync is scheduled, the feedback prompt is checked, the
        // push token is registered, config groups are requested, the expiry prompt is checked,
        // remote settings are requested and the floating button is offered.
        super.onCreate(savedInstanceState);
        BasicFragment.scheduleWordLibSync();
        maybeShowFeedback();
        App.getInstance2().registerPushToken();
        fetchConfigs();
        maybeShowVipExpiry();
        loadRemoteConfig();
        showPromoDialog();
    }

    public final void maybeShowFeedback() {
        // Logged-out users are skipped entirely, and their launches are not counted.
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            return;
        }
        // The launch count is read and incremented before any other check, so launches outside the
        // time window still count toward the threshold.
        int launchCount = PreferenceStore.getInstance().getInt(launchCountKey, 0);
        PreferenceStore.getInstance().putInt(launchCountKey, launchCount + 1);
        long birthStamp = TimeHelper.getInstance().parseTimestampMillis(App.getInstance2().getUserInfo().getBirth());
        // The window is strictly after 14 days and up to 30 days from the user's birth timestamp;
        // with a stamp at day 0, anything from 14 days plus 1 ms through exactly 30 days
        // qualifies.
        if (TimeHelper.getInstance().getServerTimeMillis() <= birthStamp + 14L * 24 * 60 * 60 * 1000 || TimeHelper.getInstance().getServerTimeMillis() > birthStamp + 30L * 24 * 60 * 60 * 1000) {
            return;
        }
        // Shown at most once: the flag is set before the overlay opens, so closing it without
        // choosing still suppresses it for good.
        if (PreferenceStore.getInstance().getInt(feedbackShownKey, 0) > 0) {
            return;
        }
        // launchCount holds the value before this call's increment, so the first eligible call is
        // the one that reads 15, the 16th counted launch.
        if (launchCount <= 14) {
            return;
        }
        PreferenceStore.getInstance().putInt(feedbackShownKey, 1);

        TipOverlay2.getInstance()
                .setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDoneClicked() {
                        super.onDoneClicked();
                        // Done opens the feedback screen; previous opens the store page through
                        // openRating.
                        startActivity(new Intent(HomeActivity.this, FeedBack.class));
                    }

                    @Override
                    public void onPreviousClicked() {
                        super.onPreviousClicked();
                        openRating(HomeActivity.this);
                    }
                })
                .showDetailed(this, false, getString(R.string.txt_alert_feedback_header), getString(R.string.txt_feedback_body), getString(R.string.txt_open_feedback));
    }

    public final void maybeShowVipExpiry() {
        // Only users isVipUser accepts get any expiry prompt.
        if (!isVipUser()) {
            return;
        }
        // After three user dismissals the scheduled dialog is replaced by showVipExpiryWarning,
        // which has no throttle and speaks only in the last three days.
        if (PreferenceStore.getInstance().getInt(reminderCountKey, 0) >= 3) {
            showVipExpiryWarning();
            return;
        }
        // At most one scheduled prompt per 24 hours, measured in server time from the last shown
        // prompt.
        if (TimeHelper.getInstance().getServerTimeMillis() - PreferenceStore.getInstance().getLong(lastPromptTimeKey, 0) < 24L * 60 * 60 * 1000) {
            return;
        }
        // The default of -1 lets the first check ever pass; later values come from the scheduling
        // below.
        long nextPromptAt = PreferenceStore.getInstance().getLong(nextPromptTimeKey, -1);
        if (TimeHelper.getInstance().getServerTimeMillis() < nextPromptAt) {
            return;
        }
        String vipExpireTime = App.getInstance2().getUserInfo().getVipExpireTime();
        String currentTime = TimeHelper.getInstance().formatDateOnly(TimeHelper.getInstance().getServerTimeMillis());
        // Remaining time runs from today's date string, not the exact current time, to the expiry
        // string; remainingDays truncates, so 2.5 days left shows as 2.
        long remainingMillis = TimeHelper.getInstance().elapsedMillisBetweenStrings(currentTime, vipExpireTime);
        int remainingDays = (int) (remainingMillis / (24L * 60 * 60 * 1000));
        // Schedules the next reminder time; an already expired membership is prompted right away
        if (remainingMillis > 0) {
            // More than 30 days left: the next check is set to 30 days before expiry and no dialog
            // shows; for example 45 days left schedules it 15 days from now.
            if (remainingMillis > 30L * 24 * 60 * 60 * 1000) {
                long napTask = TimeHelper.getInstance().getServerTimeMillis() + remainingMillis - 30L * 24 * 60 * 60 * 1000;
                if (napTask >= TimeHelper.getInstance().getServerTimeMillis()) {
                    PreferenceStore.getInstance().putLong(nextPromptTimeKey, napTask);
                    return;
                }
                napTask = TimeHelper.getInstance().getServerTimeMillis() + remainingMillis - 15L * 24 * 60 * 60 * 1000;
                PreferenceStore.getInstance().putLong(nextPromptTimeKey, napTask);
            } else if (remainingMillis > 15L * 24 * 60 * 60 * 1000) {
                // Between 15 and 30 days left, this first value is always later than now, so the
                // next check becomes 7 days before expiry and no dialog shows; for example 20 days
                // left schedules it 13 days from now.
                long napTask = TimeHelper.getInstance().getServerTimeMillis() + remainingMillis - 15L * 24 * 60 * 60 * 1000;
                if (napTask > TimeHelper.getInstance().getServerTimeMillis()) {
                    napTask = TimeHelper.getInstance().getServerTimeMillis() + remainingMillis - 7L * 24 * 60 * 60 * 1000;
                    PreferenceStore.getInstance().putLong(nextPromptTimeKey, napTask);
                    return;
                }
            } else {
                // 15 days or less: the dialog shows now, and the next one may follow a day later.
                long napTask = TimeHelper.getInstance().getServerTimeMillis() + 1L * 24 * 60 * 60 * 1000;
                PreferenceStore.getInstance().putLong(nextPromptTimeKey, napTask);
            }
        }

        // Written before the overlay opens, so the 24-hour throttle applies even when the dialog
        // is never answered.
        PreferenceStore.getInstance().putLong(lastPromptTimeKey, TimeHelper.getInstance().getServerTimeMillis());
        TipOverlay2.getInstance()
                .setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDoneClicked() {
                        super.onDoneClicked();
                    }

                    @Override
                    public void onPreviousClicked() {
                        super.onPreviousClicked();
                        // Previous opens the points exchange screen; done only closes the overlay.
                        ExchangeScoreActivity.startFrom(HomeActivity.this);
                    }

                    @Override
                    public void onDismissed(boolean fromUser) {
                        super.onDismissed(fromUser);
                        // Only dismissals the overlay reports as coming from the user count toward
                        // the limit of three checked above.
                        if (fromUser) {
                            PreferenceStore.getInstance().putInt(getReminderCountKey(), PreferenceStore.getInstance().getInt(getReminderCountKey(), 0) + 1);
                        }
                    }
                })
                .showDetailed(this, false, String.format(getString(R.string.txt_alert_vip_expiry_header), remainingDays), getString(R.string.txt_vip_expiry_body), getString(R.string.txt_buy_score));
    }

    /**
     * Accessor used from the anonymous listener in maybeShowVipExpiry.
     */
    public static String getReminderCountKey() {
        return reminderCountKey;
    }

    /**
     * Accessor used from the anonymous listener in showPromoDialog.
     */
    public static String getPromptKey() {
        return promptKey;
    }

    /**
     * Shows a plain message only when expiry is more than 0 and at most 3 days away, measured from
     * today's date; expired memberships and longer remaining times show nothing.
     */
    public final void showVipExpiryWarning() {
        String vipExpireTime = App.getInstance2().getUserInfo().getVipExpireTime();
        String currentTime = TimeHelper.getInstance().formatDateOnly(TimeHelper.getInstance().getServerTimeMillis());
        long remainingMillis = TimeHelper.getInstance().elapsedMillisBetweenStrings(currentTime, vipExpireTime);
        int remainingDays = (int) (remainingMillis / (24L * 60 * 60 * 1000));
        if (remainingMillis <= 0) {
            return;
        }
        if (remainingMillis <= 3L * 24 * 60 * 60 * 1000) {
            TipOverlay2.getInstance().showMessage(this, false, String.format(getString(R.string.txt_alert_vip_expiry), remainingDays), getString(R.string.txt_buy_score));
        }
    }

    public static void applyAnnounceConfig(HomeActivity homeActivity, RespConfigBean item) {
        homeActivity.showConfigBanner(item);
    }

    public static void applyTipConfig(HomeActivity homeActivity, RespConfigBean item) throws JSONException {
        homeActivity.showConfigDialog(item);
    }

    // 1 if currentTime lies in [startStamp, endStamp], 0 if within 30 minutes of startStamp, else -1
    public static int compareDateWindow(String currentTime, String startStamp, String endStamp) {
        // Comparison is lexicographic on the strings, which matches time order only when all three
        // share one fixed-width format. With start S and end E, a current time between them gives
        // 1, one 20 minutes before S gives 0 and one 2 hours before S gives -1; a null start or
        // end throws.
        if (startStamp.compareTo(currentTime) <= 0 && currentTime.compareTo(endStamp) <= 0) {
            return 1;
        } else if (Math.abs(TimeHelper.getInstance().elapsedMillisBetweenStrings(currentTime, startStamp)) <= 30L * 60L * 1000) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Saves the JSON under config type 3, the type syncStudyCounters reads back; the response is
     * not inspected further, and failures go to the ErrorConsumer.
     */
    public static void submitRecord(String json, BaseActivity activity) {
        activity.addDisposable(UserApiRepository.getInstance()
                .saveUserConfig(3, json)
                .subscribe(response -> {
                    response.getCode();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Each of the three helpers starts NewHomeActivity; the extras are read by onNewIntent when
     * the intent reaches an existing home instance.
     */
    public static void launchHome(Activity activity) {
        activity.startActivity(new Intent(activity, NewHomeActivity.class));
    }

    public static void launchHomeAndFinish(Activity activity) {
        // With the finish flag set, an existing instance that gets this intent through onNewIntent
        // finishes itself.
        activity.startActivity(new Intent(activity, NewHomeActivity.class).putExtra(finishFlagExtra, true));
    }

    /**
     * The message is used by onNewIntent as the title of the tab to select.
     */
    public static void launchHomeWithMessage(Activity activity, String message) {
        activity.startActivity(new Intent(activity, NewHomeActivity.class).putExtra(messageExtra, message));
    }
}
