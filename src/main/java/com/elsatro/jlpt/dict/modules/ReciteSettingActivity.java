/*
 * Shows and edits recitation settings for a word-study screen. Each on/off row reads its current
 * state, shows the matching label, and stores the opposite state when tapped. The mode, order and
 * session rows pick a position from a label array through an ActionSheet and store the matching
 * value. Static getters and setters expose the same preferences to other code, and the day offset
 * is cached in a static field. refreshSettings fills the pickers from preferences and loads study
 * statistics on an IO thread, then updateStatistics formats them on the main thread. A chosen
 * recite count is sent to the server through uploadUserProfile and is kept locally only after a
 * successful response.
 */
package com.elsatro.jlpt.dict.modules;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseTTSActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.req.ReqUserRegisterBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.dict.data.ReciteStateUtils;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.widget.ItemChooserDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.DecimalFormatter;
import unnamed.ErrorConsumer;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.UserRepository;

public class ReciteSettingActivity extends BaseTTSActivity implements View.OnClickListener {

    /**
     * Preference keys used by the static accessors, the toggle handlers and initViews to read and
     * write settings through PreferenceStore.
     */
    public static final String KEY_DAY_OFFSET = StringDecoder.decode("", "");
    public static final String KEY_RECITE_MODE = StringDecoder.decode("", "");
    public static final String KEY_ORDER_MODE = StringDecoder.decode("", "");
    public static final String KEY_DAILY_COUNT = StringDecoder.decode("", "");
    public static final String KEY_ALT_DAY = StringDecoder.decode("", "");
    public static final String KEY_SESSION_FLAG = StringDecoder.decode("", "");
    public static final String KEY_SESSION_COUNT = StringDecoder.decode("", "");
    public static final String KEY_REMIND_ENABLED = StringDecoder.decode("", "");
    public static final String KEY_GLANCE_ENABLED = StringDecoder.decode("", "");
    public static final String KEY_HINT_ENABLED = StringDecoder.decode("", "");
    public static final String KEY_LIMIT = StringDecoder.decode("", "");
    public static final String KEY_CHARS = StringDecoder.decode("", "");

    // -1 means the value has not been read from the preferences yet
    public static int cachedDayOffset = -1;
    /**
     * The label arrays are loaded once, when the class is initialised, so App.getInstance2() must
     * already return the application instance by then. refreshSettings uses stored values directly
     * as indices into these arrays, so stored values must stay within their lengths.
     */
    public static final String[] sessionCountLabels = App.getInstance2().getResources().getStringArray(R.array.session_counts);
    public static final String[] modeLabels = App.getInstance2().getResources().getStringArray(R.array.recite_modes);
    public static final String[] orderLabels = App.getInstance2().getResources().getStringArray(R.array.recite_modes);

    /**
     * Position-to-value tables for the ActionSheet pickers. Each one maps position n to n, which
     * is why refreshSettings can use a stored value straight as an index into the matching label
     * array.
     */
    public static final int[] modeValues = {0, 1, 2};
    public static final int[] orderValues = {0, 1, 2};
    public static final int[] sessionCountValues = {0, 1, 2, 3, 4};

    /**
     * All of these are bound in initViews. reciteCountView and dailyCountView also carry an
     * Integer tag holding the count they display, and the chooser dialogs read that tag back to
     * preselect an item.
     */
    public TextView planButton, statsCountView, glanceFlagView, pinyinView, hintView, glanceView,
            orderView, modeView, remindView, tipView, rateView, sessionCountView, planCountView,
            reciteCountView, dailyCountView;

    public static String[] getSessionCountLabels() {
        return sessionCountLabels;
    }

    public static String[] getModeLabels() {
        return modeLabels;
    }

    public static String[] getOrderLabels() {
        return orderLabels;
    }

    /**
     * Returns the stored recite mode, or 0 when none is stored. refreshSettings uses it as an
     * index into modeLabels.
     */
    public static int getReciteMode() {
        return PreferenceStore.getInstance().getInt(KEY_RECITE_MODE, 0);
    }

