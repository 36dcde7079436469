/*
 * Shows and edits listening-playback settings. On create it reads each current value from the
 * shared PlaybackController into text views, radio groups, a check box and a seek bar, and then
 * writes each user change straight back to the controller. In initViews every radio group and the
 * check box gets its starting state before its listener is attached, so the loading itself writes
 * nothing back. Plus and minus image buttons change numeric values by parsing the text shown on
 * screen. Three pop-up lists pick preset values, and picking one requires login. A seek bar sets a
 * sleep-timer deadline in minutes, and refreshTimer reposts itself each second to redraw the time
 * left.
 */
package com.elsatro.jlpt.modules.exam.listen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.noise.NoiseSettingActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.speed.PlaybackController;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.ActionSheet;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.ToastManager;
import unnamed.TipOverlay2;

/**
 * The activity is the single listener for clicks, the check box, every radio group and the seek
 * bar, so each handler branches on the id of the view or group that fired.
 */
public class ListeningSetting extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Holds the controller's speed ratio as formatted text, and the speed step buttons read it
     * back with Float.parseFloat, so it must always hold a parseable number.
     */
    public TextView speedValue;
    /**
     * Shows getSpeedValue as a plain integer, and the count step buttons read it back with
     * Integer.parseInt.
     */
    public TextView countValue;
    /**
     * Shows the pause in whole seconds, derived from getPauseMs by integer division, so 2500 ms is
     * shown as 2.
     */
    public TextView pauseValue;
    /**
     * Shows the pause ratio as text that the ratio step buttons parse back as a float.
     */
    public TextView ratioValue;
    public RadioGroup speedGroup;
    public RadioGroup countGroup;
    /**
     * Its tag holds the index of the selected entry in DELAY_MS_VALUES, which the pop-up compares
     * against so that picking the same entry again does nothing.
     */
    public TextView countLabel;
    /**
     * Its tag holds the index of the selected entry in SMALL_STEP_VALUES, and the pop-up uses it
     * the same way as countLabel's tag.
     */
    public TextView pauseLabel;
    /**
     * Its tag holds the index of the selected entry in RATIO_VALUES.
     */
    public TextView ratioLabel;
    /**
     * Besides showing the time left, it is the view on which the one-second countdown task is
     * posted and cancelled.
     */
    public TextView timerText;
    /**
     * Progress is counted in whole minutes until the sleep deadline.
     */
    public SeekBar timerBar;
    public RadioGroup pauseGroup;
    public RadioGroup ratioGroup;
    public ImageView speedPlus;
    public ImageView speedMinus;
    public ImageView countPlus;
    public ImageView countMinus;
    public ImageView pausePlus;
    public ImageView pauseMinus;
    public ImageView ratioPlus;
    public ImageView ratioMinus;
    /**
     * This and the next three icons form two pairs, and in each pair exactly one icon is visible,
     * depending on whether the controller's mode value is 0.
     */
    public ImageView speedPlusIcon;
    public ImageView speedMinusIcon;
    public ImageView countPlusIcon;
    public ImageView countMinusIcon;
    /**
     * Keeps the countdown task that was posted last, so refreshTimer can remove it before posting
     * a new one and only one tick is ever queued.
     */
    public Runnable tickRunnable;
    /**
     * Kept as a field so the paragraph handler can force the group back to off when login or the
     * VIP check fails.
     */
    public RadioGroup vipGroup;
    public RadioGroup pinyinGroup;
    /**
     * Every read and every write on this screen goes through this one shared controller instance.
     */
    public PlaybackController playbackController = PlaybackController.getInstance();

    /**
     * Finds the views, fills each from the controller, and registers listeners. It must run after
     * setContentView because every lookup uses findViewById.
     */
    private void initViews() {
        this.speedMinusIcon = (ImageView) findViewById(R.id.iv_set_speedminus);
        this.speedPlusIcon = (ImageView) findViewById(R.id.iv_set_countminus);
        this.countMinusIcon = (ImageView) findViewById(R.id.iv_set_countplus);
        this.countPlusIcon = (ImageView) findViewById(R.id.iv_set_speedplus);
        this.countPlus = (ImageView) findViewById(R.id.iv_set_countminus_count);
        this.countMinus = (ImageView) findViewById(R.id.iv_set_countplus_count);
        this.countValue = (TextView) findViewById(R.id.tv_set_count_value);
        this.speedPlus = (ImageView) findViewById(R.id.iv_set_speedminus_count);
        this.speedMinus = (ImageView) findViewById(R.id.iv_set_countplus_speed);
        this.speedValue = (TextView) findViewById(R.id.tv_set_speed_value);
        this.pausePlus = (ImageView) findViewById(R.id.iv_set_pminus_pause);
        this.pauseMinus = (ImageView) findViewById(R.id.iv_set_pplus_pause);
        this.pauseValue = (TextView) findViewById(R.id.tv_set_pause_value);
        this.ratioPlus = (ImageView) findViewById(R.id.iv_set_ratiominus_pause);
        this.ratioMinus = (ImageView) findViewById(R.id.iv_set_ratioplus_pause);
        this.ratioValue = (TextView) findViewById(R.id.tv_set_ratio_value);
        TextView title = (TextView) findViewById(R.id.tv_listen_title);

        this.countPlus.setOnClickListener(this);
        this.countMinus.setOnClickListener(this);
        this.speedPlus.setOnClickListener(this);
        this.speedMinus.setOnClickListener(this);
        this.pausePlus.setOnClickListener(this);
        this.pauseMinus.setOnClickListener(this);
        this.ratioPlus.setOnClickListener(this);
        this.ratioMinus.setOnClickListener(this);
        // The visible icon of each pair depends only on whether the mode value is 0. setCount,
        // setSpeed, setPauseSeconds and setPauseRatio repeat this check after each write.
        this.speedMinusIcon.setVisibility((this.playbackController.getSpeedMode() == 0) ? View.VISIBLE : View.GONE);
        this.speedPlusIcon.setVisibility((this.playbackController.getSpeedMode() == 0) ? View.GONE : View.VISIBLE);
        this.countMinusIcon.setVisibility((this.playbackController.getPauseType() == 0) ? View.VISIBLE : View.GONE);
        this.countPlusIcon.setVisibility((this.playbackController.getPauseType() == 0) ? View.GONE : View.VISIBLE);
        this.countValue.setText(String.valueOf(this.playbackController.getSpeedValue()));
        this.speedValue.setText(String.valueOf(this.playbackController.getSpeedRatio()));
        // Integer division drops the fraction of a second. Writing back through setPauseSeconds
        // multiplies by 1000 again, so 2500 ms would return as 2000.
        this.pauseValue.setText(String.valueOf(this.playbackController.getPauseMs() / 1000));
        this.ratioValue.setText(String.valueOf(this.playbackController.getPauseRatio()));
        title.setText(R.string.listen_title);
        findViewById(R.id.btn_back).setOnClickListener(this);
        TextView hint = (TextView) findViewById(R.id.tv_set_hint);
        hint.setText(R.string.shortcut_hint);
        TextStyler.setAutoSizeUniform(hint, 8, 14, 1, 2);
        hint.setOnClickListener(this);
        CheckBox check = (CheckBox) findViewById(R.id.check_listening_auto);
        check.setChecked(PlaybackController.isAutoNext());
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_listening_repeat);
        group.check(this.playbackController.isAutoRepeatEnabled() ? R.id.radio_listening_repeat_on : R.id.radio_listening_repeat_off);
        RadioGroup group2 = (RadioGroup) findViewById(R.id.rg_listening_loop);
        group2.check(PlaybackController.isLoopEnabled() ? R.id.radio_listening_loop_on : R.id.radio_listening_loop_off);
        // The single-repeat row is made visible only here and in the loop handler, which also
        // hides it again when loop is turned off.
        if (PlaybackController.isLoopEnabled()) {
            findViewById(R.id.layout_single).setVisibility(View.VISIBLE);
        }
        this.countLabel = (TextView) findViewById(R.id.tv_set_counttimer);
        this.countLabel.setOnClickListener(this);
        this.pauseLabel = (TextView) findViewById(R.id.tv_set_pausetimer);
        this.pauseLabel.setOnClickListener(this);
        // This one formatter is reused for the pause-step label and the ratio label below.
        NumberFormat df = new DecimalFormat(StringDecoder.decode("", ""));
        int count = PlaybackController.getSeekStepMs();
        // The step is shown in whole seconds, so 3000 ms gives the argument "3" to the sec_fmt
        // string.
        this.countLabel.setText(String.format(getString(R.string.sec_fmt), new Object[]{String.valueOf(count / 1000)}));
        // The tag defaults to index 0. If the stored step matches no preset, the first preset
        // counts as the current one when the pop-up compares a pick.
        this.countLabel.setTag(Integer.valueOf(0));
        for (int i = 0; i < PlaybackController.DELAY_MS_VALUES.length; i++) {
            if (count == PlaybackController.DELAY_MS_VALUES[i]) {
                this.countLabel.setTag(Integer.valueOf(i));
                break;
            }
        }
        int temp = PlaybackController.getSeekStep2Ms();
        // Milliseconds become float seconds, are formatted by df, then parsed back to a double.
        // The label therefore shows Double.toString of the formatted value rather than the
        // formatted text itself.
        this.pauseLabel.setText(String.format(getString(R.string.sec_fmt), new Object[]{String.valueOf(Double.parseDouble(df.format(temp / 1000.0f)))}));
        this.pauseLabel.setTag(Integer.valueOf(0));
        for (int i2 = 0; i2 < PlaybackController.SMALL_STEP_VALUES.length; i2++) {
            if (temp == PlaybackController.SMALL_STEP_VALUES[i2]) {
                this.pauseLabel.setTag(Integer.valueOf(i2));
                break;
            }
        }
        RadioGroup text = (RadioGroup) findViewById(R.id.rg_set_text);
        text.check(this.playbackController.isShowAnnotation() ? R.id.radio_set_text_on : R.id.radio_set_text_off);
        RadioGroup flag = (RadioGroup) findViewById(R.id.rg_set_flag);
        flag.check(this.playbackController.isSentenceTextEnabled() ? R.id.radio_set_sentencetext_on : R.id.radio_set_sentencetext_off);
        this.speedGroup = (RadioGroup) findViewById(R.id.rg_loop_rate);
        this.countGroup = (RadioGroup) findViewById(R.id.rg_loop_count);
        this.timerText = (TextView) findViewById(R.id.tv_sleep_time);

        this.ratioLabel = (TextView) findViewById(R.id.tv_set_ratio);
        this.ratioLabel.setOnClickListener(this);
        // The loop below uses exact float equality, so a stored ratio only gets a matching index
        // if it equals a RATIO_VALUES entry exactly. Otherwise the tag stays 0.
        float ratio = PlaybackController.getDefaultRatio();
        this.ratioLabel.setText(df.format(ratio));
        this.ratioLabel.setTag(Integer.valueOf(0));
        for (int i3 = 0; i3 < PlaybackController.RATIO_VALUES.length; i3++) {
            if (ratio == PlaybackController.RATIO_VALUES[i3]) {
                this.ratioLabel.setTag(Integer.valueOf(i3));
                break;
            }
        }
        this.timerBar = (SeekBar) findViewById(R.id.sb_set);
        TextView noise = (TextView) findViewById(R.id.tv_set_noise);
        noise.setOnClickListener(this);
        // The noise-setting entry is shown only when that option is enabled in SettingActivity.
        if (SettingActivity.isOptionHEnabled()) {
            noise.setVisibility(View.VISIBLE);
        } else {
            noise.setVisibility(View.GONE);
        }
        // Must come after timerText and timerBar are assigned, because refreshTimer uses both.
        // This call also starts the once-a-second redraw.
        refreshTimer();
        this.pauseGroup = (RadioGroup) findViewById(R.id.rg_pause_duration);
        this.ratioGroup = (RadioGroup) findViewById(R.id.rg_pause_ratio);
        // The pause groups get listeners without an initial check, so they start with whatever the
        // layout declares and write only when the user picks a button.
        this.pauseGroup.setOnCheckedChangeListener(this);
        this.ratioGroup.setOnCheckedChangeListener(this);
        this.timerBar.setOnSeekBarChangeListener(this);

        TextView speedTv = (TextView) findViewById(R.id.tv_listen_speed_current);
        // The label starts with the current speed formatted. The view is then passed to
        // bindSpeedTextView, and the speed buttons change the speed only through the controller.
        speedTv.setText(new DecimalFormat(StringDecoder.decode("", "")).format(this.playbackController.getCurrentSpeed()));
        findViewById(R.id.btn_listen_speed_up).setOnClickListener(this);
        findViewById(R.id.btn_listen_speed_down).setOnClickListener(this);
        this.playbackController.bindSpeedTextView(speedTv);

        RadioGroup textMode = (RadioGroup) findViewById(R.id.rg_set_paragraph);
        this.vipGroup = textMode;
        textMode.check(this.playbackController.isParagraphMode() ? R.id.radio_set_paragraph_on : R.id.radio_set_paragraph_off);
        // Attached right after the initial check, so loading the stored paragraph mode does not
        // run the login and VIP checks in the handler.
        this.vipGroup.setOnCheckedChangeListener(this);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_set_pinyin);
        this.pinyinGroup = radioGroup;
        radioGroup.check(this.playbackController.isShowPinyin() ? R.id.radio_set_pinyin_on : R.id.radio_set_pinyin_off);
        this.pinyinGroup.setOnCheckedChangeListener(this);
        RadioGroup autoplayGroup = (RadioGroup) findViewById(R.id.rg_set_autoplay);
        autoplayGroup.check(this.playbackController.isAutoPlayEnabled() ? R.id.radio_set_autoplay_on : R.id.radio_set_autoplay_off);
        autoplayGroup.setOnCheckedChangeListener(this);
        RadioGroup singleGroup = (RadioGroup) findViewById(R.id.rg_set_single);
        singleGroup.check(this.playbackController.isRepeatOne() ? R.id.radio_single_on : R.id.radio_single_off);
        singleGroup.setOnCheckedChangeListener(this);
        RadioGroup translationGroup = (RadioGroup) findViewById(R.id.rg_set_translation);
        translationGroup.check(this.playbackController.isShowTranslation() ? R.id.radio_translation_on : R.id.radio_translation_off);
        translationGroup.setOnCheckedChangeListener(this);

        // These listeners are attached last, after every group's initial check and the check box's
        // setChecked, so the loaded state is not written back as if the user had changed it.
        this.countGroup.setOnCheckedChangeListener(this);
        this.speedGroup.setOnCheckedChangeListener(this);
        group.setOnCheckedChangeListener(this);
        flag.setOnCheckedChangeListener(this);
        text.setOnCheckedChangeListener(this);
        group2.setOnCheckedChangeListener(this);
        check.setOnCheckedChangeListener(this);
    }

    /**
     * Updates the label and the controller, then reads getSpeedMode again after the write so the
     * speed icon pair matches the mode the controller reports now.
     */
    public final void setCount(int value) {
        this.countValue.setText(String.valueOf(value));
        this.playbackController.setSpeedValue(value);
        this.speedMinusIcon.setVisibility((this.playbackController.getSpeedMode() == 0) ? View.VISIBLE : View.GONE);
        this.speedPlusIcon.setVisibility((this.playbackController.getSpeedMode() == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the display is formatted. The controller receives the raw float, so the next plus or
     * minus press starts from the formatted text, not from the exact value stored.
     */
    public final void setSpeed(float value) {
        NumberFormat df = new DecimalFormat(StringDecoder.decode("", ""));
        this.speedValue.setText(df.format(value));
        this.playbackController.setSpeedRatio(value);
        this.speedMinusIcon.setVisibility((this.playbackController.getSpeedMode() == 0) ? View.VISIBLE : View.GONE);
        this.speedPlusIcon.setVisibility((this.playbackController.getSpeedMode() == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes whole seconds and stores milliseconds, so 3 becomes 3000. It then refreshes the pause
     * icon pair from getPauseType.
     */
    public final void setPauseSeconds(int seconds) {
        this.pauseValue.setText(String.valueOf(seconds));
        this.playbackController.setPauseMs(seconds * 1000);
        this.countMinusIcon.setVisibility((this.playbackController.getPauseType() == 0) ? View.VISIBLE : View.GONE);
        this.countPlusIcon.setVisibility((this.playbackController.getPauseType() == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Like setSpeed, it formats only the label and passes the raw float to setPauseRatio, then
     * refreshes the pause icon pair.
     */
    public final void setPauseRatio(float value) {
        NumberFormat df = new DecimalFormat(StringDecoder.decode("", ""));
        this.ratioValue.setText(df.format(value));
        this.playbackController.setPauseRatio(value);
        this.countMinusIcon.setVisibility((this.playbackController.getPauseType() == 0) ? View.VISIBLE : View.GONE);
        this.countPlusIcon.setVisibility((this.playbackController.getPauseType() == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * For the four numeric groups, the array index is checkedId minus the id of the group's first
     * button. This needs the buttons' resource ids to be consecutive in array order: the third
     * button gives index 2.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both flags start true and are cleared only when the group reports its off button.
        boolean on = true;
        boolean enabled = true;
        switch (group.getId()) {
            case R.id.rg_loop_count:
                setCount(PlaybackController.COUNT_VALUES[checkedId - R.id.rb_loop_count_01]);
                return;
            case R.id.rg_pause_ratio:
                setPauseRatio(PlaybackController.PAUSE_RATIO_VALUES[checkedId - R.id.rb_pause_duration_06]);
                return;
            case R.id.rg_loop_rate:
                setSpeed(PlaybackController.SPEED_VALUES[checkedId - R.id.rb_loop_rate_01]);
                return;
            case R.id.rg_pause_duration:
                // PAUSE_MS_VALUES holds milliseconds, and setPauseSeconds takes seconds, so the
                // value is divided here and multiplied back inside.
                setPauseSeconds(PlaybackController.PAUSE_MS_VALUES[checkedId - R.id.rb_pause_duration_01] / 1000);
                return;
            case R.id.rg_set_text:
                this.playbackController.setShowAnnotation(R.id.radio_set_text_on == checkedId);
                return;
            case R.id.rg_set_autoplay:
                this.playbackController.setAutoPlayEnabled(R.id.radio_set_autoplay_on == checkedId);
                return;
            case R.id.rg_set_single:
                this.playbackController.setRepeatOne(R.id.radio_single_on == checkedId);
                return;
            case R.id.rg_set_pinyin:
                // The toast only says that a restart is needed. The new pinyin choice is stored at
                // once either way.
                ToastManager.getInstance().show(getString(R.string.restart_to_takeeffect));
                this.playbackController.setShowPinyin(R.id.radio_set_pinyin_on == checkedId);
                return;
            // Turning paragraph mode on needs a logged-in user and then a passing ensureVip. If
            // either fails, the mode is stored as false and the group is re-checked to off. That
            // re-check fires this handler again with the off id, which takes the last branch
            // below.
            case R.id.rg_set_paragraph:
                if (R.id.radio_set_paragraph_on == checkedId) {
                    if (!PreferenceStore.getInstance().isLoggedIn()) {
                        LoginActivity.promptLogin(this);
                        this.playbackController.setParagraphMode(false);
                        this.vipGroup.check(R.id.radio_set_paragraph_off);
                        return;
                    }
                    if (ensureVip()) {
                        this.playbackController.setParagraphMode(true);
                        return;
                    } else {
                        this.vipGroup.check(R.id.radio_set_paragraph_off);
                        this.playbackController.setParagraphMode(false);
                        return;
                    }
                }
                this.playbackController.setParagraphMode(false);
                return;
            case R.id.rg_listening_repeat:
                PlaybackController playbackController = this.playbackController;
                if (R.id.radio_listening_repeat_on != checkedId) {
                    enabled = false;
                }
                playbackController.setAutoRepeat(enabled);
                return;
            case R.id.rg_listening_loop:
                // The loop flag is stored statically on PlaybackController, and the single-repeat
                // row is shown only while loop is on.
                PlaybackController.setLoopEnabled(R.id.radio_listening_loop_on == checkedId);
                findViewById(R.id.layout_single).setVisibility((R.id.radio_listening_loop_on == checkedId) ? View.VISIBLE : View.GONE);
                return;
            case R.id.rg_set_flag:
                PlaybackController playbackController2 = this.playbackController;
                if (R.id.radio_set_sentencetext_on != checkedId) {
                    on = false;
                }
                playbackController2.setSpeedFlag(on);
                return;
            case R.id.rg_set_translation:
                this.playbackController.setShowTranslation(R.id.radio_translation_on == checkedId);
                return;
            default:
                return;
        }
    }

    /**
     * Pop-up items, step buttons and speed buttons are all handled here. Each case returns on its
     * own, so no case falls through to another, except the speed up and speed down ids, which
     * share one case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                return;
            // Builds one label per DELAY_MS_VALUES entry in whole seconds. The arrow icon turns up
            // while the sheet is open, and onDismiss turns it back down.
            case R.id.tv_set_counttimer:
                int[] temp = PlaybackController.DELAY_MS_VALUES;
                String[] listString = new String[temp.length];
                for (int i = 0; i < temp.length; i++) {
                    listString[i] = String.format(StringDecoder.decode("", ""), temp[i] / 1000);
                }
                this.countLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_icon_up, 0);
                ActionSheet.getInstance().create(this, true, listString, 1).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss() {
                        ListeningSetting.this.countLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_icon_down, 0);
                    }

                    @Override
                    public void onItemClick(int itemId) {
                        // Without login, a pick only prompts login and leaves the sheet open. A
                        // pick equal to the tagged index also leaves it open. Any other pick
                        // updates the tag, the label and the stored step, then dismisses the
                        // sheet.
                        if (!PreferenceStore.getInstance().isLoggedIn()) {
                            LoginActivity.promptLogin(ListeningSetting.this);
                        } else if (itemId != ((Integer) view.getTag()).intValue()) {
                            view.setTag(Integer.valueOf(itemId));
                            ListeningSetting.this.countLabel.setText(listString[itemId]);
                            PlaybackController.setSeekStepMs(temp[itemId]);
                            ActionSheet.getInstance().dismiss();
                        }
                    }
                }).setOptions(514).showAt(view, 80, 8388613);
                return;
            case R.id.tv_set_hint:
                TipOverlay2.getInstance().showMessageWithTextSize(this, false, getString(R.string.set_hint_title), getString(R.string.set_hint_content), 18);
                return;
            // Same flow as the delay list, but each SMALL_STEP_VALUES entry is shown as fractional
            // seconds through df2.
            case R.id.tv_set_pausetimer:
                int[] small = PlaybackController.SMALL_STEP_VALUES;
                String[] listString2 = new String[small.length];
                NumberFormat df2 = new DecimalFormat(StringDecoder.decode("", ""));
                for (int i2 = 0; i2 < small.length; i2++) {
                    listString2[i2] = String.format(StringDecoder.decode("", ""), df2.format(small[i2] / 1000.0f));
                }
                this.pauseLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_icon_up, 0);
                ActionSheet.getInstance().create(this, true, listString2, 1).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss() {
                        ListeningSetting.this.pauseLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_icon_down, 0);
                    }

                    @Override
                    public void onItemClick(int itemId) {
                        if (!PreferenceStore.getInstance().isLoggedIn()) {
                            LoginActivity.promptLogin(ListeningSetting.this);
                        } else if (itemId != ((Integer) view.getTag()).intValue()) {
                            view.setTag(Integer.valueOf(itemId));
                            ListeningSetting.this.pauseLabel.setText(listString2[itemId]);
                            PlaybackController.setSeekStep2Ms(small[itemId]);
                            ActionSheet.getInstance().dismiss();
                        }
                    }
                }).setOptions(514).showAt(view, 80, 8388613);
                return;
            // The chosen ratio becomes the controller's default ratio, which the speed up and
            // speed down buttons later pass as their step.
            case R.id.tv_set_ratio:
                float[] ratioValues = PlaybackController.RATIO_VALUES;
                String[] listString3 = new String[ratioValues.length];
                NumberFormat df = new DecimalFormat(StringDecoder.decode("", ""));
                for (int i3 = 0; i3 < ratioValues.length; i3++) {
                    listString3[i3] = df.format(ratioValues[i3]);
                }
                this.ratioLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_icon_up, 0);
                ActionSheet.getInstance().create(this, true, listString3, 1).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss() {
                        ListeningSetting.this.ratioLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_icon_down, 0);
                    }

                    @Override
                    public void onItemClick(int itemId) {
                        if (!PreferenceStore.getInstance().isLoggedIn()) {
                            LoginActivity.promptLogin(ListeningSetting.this);
                        } else if (itemId != ((Integer) view.getTag()).intValue()) {
                            view.setTag(Integer.valueOf(itemId));
                            ListeningSetting.this.ratioLabel.setText(listString3[itemId]);
                            PlaybackController.setDefaultRatio(ratioValues[itemId]);
                            ActionSheet.getInstance().dismiss();
                        }
                    }
                }).setOptions(514).showAt(view, 80, 8388613);
                return;
            // Parses the shown speed and adds 0.1 while it is below 8.0, so a shown 1.0 goes to
            // setSpeed as about 1.1.
            case R.id.iv_set_speedminus_count: {
                float speed = Float.parseFloat(this.speedValue.getText().toString());
                if (speed < 8.0f) {
                    setSpeed(speed + 0.1f);
                }
                return;
            }
            // The guard is at least 0.5, so 0.5 can still drop to about 0.4. A value under 0.5
            // then stops.
            case R.id.iv_set_countplus_speed: {
                float speed = Float.parseFloat(this.speedValue.getText().toString());
                if (speed >= 0.5f) {
                    setSpeed(speed - 0.1f);
                }
                return;
            }
            // The Integer.MAX_VALUE guard keeps the +1 from overflowing into a negative count.
            case R.id.iv_set_countminus_count: {
                int current = Integer.parseInt(this.countValue.getText().toString());
                if (current < Integer.MAX_VALUE) {
                    setCount(current + 1);
                }
                return;
            }
            // Counts down only from 1 or more, so 1 becomes 0 and 0 stays 0.
            case R.id.iv_set_countplus_count: {
                int current = Integer.parseInt(this.countValue.getText().toString());
                if (current >= 1) {
                    setCount(current - 1);
                }
                return;
            }
            // Same ceiling as the count, applied to the pause in whole seconds.
            case R.id.iv_set_pminus_pause: {
                int seconds = Integer.parseInt(this.pauseValue.getText().toString());
                if (seconds < Integer.MAX_VALUE) {
                    setPauseSeconds(seconds + 1);
                }
                return;
            }
            // The pause stops at 0 seconds: 1 goes to 0, and 0 is left as it is.
            case R.id.iv_set_pplus_pause: {
                int seconds = Integer.parseInt(this.pauseValue.getText().toString());
                if (seconds >= 1) {
                    setPauseSeconds(seconds - 1);
                }
                return;
            }
            // Adds 0.1 to the parsed pause ratio while it is below 8.0.
            case R.id.iv_set_ratiominus_pause: {
                float pauseRatio = Float.parseFloat(this.ratioValue.getText().toString());
                if (pauseRatio < 8.0f) {
                    setPauseRatio(pauseRatio + 0.1f);
                }
                return;
            }
            // The floor uses strictly greater than 0.5, checked against the parsed label text, so
            // lowering stops once the shown value is 0.5 or less.
            case R.id.iv_set_ratioplus_pause: {
                float pauseRatio = Float.parseFloat(this.ratioValue.getText().toString());
                if (pauseRatio > 0.5f) {
                    setPauseRatio(pauseRatio - 0.1f);
                }
                return;
            }
            case R.id.tv_set_noise:
                NoiseSettingActivity.start(this);
                return;
            // Both buttons need login and then a passing ensureVip. Speed rises by the default
            // ratio only while under 1.8, and falls only while over 0.5.
            case R.id.btn_listen_speed_up:
            case R.id.btn_listen_speed_down:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                } else if (ensureVip()) {
                    if (R.id.btn_listen_speed_up == view.getId()) {
                        if (this.playbackController.getCurrentSpeed() < 1.8f) {
                            this.playbackController.speedUp(PlaybackController.getDefaultRatio());
                            return;
                        }
                        return;
                    } else if (this.playbackController.getCurrentSpeed() > 0.5f) {
                        this.playbackController.slowDown(PlaybackController.getDefaultRatio());
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The layout has to be set before initViews can find its views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening_setting);
        initViews();
    }

    /**
     * Only the auto-next check box is registered here, so other ids are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.check_listening_auto) {
            PlaybackController.setAutoNext(isChecked);
        }
    }

    /**
     * Only user drags change the deadline. refreshTimer's own setProgress reports fromUser as
     * false, so it cannot re-enter here. A drag to 15 sets the deadline 900000 ms past the current
     * uptime.
     */
    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The seek bar counts minutes until the sleep timer fires
            this.playbackController.setTimerDeadline(SystemClock.uptimeMillis() + progress * 60000L);
            refreshTimer();
        }
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
    }

    /**
     * Removes any pending tick, works out the seconds left clamped at zero, and sets the bar to
     * whole minutes. The text is then chosen: 125 s gives progress 2 and the minute format with 2
     * and 5, 45 s gives the second format, and 0 or a past deadline gives the none text. A new
     * tick is posted in every case.
     */
    private void refreshTimer() {
        if (this.tickRunnable != null) {
            this.timerText.removeCallbacks(this.tickRunnable);
        }
        // Measured on the uptime clock, the same base onProgressChanged uses when it sets the
        // deadline, so the subtraction is consistent.
        int remainingSeconds = (int) (Math.max(0L, this.playbackController.getTimerDeadline() - SystemClock.uptimeMillis()) / 1000);
        this.timerBar.setProgress(remainingSeconds / 60);
        if (remainingSeconds <= 0) {
            this.timerText.setText(R.string.sleep_time_none);
        } else if (remainingSeconds >= 60) {
            this.timerText.setText(String.format(getString(R.string.sleep_time_minute_value), new Object[]{remainingSeconds / 60, remainingSeconds % 60}));
        } else {
            this.timerText.setText(String.format(getString(R.string.sleep_time_second_value), new Object[]{remainingSeconds}));
        }
        // Refresh the countdown once a second while the activity is running
        this.timerText.postDelayed(this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Once the activity is no longer running, the tick does nothing and posts nothing
                // more, so the chain ends until refreshTimer is called again.
                if (ListeningSetting.this.isActivityRunning()) {
                    ListeningSetting.this.refreshTimer();
                }
            }
        }, 1000);
    }

    /**
     * Starts this screen from the given activity with an explicit intent and no extras.
     */
    public static void launch(Activity activityContext) {
        activityContext.startActivity(new Intent(activityContext, ListeningSetting.class));
    }
}
