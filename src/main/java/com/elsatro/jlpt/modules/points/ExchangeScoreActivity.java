/*
 * Screen for spending points on VIP time and for converting remaining VIP days. onCreate inflates
 * the layout and initViews fills the labels from the cached user info and a per-day score setting,
 * then checks the points field on every edit and enables or disables exchangeButton. durationText
 * carries two tags: the plain tag is the duration code passed to exchangePoints, and the tag keyed
 * by its own id is the index last chosen in the chooser dialog. onClick sends taps to the chooser,
 * the points exchange or the day conversion; both exchanges first require login and ensureVip.
 * Each network call shows a blocking overlay and registers with addDisposable; on success it
 * refreshes user info and finishes once the success tip ends.
 */
package com.elsatro.jlpt.modules.points;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.home.adapter.HomeBinder;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;
import com.elsatro.jlpt.widget.ItemChooserDialog;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import unnamed.JlptLevels;
import unnamed.InputDialogHelper;
import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.UserRepository;
import unnamed.TipOverlay2;

/**
 * 兑换 vip 界面
 */
public class ExchangeScoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Enabled only while the current expiry and the typed points pass the checks in initViews and
     * the chooser callback.
     */
    public TextView exchangeButton;
    public TextView summaryText;
    public TextView durationText;
    public TextView expiryText;
    public TextView scoreText;
    public EditText exchangeInput;

    /**
     * Created on the first showDurationChooser call and reused after that, together with
     * chooserAdapter.
     */
    public ItemChooserDialog chooserDialog;

    public ItemChooserDialog.ItemAdapter chooserAdapter;

    /**
     * Preference key for the points-per-day value that is read in initViews and
     * confirmConvertVipDays.
     */
    public static final String scoreKey = StringDecoder.decode("", "");

    /**
     * Must run after setContentView, because every lookup here assumes the activity layout is
     * already inflated.
     */
    private void initViews() {
        summaryText = findViewById(R.id.summaryText);
        durationText = findViewById(R.id.durationText);
        durationText.setOnClickListener(this);
        // Both tags start at 0: duration code 0 for the "all" entry, and list index 0 for the
        // chooser.
        durationText.setTag(0);
        durationText.setTag(durationText.getId(), 0);
        HomeBinder.styleDifficulty(1, durationText, false);
        durationText.setText(R.string.string_activate_timeLimit);

        findViewById(R.id.backIcon).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.string_activate_title);
        findViewById(R.id.convertVipDaysButton).setOnClickListener(this);
        TextView exchangeTips = findViewById(R.id.exchangeTips);
        // parseInt throws if the stored value is not an integer, and initViews does not catch
        // that.
        int oneDayScore = Integer.parseInt(PreferenceStore.getInstance().getString(scoreKey, StringDecoder.decode("", "")));
        // The same per-day score fills three slots, the last one scaled by ten; with 20 the
        // arguments are 20, 20 and 200.
        exchangeTips.setText(String.format(getString(R.string.string_activate_tips), oneDayScore, oneDayScore, oneDayScore * 10));
        exchangeButton = findViewById(R.id.exchangeButton);
        exchangeButton.setOnClickListener(this);
        expiryText = findViewById(R.id.expiryText);
        scoreText = findViewById(R.id.scoreText);
        scoreText.setText(String.format(getString(R.string.string_your_score), App.getInstance2().getUserInfo().getScore()));
        // 用户所有 vip 过期时间
        String allRankExpireTime = App.getInstance2().getUserInfo().allRankExpireTime();
        // An expiry at or before now means no active VIP time, so the exchange button starts
        // disabled.
        if (TimeHelper.getInstance().isBeforeOrAtNow(allRankExpireTime)) {
            expiryText.setText(R.string.string_activate_hint);
            exchangeButton.setEnabled(false);
        } else {
            expiryText.setText(R.string.string_activate_tips2);
            exchangeButton.setEnabled(true);
        }

        // The summary shows the default-time text instead of the raw expiry string when that
        // expiry has already passed.
        summaryText.setText(String.format(getString(R.string.string_activate_summary), getString(R.string.string_activate_timeLimit)
                , TimeHelper.getInstance().isBeforeOrAtNow(allRankExpireTime) ?
                getString(R.string.string_activate_time_default) : allRankExpireTime));

        exchangeInput = findViewById(R.id.exchangeInput);
        exchangeInput.setHint(String.format(getString(R.string.string_activate_hint2), oneDayScore));
        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher and are
        // left empty.
        exchangeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String scoreInput = s.toString().trim();
                // Clearing the field changes nothing, so the button keeps whatever state it had
                // before.
                if (!TextUtils.isEmpty(scoreInput)) {
                    try {
                        int inputScore = Integer.parseInt(scoreInput);
                        // Compared against the cached user score; with a score of 150, typing 200
                        // disables the button and shows the not-enough message.
                        if (inputScore > App.getInstance2().getUserInfo().getScore()) {
                            ToastManager.getInstance().show(getString(R.string.not_enough_score));
                            expiryText.setText(R.string.not_enough_score);
                            exchangeButton.setEnabled(false);
                            return;
                        }
                        // Input must be positive and a multiple of a second preference value; with
                        // that value at 20, typing 30 leaves remainder 10 and is rejected, while
                        // 40 passes.
                        if (inputScore <= 0 || (inputScore % Integer.parseInt(PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))) != 0)) {
                            // The same preference string is inserted into both the toast and the
                            // inline message, so the user sees the required step.
                            ToastManager.getInstance().show(String.format(getString(R.string.line_message241113), PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                            expiryText.setText(String.format(getString(R.string.line_message241113), PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                            exchangeButton.setEnabled(false);
                            return;
                        }else {
                            // Passing both checks clears the inline message and re-enables the
                            // button.
                            exchangeButton.setEnabled(true);
                            expiryText.setText("");
                        }
                    } catch (Exception e) {
                        Logger2.logError(e);
                        ToastManager.getInstance().show(getString(R.string.score_exchange_tips));
                    }
                }
            }
        });
    }

    /**
     * Opens this screen without extras, because all state is read from App and PreferenceStore in
     * initViews.
     */
    public static void startFrom(Activity activity) {
        activity.startActivity(new Intent(activity, ExchangeScoreActivity.class));
    }

    /**
     * 积分兑换 vip
     */
    public final void exchangePoints(int score, int duration) {
        TipOverlay.getInstance().showMessage(ExchangeScoreActivity.this, false, getString(R.string.processing));
        addDisposable(UserRepository.getInstance().exchangeScore(score, duration).subscribe
                (new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                TipOverlay.getInstance().removeImmediately();
                if (response.getCode() == 0) {
                    // User info is refreshed before the success tip, so other screens see the new
                    // VIP time after this one finishes.
                    UserInfoSyncUtils.getInstance().refreshUserInfo(true);      // 刷新用户信息
                    // finish runs only when the tip reaches its last step, not right after the
                    // request.
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                @Override
                                public void onLastStep() {
                                    finish();
                                }
                            }
                    ).showMessage(ExchangeScoreActivity.this, false, getString(R.string.vip_purchased_successfully), getString(R.string.you_are_vip));
                } else {
                    ToastManager.getInstance().show(response.getMsg());
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable e) {
                // The base ErrorConsumer handles the error first; the overlay is removed
                // afterwards.
                super.onError(e);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    /**
     * 积分兑换天数
     */
    public final void exchangeVip() {
        TipOverlay.getInstance().showMessage(ExchangeScoreActivity.this, false, getString(R.string.string_exchanging));
        addDisposable(UserRepository.getInstance().convertVipDays().subscribe
                (new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        TipOverlay.getInstance().removeImmediately();
                        if (baseResponse.getCode() == 0) {
                            UserInfoSyncUtils.getInstance().refreshUserInfo(true);      // 刷新用户信息
                            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                        @Override
                                        public void onLastStep() {
                                            finish();
                                        }
                                    }
                            ).showMessage(ExchangeScoreActivity.this, false, getString(R.string.convert_success), getString(R.string.convert_success_message));
                        } else {
                            ToastManager.getInstance().show(baseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }


    /**
     * 选择vip持续时间
     */
    public final void showDurationChooser(int selectedValue) {
        // The list is read from resources on every call, but the adapter and the callback keep the
        // list captured on the first call, because both are built only once.
        List<String> targetList = Arrays.asList(getResources().getStringArray(JlptLevels.timeLimitArrayRes()));
        if (chooserDialog == null) {
            chooserDialog = new ItemChooserDialog(this);
            chooserAdapter = new ItemChooserDialog.ItemAdapter(targetList, null,
                    getResources().getColor(com.bytedance.gromore.R.color.colorAccent),
                    getResources().getColor(R.color.text_primary));
            chooserDialog.setup(0, getString(R.string.string_activate_choose_title),
                    getString(R.string.string_activate_reset_items), getString(R.string.string_network_rank),
                    0,
                    null, new ItemChooserDialog.Callback() {
                        @Override
                        public void onConfirm(int index) {
                            // Storing the index under the keyed tag lets the next chooser opening
                            // preselect this entry.
                            durationText.setTag(durationText.getId(), index);
                            String vipExpiredTime;
                            // Entries are matched by their displayed text. The "all" entry
                            // restores the initial state: duration code 0, style 1 and the
                            // all-levels expiry.
                            if (targetList.get(index).equals(getString(R.string.port_group_all))) {
                                durationText.setTag(0);
                                HomeBinder.styleDifficulty(1, durationText, false);
                                durationText.setText(targetList.get(index));
                                vipExpiredTime = App.getInstance2().getUserInfo().allRankExpireTime();
                            } else {
                                if (targetList.get(index).equals(getString(R.string.port_group_n1))) {
                                    // The three named group entries store fixed codes 100, 99 and
                                    // 98, and look up the expiry with the same code.
                                    durationText.setTag(100);
                                    vipExpiredTime = App.getInstance2().getUserInfo().getRankVipExpireTime(100);
                                }else if (targetList.get(index).equals(getString(R.string.port_group_n2))) {
                                    durationText.setTag(99);
                                    vipExpiredTime = App.getInstance2().getUserInfo().getRankVipExpireTime(99);
                                } else if (targetList.get(index).equals(getString(R.string.port_group_n3))) {
                                    durationText.setTag(98);
                                    vipExpiredTime = App.getInstance2().getUserInfo().getRankVipExpireTime(98);
                                } else {
                                    if (targetList.get(index).equals(getString(R.string.string_activate_forever))) {
                                        durationText.setTag(-1);
                                        vipExpiredTime = App.getInstance2().getUserInfo().getRankVipExpireTime(-1);
                                    } else {
                                        // Any other entry drops its first character and parses the
                                        // rest; an entry such as "+30" yields code 30. An entry
                                        // whose remainder is not numeric throws here.
                                        int duration = Integer.parseInt(targetList.get(index).substring(1));
                                        durationText.setTag(duration);
                                        vipExpiredTime = App.getInstance2().getUserInfo().getRankVipExpireTime(duration);
                                    }
                                }
                                // For every entry except "all", the style is taken from the code
                                // just stored in the plain tag.
                                HomeBinder.styleDifficulty((int) durationText.getTag(), durationText, false);
                            }

                            summaryText.setText(String.format(getString(R.string.exchange_line2), targetList.get(index),
                                                                TimeHelper.getInstance().isBeforeOrAtNow(vipExpiredTime) ?
                                                                        getString(R.string.exchange_time_default) : vipExpiredTime));

                            // Same enable rule as initViews, but applied to the expiry of the
                            // chosen entry.
                            if (TimeHelper.getInstance().isBeforeOrAtNow(vipExpiredTime)) {
                                expiryText.setText(R.string.string_activate_hint);
                                exchangeButton.setEnabled(false);
                            } else {
                                expiryText.setText(R.string.string_activate_tips2);
                                exchangeButton.setEnabled(true);
                            }
                        }

                        @Override
                        public void onItemClick(int index) {
                            // A tap only moves the highlight; the tags and labels change only in
                            // onConfirm.
                            chooserAdapter.selectPosition(index);
                        }

                        @Override
                        public void onCancel() { }
                    }, chooserAdapter);
        }
        // selectedValue is the index kept in the keyed tag, so the dialog reopens on the last
        // confirmed entry.
        chooserAdapter.setSelectedItem(targetList.get(selectedValue));
        chooserDialog.show();
    }

    // 积分兑换天数
    public final void confirmConvertVipDays() {
        // Cost per day, taken from the same preference as the tips in initViews.
        final int scoreCost = Integer.parseInt(PreferenceStore.getInstance().getString(scoreKey, StringDecoder.decode("", "")));
        int vipDays = 0;
        // Counts whole days left on each future expiry after holding back one day. Integer
        // division truncates, so an expiry 3.5 days ahead adds 2, and one only 0.5 days ahead
        // gives -0.5 days, which truncates to 0 and adds nothing.
        for (String vipExpireTime : App.getInstance2().getUserInfo().getVipExpireTimes()) {
            long exTime = TimeHelper.getInstance().parseTimestampMillis(vipExpireTime);
            if (exTime > TimeHelper.getInstance().getServerTimeMillis()) {
                vipDays += (int) ((exTime - (TimeHelper.getInstance().getServerTimeMillis() + 86400000L)) / (86400000L));
            }
        }
        // The dialog appears only when at least one whole day can be converted. With cost 20 and 2
        // days, the message shows 20, 2 and 40.
        if (vipDays > 0) {
            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                @Override
                public void onDoneClicked() {
                    super.onDoneClicked();
                }

                // The previous-step callback leads on to the input dialog; exchangeVip runs only
                // when that dialog's Runnable is invoked.
                @Override
                public void onPreviousClicked() {
                    super.onPreviousClicked();
                    InputDialogHelper.show(ExchangeScoreActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            exchangeVip();
                        }
                    }, getString(R.string.input_convert_days_tips));
                }
            })
            .showDetailedWithBackground(
                            this, false,
                            String.format(getString(R.string.convert_days_tips4), scoreCost, vipDays, vipDays * scoreCost),
                            getString(R.string.string_cancel),
                            getString(R.string.convert_days_convert),
                            R.drawable.ic_gift_white_24dp);
        } else {
            ToastManager.getInstance().show(getString(R.string.no_days_for_convert));
        }
    }

    /**
     * Dispatches by view id; both exchange branches check login first and then ensureVip, and
     * either check can stop the tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:         // 关闭
                onBackPressed();
                break;

            case R.id.durationText:     // 时长
                // Passes the index from the keyed tag, not the duration code from the plain tag.
                showDurationChooser((int) v.getTag(v.getId()));
                break;

            case R.id.convertVipDaysButton:     // 积分兑换天数
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (!ensureVip()) {
                    return;
                }
                // Catches a non-numeric per-day score or a failing date parse inside
                // confirmConvertVipDays, so the error is logged instead of crashing.
                try {
                    confirmConvertVipDays();
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                break;


            case R.id.exchangeButton:           // 兑换
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (!ensureVip()) {
                    return;
                }
                try {
                    String inputString = exchangeInput.getText().toString().trim();
                    // The button can be enabled while the field is empty, for example right after
                    // the duration is confirmed; parseInt then throws, and the catch shows the
                    // invalid-input toast.
                    int points = Integer.parseInt(inputString);
                    // The duration code comes from the plain tag, which is set in initViews or in
                    // the chooser's onConfirm.
                    int duration = (int) durationText.getTag();
                    exchangePoints(points, duration);
                } catch (Exception e) {
                    Logger2.logError(e);
                    ToastManager.getInstance().show(getString(R.string.exchange_input_invalid));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, because initViews looks up its views in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_score);
        initViews();
    }



}