    // The day offset is stored in hours and shifts the start of the day backwards
    public static String getDayStartString() {
        // Example: an offset of 4 becomes -14,400,000 ms, which is handed to TimeHelper for
        // formatting.
        return TimeHelper.getInstance().formatAfterMillis(getDayOffsetHours() * -3600000L);
    }

    public static String formatDayStart(int n) {
        // Uses the same negated millisecond offset as getDayStartString, combined with the day
        // count n.
        return TimeHelper.getInstance().formatDaysFromNowOffset(n, getDayOffsetHours() * -3600000L);
    }

    public static int getDayOffsetHours() {
        // Reads the preference only on first use. Later calls return the static cache, which
        // saveSessionCount keeps in step with the stored value.
        if (cachedDayOffset == -1) {
            cachedDayOffset = PreferenceStore.getInstance().getInt(KEY_DAY_OFFSET, 0);
        }
        return cachedDayOffset;
    }

    public static int getOrderMode() {
        return PreferenceStore.getInstance().getInt(KEY_ORDER_MODE, 0);
    }

    /**
     * Looks up every view and registers this activity as the click listener. Each toggle row takes
     * its label from the current stored state, so the screen opens in sync with the preferences.
     */
    private void initViews() {
        planButton = findViewById(R.id.plan_button);
        planButton.setOnClickListener(this);
        planButton.setText(R.string.recite_plan);
        TextStyler.applyAutoSize(planButton, 8, 14, 1, 2);

        statsCountView = findViewById(R.id.stats_count);
        glanceFlagView = findViewById(R.id.glance_flag_status);
        pinyinView = findViewById(R.id.pinyin_status);
        hintView = findViewById(R.id.tips_status);
        glanceView = findViewById(R.id.glance_status);
        orderView = findViewById(R.id.recite_order);
        orderView.setOnClickListener(this);
        modeView = findViewById(R.id.recite_mode);
        modeView.setOnClickListener(this);
        remindView = findViewById(R.id.remind_status);
        // isRemindOn reads KEY_HINT_ENABLED with a default of false, so the reminder row shows the
        // off label until it has been switched on.
        if (isRemindOn()) {
            remindView.setText(R.string.notification_on_tip);
        } else {
            remindView.setText(R.string.notification_off_tip);
        }

        if (SettingActivity.isOptionREnabled()) {
            pinyinView.setText(R.string.study_on_tip);
        } else {
            pinyinView.setText(R.string.study_off_tip);
        }

        // isHintOn defaults to true, so the tips row shows the on label when nothing is stored.
        if (isHintOn()) {
            hintView.setText(R.string.study_on_tip);
        } else {
            hintView.setText(R.string.study_off_tip);
        }

        if (ReciteStateUtils.INSTANCE.isEnabled()) {
            glanceView.setText(R.string.study_on_tip);
        } else {
            glanceView.setText(R.string.study_off_tip);
        }

        if (isGlanceFlagOn()) {
            glanceFlagView.setText(R.string.glance_flag_status_on);
        } else {
            glanceFlagView.setText(R.string.glance_flag_status_off);
        }

        tipView = findViewById(R.id.tv_recite_tips);
        findViewById(R.id.pinyin_layout).setOnClickListener(this);
        findViewById(R.id.tips_layout).setOnClickListener(this);
        findViewById(R.id.recite_glance_layout).setOnClickListener(this);
        findViewById(R.id.glance_flag_status_layout).setOnClickListener(this);
        findViewById(R.id.recite_reminder_layout).setOnClickListener(this);
        findViewById(R.id.recite_type_layout).setOnClickListener(this);
        rateView = findViewById(R.id.tx_rate);

        sessionCountView = findViewById(R.id.recite_mode2);
        planCountView = findViewById(R.id.recite_mode2_desc);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView reportTV = findViewById(R.id.tv_study_report);
        reportTV.setText(R.string.study_report);

        reciteCountView = findViewById(R.id.recite_mode1);
        dailyCountView = findViewById(R.id.recite_mode1_desc);
        // The tag holds the same number as the text so showDailyCountDialog can preselect it. The
        // default is 10 when nothing is stored.
        dailyCountView.setTag(PreferenceStore.getInstance().getInt(KEY_DAILY_COUNT, 10));
        dailyCountView.setText(String.format(getString(R.string.prefs_number), PreferenceStore.getInstance().getInt(KEY_DAILY_COUNT, 10)));
        findViewById(R.id.layout_study_mode).setOnClickListener(this);
        findViewById(R.id.layout_study_count).setOnClickListener(this);
        sessionCountView.setOnClickListener(this);
        findViewById(R.id.tv_study_report_top).setOnClickListener(this);
    }

    public static boolean isGlanceFlagOn() {
        return PreferenceStore.getInstance().getBoolean(KEY_GLANCE_ENABLED, false);
    }

    /**
     * Reads the boolean under KEY_HINT_ENABLED with a default of false. The reminder toggle in
     * onClick writes this same key, so the next read sees the new state.
     */
    public static boolean isRemindOn() {
        return PreferenceStore.getInstance().getBoolean(KEY_HINT_ENABLED, false);
    }

    /**
     * Reads KEY_REMIND_ENABLED with a default of true. saveHintOn writes the same key, so the tips
     * toggle stays in step with this getter.
     */
    public static boolean isHintOn() {
        return PreferenceStore.getInstance().getBoolean(KEY_REMIND_ENABLED, true);
    }

    public static void saveReciteMode(int n) {
        PreferenceStore.getInstance().putInt(KEY_RECITE_MODE, n);
    }

    /**
     * Stores n under KEY_DAY_OFFSET and updates cachedDayOffset, so getDayOffsetHours,
     * getDayStartString and refreshSettings see the new value without rereading preferences. The
     * session picker passes sessionCountValues[n], so the stored value equals the picked position.
     */
    public static void saveSessionCount(int n) {
        cachedDayOffset = n;
        PreferenceStore.getInstance().putInt(KEY_DAY_OFFSET, n);
    }

    public static void saveOrderMode(int n) {
        PreferenceStore.getInstance().putInt(KEY_ORDER_MODE, n);
    }

    public static void saveHintOn(boolean z) {
        PreferenceStore.getInstance().putBoolean(KEY_REMIND_ENABLED, z);
    }

    /**
     * Called from onCreate, after a successful return from the plan screen, and after a rank-sum
     * upload succeeds.
     */
    public final void refreshSettings() {
        PreferenceStore sharedPrefs = PreferenceStore.getInstance();

        // Returns before touching any view when the preference store is not ready, which leaves
        // the previous labels and statistics in place.
        if (!sharedPrefs.isReady()) return;

        sessionCountView.setText(sessionCountLabels[getDayOffsetHours()]);
        modeView.setText(modeLabels[getReciteMode()]);
        orderView.setText(orderLabels[getOrderMode()]);
        // This count is read with a default of 20. It is carried into the background chain and
        // becomes the appended last element.
        final int n2 = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 20);
        // The loaded statistics get the daily count appended as last element
        this.addDisposable(Flowable.just(n2)
                .map((Function<Integer, int[]>) integer -> {
                    // Runs on an IO thread because of subscribeOn, so the database query stays off
                    // the main thread.
                    final int[] g2 = DatabaseUtils.getInstance().getReciteStats(-1, false);
                    final int[] array = new int[g2.length + 1];
                    // Copies the stats and places the count after them. For example, stats
                    // {a,b,c,d,e} with a count of 20 give {a,b,c,d,e,20}.
                    System.arraycopy(g2, 0, array, 0, g2.length);
                    array[g2.length] = integer;
                    return array;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(values -> {
                    // The result arrives on the main thread. It is dropped if the activity is no
                    // longer running, so the views of a closing screen are not touched.
                    if (isActivityRunning()) {
                        updateStatistics(values);
                    }
                }, new ErrorConsumer()));
    }

    /**
     * Passes null as the rank sum, so only the recite count is placed in the request.
     */
    public final void uploadReciteCount(int n) {
        uploadUserProfile(null, n);
    }

    /**
     * Reads positions 1, 3 and 4 from the stats and the appended count from the end. The stats
     * part therefore needs at least five entries for total to come from the database rather than
     * from the count.
     */
    public final void updateStatistics(int[] array) {
        final int learned = array[1];
        final int done = array[3];
        final int total = array[4];
        final int daily = array[array.length - 1];
        // Divides the remaining items by six times the daily count, using integer division. For
        // example, total 1000, done 400 and daily 20 give 600 / 120 = 5.
        int n6 = (total - done) / (daily * 6);
        // The tag stores the count so showReciteCountDialog can preselect it.
        reciteCountView.setTag(daily);
        reciteCountView.setText(String.format(getString(R.string.prefs_number), daily));
        statsCountView.setText(String.format(getString(R.string.prefs_number), learned));
        planCountView.setText(String.format(getString(R.string.prefs_number), n6));
        // The ratio is computed in float so integer division does not truncate it. For example,
        // 400 / 1000 gives 0.4 before formatting.
        rateView.setText(DecimalFormatter.getInstance().format(done * 1.0f / total));
    }

    /**
     * Offers the fixed count choices and sends the confirmed one to the server. The view and the
     * stored count are updated only once the upload succeeds.
     */
    public final void showReciteCountDialog() {
        final ItemChooserDialog dialog = new ItemChooserDialog(this);
        final List<String> labels = new ArrayList<String>(Arrays.asList(this.getResources().getStringArray(R.array.recite_count_choices)));
        final ItemChooserDialog.ItemAdapter adapter = new ItemChooserDialog.ItemAdapter(labels, null, getResources().getColor(com.bytedance.gromore.R.color.colorAccent), getResources().getColor(R.color.gray_level_2));
        dialog.setup(0, getString(R.string.recite_count_choice_tip), getString(R.string.ok), getString(R.string.cancel), 0, null, new ItemChooserDialog.Callback() {
            @Override
            public void onConfirm(final int n) {
                // The labels are numeric strings. Integer.valueOf turns the chosen label into the
                // count, which is unboxed for the int parameter.
                uploadReciteCount(Integer.valueOf(labels.get(n)));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onItemClick(final int n) {
                adapter.selectPosition(n);
            }
        }, adapter);
        // Preselects the item that matches the count currently shown. The tag must already have
        // been set, either by updateStatistics or by a successful upload.
        adapter.setSelectedItem(reciteCountView.getTag().toString());
        dialog.show();
    }

    /**
     * Uses the same choices as showReciteCountDialog, but the choice is kept only locally.
     * Confirming updates the label, the tag and a preference in one step, with no network call.
     */
    public final void showDailyCountDialog() {
        final ItemChooserDialog dialog = new ItemChooserDialog(this);
        final List<String> labels = new ArrayList<String>(Arrays.asList(this.getResources().getStringArray(R.array.recite_count_choices)));
        final ItemChooserDialog.ItemAdapter adapter = new ItemChooserDialog.ItemAdapter(labels, null, getResources().getColor(com.bytedance.gromore.R.color.colorAccent), getResources().getColor(R.color.gray_level_2));
        dialog.setup(0, getString(R.string.new_word_daily), getString(R.string.ok), getString(R.string.cancel), 0, null, new ItemChooserDialog.Callback() {
            @Override
            public void onConfirm(final int n) {
                int parseInt = Integer.parseInt(labels.get(n));
                dailyCountView.setText(String.format(getString(R.string.prefs_number), parseInt));
                // The tag is updated together with the text, so reopening the dialog preselects
                // the new value.
                dailyCountView.setTag(parseInt);
                PreferenceStore.getInstance().putInt(StringDecoder.decode("", ""), parseInt);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onItemClick(final int n) {
                adapter.selectPosition(n);
            }
        }, adapter);
        adapter.setSelectedItem(dailyCountView.getTag().toString());
        dialog.show();
    }

    /**
     * Builds an update request from the current user's id and gender, plus the optional rank sum s
     * and recite count n. An empty s or a non-positive n leaves that field unset, so a caller can
     * update either one.
     */
    public final void uploadUserProfile(final String s, final int n) {
        final ReqUserRegisterBean reqUserRegisterBean = new ReqUserRegisterBean();
        reqUserRegisterBean.setUserId(App.getInstance2().getUserInfo().getUserId());
        reqUserRegisterBean.setGender(App.getInstance2().getUserInfo().getGender());
        if (!TextUtils.isEmpty(s)) {
            reqUserRegisterBean.setRankSum(s);
        }
        if (n > 0) {
            reqUserRegisterBean.setReciteCount(n);
        }
        this.addDisposable(UserRepository.getInstance().updateUser(reqUserRegisterBean).subscribe(new Consumer<BaseResponse<RespUserBean>>() {
            @Override
            public void accept(final BaseResponse<RespUserBean> baseResponse) {
                // The loading overlay is removed first, before the response code is checked.
                TipOverlay.getInstance().removeImmediately();
                // Any nonzero code ends here without touching local data. Code 106 shows the
                // register prompt; any other code shows the server's message.
                if (baseResponse.getCode() != 0) {
                    if (baseResponse.getCode() == 106) {
                        showRegisterPrompt();
                        return;
                    } else {
                        ToastManager.getInstance().showMessage(baseResponse.getMsg());
                        return;
                    }
                }
                // Local state changes only while the activity is running, so a reply that arrives
                // after the screen closes does not update the user, the views or the preferences.
                if (ReciteSettingActivity.this.isActivityRunning()) {
                    if (!TextUtils.isEmpty(s)) {
                        // The new rank sum is set on the in-memory user before refreshSettings
                        // reloads the screen.
                        App.getInstance2().getUserInfo().setRankSum(s);
                        refreshSettings();
                    }
                    if (n > 0) {
                        reciteCountView.setTag(n);
                        reciteCountView.setText(String.format(getString(R.string.prefs_number), n));
                        App.getInstance2().getUserInfo().setReciteCount(n);
                        PreferenceStore.getInstance().putInt(StringDecoder.decode("", ""), n);
                    }
                    // The user is then replaced by the server's copy from the response data and
                    // persisted through saveUser.
                    App.getInstance2().saveUser(new UserBean((RespUserBean) baseResponse.getData()));
                    ToastManager.getInstance().showTipRes(R.string.msg_upload_data);
                    // RESULT_OK tells the screen that started this one that the profile changed.
                    setResult(RESULT_OK);
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(final Throwable t) {
                // The base error handling runs first. Then the overlay is cleared and the
                // throwable's message is shown, as in the nonzero-code branch.
                super.accept(t);
                TipOverlay.getInstance().removeImmediately();
                ToastManager.getInstance().showMessage(t.getMessage());
            }
        }));
    }

    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // 2200 is the request code passed to RecitePlanActivity.start, so only a successful return
        // from the plan screen triggers a reload.
        if (n2 == RESULT_OK && n == 2200) {
            refreshSettings();
        }
    }

    @Override
    public void onClick(final View view) {
        // The toggle cases share one pattern: read the current state, show the label for the
        // opposite state, confirm with a toast, then store the negated value. For example, a row
        // that is off shows its on label and stores true.
        switch (view.getId()) {
            case R.id.recite_reminder_layout: {
                final boolean remindOn = isRemindOn();
                if (!remindOn) {
                    remindView.setText(R.string.notification_on_tip);
                } else {
                    remindView.setText(R.string.notification_off_tip);
                }
                ToastManager.getInstance().showTip(getString(R.string.setting_take_effect));
                // Writes the key that isRemindOn reads, so the next tap sees the new state.
                PreferenceStore.getInstance().putBoolean(KEY_HINT_ENABLED, !remindOn);
                break;
            }
            case R.id.recite_type_layout: {
                ReciteTypeActivity.start(this);
                break;
            }
            case R.id.glance_flag_status_layout: {
                final boolean glanceFlagOn = isGlanceFlagOn();
                if (!glanceFlagOn) {
                    glanceFlagView.setText(R.string.glance_flag_status_on);
                } else {
                    glanceFlagView.setText(R.string.glance_flag_status_off);
                }
                ToastManager.getInstance().showTip(getString(R.string.setting_take_effect));
                PreferenceStore.getInstance().putBoolean(KEY_GLANCE_ENABLED, !glanceFlagOn);
                break;
            }
            case R.id.tips_layout: {
                final boolean hintOn2 = isHintOn();
                if (!hintOn2) {
                    hintView.setText(R.string.study_on_tip);
                } else {
                    hintView.setText(R.string.study_off_tip);
                }
                ToastManager.getInstance().showTip(getString(R.string.setting_take_effect));
                saveHintOn(!hintOn2);
                break;
            }
            case R.id.pinyin_layout: {
                final boolean optionREnabled = SettingActivity.isOptionREnabled();
                if (!optionREnabled) {
                    pinyinView.setText(R.string.study_on_tip);
                } else {
                    pinyinView.setText(R.string.study_off_tip);
                }
                ToastManager.getInstance().showTip(getString(R.string.setting_take_effect));
                // The pinyin row's state is kept through SettingActivity rather than through this
                // class's keys.
                SettingActivity.setOptionR(!optionREnabled);
                break;
            }
            case R.id.recite_glance_layout: {
                final ReciteStateUtils instance = ReciteStateUtils.INSTANCE;
                final boolean enabled = instance.isEnabled();
                if (!enabled) {
                    glanceView.setText(R.string.study_on_tip);
                } else {
                    glanceView.setText(R.string.study_off_tip);
                }
                ToastManager.getInstance().showTip(getString(R.string.setting_take_effect));
                // The glance row's state is kept in ReciteStateUtils rather than in
                // PreferenceStore.
                instance.setEnabled(!enabled);
                break;
            }
            case R.id.iv_back: {
                this.onBackPressed();
                break;
            }
            case R.id.plan_button: {
                RecitePlanActivity.start(this, 2200);
                break;
            }
            case R.id.recite_mode2: {
                ActionSheet.getInstance().create(this, true, sessionCountLabels, 1).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onOptionSelected(final int n) {
                        // The position is converted to a value through sessionCountValues and
                        // saved through saveSessionCount, which also updates the cached offset.
                        saveSessionCount(sessionCountValues[n]);
                        sessionCountView.setText(ReciteSettingActivity.getSessionCountLabels()[n]);
                        // The sheet is dismissed explicitly after a choice; the onDismiss callback
                        // does nothing.
                        ActionSheet.getInstance().dismiss();
                    }
                }).setStyle(514).showAt(view, 80, 8388613);
                break;
            }
            case R.id.recite_mode: {
                ActionSheet.getInstance().create(this, true, modeLabels, 1).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onOptionSelected(final int n) {
                        // Saves the chosen value, then speaks a fixed text through speakWordText
                        // from the base TTS activity, before the label is updated.
                        saveReciteMode(modeValues[n]);
                        speakWordText(StringDecoder.decode("", ""));
                        modeView.setText(ReciteSettingActivity.getModeLabels()[n]);
                        ActionSheet.getInstance().dismiss();
                    }
                }).setStyle(514).showAt(view, 80, 8388613);
                break;
            }
            case R.id.recite_order: {
                ActionSheet.getInstance().create(this, true, orderLabels, 1).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onOptionSelected(final int n) {
                        saveOrderMode(orderValues[n]);
                        // Saves the chosen order, then speaks a fixed text through
                        // speakSentenceText.
                        speakSentenceText(StringDecoder.decode("", ""));
                        orderView.setText(ReciteSettingActivity.getOrderLabels()[n]);
                        ActionSheet.getInstance().dismiss();
                    }
                }).setStyle(514).showAt(view, 80, 8388613);
                break;
            }
            case R.id.layout_study_mode: {
                this.showReciteCountDialog();
                break;
            }
            case R.id.layout_study_count: {
                this.showDailyCountDialog();
                break;
            }
            case R.id.tv_study_report_top: {
                WordReciteGlanceActivity.Companion.start(this);
                break;
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // The layout must be set before initViews looks up views, and initViews must bind them
        // before refreshSettings writes to them.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_recite_setting);
        this.initViews();
        this.refreshSettings();
    }
}
