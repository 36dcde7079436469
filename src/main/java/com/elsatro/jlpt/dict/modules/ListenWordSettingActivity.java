/*
 * Builds the word-listening settings screen, where each row shows a playback setting read from
 * WordAudioPlayer. Tapping a row either flips a boolean setting in place or opens an ActionSheet
 * of labelled choices that writes the picked value back. buildItemValues is the single dispatcher
 * for every row: called with isOpt false from initViews it only reads the current value, and
 * called with true from onClick it also changes it. The row ids map to cached value TextViews and
 * switches in two SparseArrays; onClick uses the first to tell setting rows apart, and
 * applyItemValues uses both to redraw a row. A seek bar sets a sleep timer in whole minutes, and
 * refreshCountdown re-posts itself every second to show the time left.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;
import com.elsatro.jlpt.modules.setting.FontActivity;
import com.elsatro.jlpt.modules.setting.TextSizeSettingActivity;

import java.text.DecimalFormat;

import unnamed.ActionSheet;
import unnamed.DeviceUtils;
import unnamed.StringDecoder;
import unnamed.WordAudioPlayer;

public class ListenWordSettingActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final String[] countLabels = App.getInstance2().getResources().getStringArray(R.array.arr_word_counts);
    /**
     * Paired by position with countLabels: the choice sheet turns a tapped position p into
     * countValues[p] and shows countLabels[p]. Both arrays must keep the same order, and this one
     * needs at least as many entries as the labels.
     */
    public static final int[] countValues = {1, 2, 3, 5, 10, 20, Integer.MAX_VALUE};

    public static final String[] intervalLabels = App.getInstance2().getResources().getStringArray(R.array.arr_word_counts);
    /**
     * Paired by position with intervalLabels and used for the per-index int settings of the
     * loop-count rows.
     */
    public static final int[] intervalValues = {1, 2, 3, 5, 10, 20, Integer.MAX_VALUE};

    public static final String[] speedLabels = App.getInstance2().getResources().getStringArray(R.array.arr_audio_speed);
    /**
     * Paired by position with speedLabels, so the label shown at position 1 stores 0.75f.
     * showFloatChoice compares these with exact float equality, which holds because stored values
     * come from this same array.
     */
    public static final float[] speedValues = {(float) 1.0, (float) 0.75, (float) 1.1, (float) 1.2, (float) 1.3, (float) 1.4, (float) 1.5, (float) 2.0};

    public static final String[] durationLabels = App.getInstance2().getResources().getStringArray(R.array.arr_duration_milliseconds);
    /**
     * Pause lengths in milliseconds, stored through setMillisSetting. Position 4 stores 1000.
     */
    public static final int[] durationValues = {100, 200, 300, 500, 1000, 2000, 5000};

    /**
     * The order (on, off) matches toggleValues (true, false) position by position.
     */
    public static final String[] toggleLabels = {
            App.getInstance2().getString(R.string.lbl_on), App.getInstance2().getString(R.string.lbl_off)
    };
    public static final boolean[] toggleValues = {true, false};

    /**
     * Formats the current speed before buildFloatOption inserts it into its display pattern.
     */
    public DecimalFormat speedFormat = new DecimalFormat(StringDecoder.decode("", ""));

    public SeekBar timerSeekBar;
    public TextView countdownText;
    /**
     * The last tick posted by refreshCountdown. It is kept so the next call can cancel it first,
     * which leaves at most one pending tick.
     */
    public Runnable tickRunnable;
    /**
     * Maps row id to the TextView showing its value. Only rows whose first value was non-empty are
     * added, and onClick treats exactly those ids as setting rows.
     */
    public SparseArray valueViews = new SparseArray();
    /**
     * Maps row id to its SwitchCompat. Only rows whose values array had more than one element are
     * added.
     */
    public SparseArray switchViews = new SparseArray();

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ListenWordSettingActivity.class));
    }

    /**
     * Must run after setContentView, because it looks up every row by id from the inflated layout.
     */
    private void initViews() {
        this.findViewById(R.id.back_iv).setOnClickListener(this);

        TextView titleView = this.findViewById(R.id.title_tv);
        this.countdownText = this.findViewById(R.id.timer_count_tv);
        this.timerSeekBar = this.findViewById(R.id.timer_seek_bar);

        titleView.setText(R.string.title_listen_word_setting);

        // Each row is filled from buildItemValues with isOpt false, so setup only reads the
        // current settings and opens no sheet. Section headers go through bindTitleItem and get no
        // value or click handling.
        this.bindTitleItem(R.id.listen_word_setting_section_loop, this.getString(2131821769));
        this.bindSettingItem(R.id.listen_word_setting_loop_count, this.getString(2131821761), this.buildItemValues(R.id.listen_word_setting_loop_count, false), this.getString(2131821763));
        this.bindSettingItem(R.id.listen_word_setting_loop_count_all, this.getString(2131821760), this.buildItemValues(R.id.listen_word_setting_loop_count_all, false), this.getString(2131821762));
        this.bindSettingItem(R.id.listen_word_setting_loop_count_pron, this.getString(2131821774), this.buildItemValues(R.id.listen_word_setting_loop_count_pron, false), this.getString(2131821765));
        this.bindSettingItem(R.id.listen_word_setting_loop_count_property, this.getString(2131821775), this.buildItemValues(R.id.listen_word_setting_loop_count_property, false), this.getString(2131821766));
        this.bindSettingItem(R.id.listen_word_setting_loop_count_explain, this.getString(2131821800), this.buildItemValues(R.id.listen_word_setting_loop_count_explain, false), this.getString(2131821764));
        this.bindSettingItem(R.id.listen_word_setting_loop_count_sentence_jp, this.getString(2131821759), this.buildItemValues(R.id.listen_word_setting_loop_count_sentence_jp, false), this.getString(2131821768));
        this.bindSettingItem(R.id.listen_word_setting_loop_count_sentence_cn, this.getString(2131821758), this.buildItemValues(R.id.listen_word_setting_loop_count_sentence_cn, false), this.getString(2131821767));
        this.bindTitleItem(R.id.listen_word_setting_section_speed, this.getString(2131821772));
        this.bindSettingItem(R.id.listen_word_setting_speed_pron, this.getString(2131821778), this.buildItemValues(R.id.listen_word_setting_speed_pron, false), this.getString(2131821779));
        this.bindSettingItem(R.id.listen_word_setting_speed_property, this.getString(2131821780), this.buildItemValues(R.id.listen_word_setting_speed_property, false), this.getString(2131821781));
        this.bindSettingItem(R.id.listen_word_setting_speed_explain, this.getString(2131821776), this.buildItemValues(R.id.listen_word_setting_speed_explain, false), this.getString(2131821777));
        this.bindSettingItem(R.id.listen_word_setting_speed_sentence_jp, this.getString(2131821784), this.buildItemValues(R.id.listen_word_setting_speed_sentence_jp, false), this.getString(2131821785));
        this.bindSettingItem(R.id.listen_word_setting_speed_sentence_cn, this.getString(2131821782), this.buildItemValues(R.id.listen_word_setting_speed_sentence_cn, false), this.getString(2131821783));
        this.bindTitleItem(R.id.listen_word_setting_section_stop_duration, this.getString(2131821773));
        this.bindSettingItem(R.id.listen_word_setting_stop_duration_pron, this.getString(2131821788), this.buildItemValues(R.id.listen_word_setting_stop_duration_pron, false), this.getString(2131821789));
        this.bindSettingItem(R.id.listen_word_setting_stop_duration_property, this.getString(2131821790), this.buildItemValues(R.id.listen_word_setting_stop_duration_property, false), this.getString(2131821791));
        this.bindSettingItem(R.id.listen_word_setting_stop_duration_explain, this.getString(2131821786), this.buildItemValues(R.id.listen_word_setting_stop_duration_explain, false), this.getString(2131821787));
        this.bindSettingItem(R.id.listen_word_setting_stop_duration_sentence_jp, this.getString(2131821794), this.buildItemValues(R.id.listen_word_setting_stop_duration_sentence_jp, false), this.getString(2131821795));
        this.bindSettingItem(R.id.listen_word_setting_stop_duration_sentence_cn, this.getString(2131821792), this.buildItemValues(R.id.listen_word_setting_stop_duration_sentence_cn, false), this.getString(2131821793));
        this.bindTitleItem(R.id.listen_word_setting_section_enable, this.getString(2131821770));
        this.bindSettingItem(R.id.listen_word_setting_enable_property, this.getString(2131821748), this.buildItemValues(R.id.listen_word_setting_enable_property, false), this.getString(2131821749));
        this.bindSettingItem(R.id.listen_word_setting_enable_explain, this.getString(2131821746), this.buildItemValues(R.id.listen_word_setting_enable_explain, false), this.getString(2131821747));
        this.bindSettingItem(R.id.listen_word_setting_enable_sentence_jp, this.getString(2131821752), this.buildItemValues(R.id.listen_word_setting_enable_sentence_jp, false), this.getString(2131821753));
        this.bindSettingItem(R.id.listen_word_setting_enable_sentence_cn, this.getString(2131821750), this.buildItemValues(R.id.listen_word_setting_enable_sentence_cn, false), this.getString(2131821751));
        this.bindTitleItem(R.id.listen_word_setting_section_enable_tips, this.getString(2131821771));
        this.bindSettingItem(R.id.listen_word_setting_enable_tips_pron, this.getString(2131821754), this.buildItemValues(R.id.listen_word_setting_enable_tips_pron, false), this.getString(2131821755));
        this.bindSettingItem(R.id.listen_word_setting_enable_tips_sentence_jp, this.getString(2131821756), this.buildItemValues(R.id.listen_word_setting_enable_tips_sentence_jp, false), this.getString(2131821757));

        // Starts the once-per-second countdown loop. Its setProgress call reaches
        // onProgressChanged only with fromUser false, so it writes nothing back.
        this.refreshCountdown();
        this.timerSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Returns the row's display values: element 0 is the text shown, and an optional element 1
     * decides the switch state in bindSettingItem and applyItemValues. Ids not listed here return
     * null, which both callers treat as nothing to show. With isOpt true, boolean rows flip at
     * once and the array reflects the new state. Choice rows only open a sheet, so the array still
     * holds the old value until the sheet's callback relabels the row.
     */
    public final String[] buildItemValues(int itemResId, boolean isOpt) {
        switch (itemResId) {
            case R.id.listen_word_setting_enable_explain:
                // The int argument picks the slot in WordAudioPlayer. The same content kind uses
                // the same slot in every group: explain 3, property 2, sentence_jp 4, sentence_cn
                // 5, and pron 0 in the loop, speed and duration groups.
                return this.buildSwitchOption(isOpt, itemResId, 3, toggleLabels, toggleValues);
            case R.id.listen_word_setting_enable_property:
                return this.buildSwitchOption(isOpt, itemResId, 2, toggleLabels, toggleValues);
            case R.id.listen_word_setting_enable_sentence_cn:
                return this.buildSwitchOption(isOpt, itemResId, 5, toggleLabels, toggleValues);
            case R.id.listen_word_setting_enable_sentence_jp:
                return this.buildSwitchOption(isOpt, itemResId, 4, toggleLabels, toggleValues);
            case R.id.listen_word_setting_enable_tips_pron:
                return this.buildToggleOption(isOpt, itemResId, 100, toggleLabels, toggleValues);
            case R.id.listen_word_setting_enable_tips_sentence_jp:
                return this.buildToggleOption(isOpt, itemResId, 104, toggleLabels, toggleValues);
            case R.id.listen_word_setting_loop_count:
                return this.buildDisplayOption(isOpt, itemResId, toggleLabels, toggleValues);
            case R.id.listen_word_setting_loop_count_all:
                // The -1 index tells showIntChoice to write the global repeat count through
                // setRepeatCount instead of a per-index int setting.
                if (isOpt) {
                    this.showIntChoice(itemResId, -1, countLabels, countValues);
                }
                return new String[]{String.format(StringDecoder.decode("", ""), WordAudioPlayer.getRepeatCount())};
            case R.id.listen_word_setting_loop_count_explain:
                return this.buildIntOption(isOpt, itemResId, 3, intervalLabels, intervalValues);
            case R.id.listen_word_setting_loop_count_pron:
                return this.buildIntOption(isOpt, itemResId, 0, intervalLabels, intervalValues);
            case R.id.listen_word_setting_loop_count_property:
                return this.buildIntOption(isOpt, itemResId, 2, intervalLabels, intervalValues);
            case R.id.listen_word_setting_loop_count_sentence_cn:
                return this.buildIntOption(isOpt, itemResId, 5, intervalLabels, intervalValues);
            case R.id.listen_word_setting_loop_count_sentence_jp:
                return this.buildIntOption(isOpt, itemResId, 4, intervalLabels, intervalValues);
            case R.id.listen_word_setting_speed_explain:
                return this.buildFloatOption(isOpt, itemResId, 3, speedLabels, speedValues);
            case R.id.listen_word_setting_speed_pron:
                return this.buildFloatOption(isOpt, itemResId, 0, speedLabels, speedValues);
            case R.id.listen_word_setting_speed_property:
                return this.buildFloatOption(isOpt, itemResId, 2, speedLabels, speedValues);
            case R.id.listen_word_setting_speed_sentence_cn:
                return this.buildFloatOption(isOpt, itemResId, 5, speedLabels, speedValues);
            case R.id.listen_word_setting_speed_sentence_jp:
                return this.buildFloatOption(isOpt, itemResId, 4, speedLabels, speedValues);
            case R.id.listen_word_setting_stop_duration_explain:
                return this.buildDurationOption(isOpt, itemResId, 3, durationLabels, durationValues);
            case R.id.listen_word_setting_stop_duration_pron:
                return this.buildDurationOption(isOpt, itemResId, 0, durationLabels, durationValues);
            case R.id.listen_word_setting_stop_duration_property:
                return this.buildDurationOption(isOpt, itemResId, 2, durationLabels, durationValues);
            case R.id.listen_word_setting_stop_duration_sentence_cn:
                return this.buildDurationOption(isOpt, itemResId, 5, durationLabels, durationValues);
            case R.id.listen_word_setting_stop_duration_sentence_jp:
                return this.buildDurationOption(isOpt, itemResId, 4, durationLabels, durationValues);
        }
        return null;
    }

    /**
     * Returns the value TextView used to anchor a choice sheet, or null when the row registered
     * none.
     */
    public final View getValueView(int viewId) {
        return (View) this.valueViews.get(viewId);
    }

    public final void bindSettingItem(int vid, String title, String[] values, String hint) {
        View itemView = this.findViewById(vid);
        // The setting_supervise and setting_noise rows are hidden unless
        // ManagerEntranceActivity.isManager() is true. They still get the click listener below.
        if (!ManagerEntranceActivity.isManager() && (vid == R.id.setting_supervise || vid == R.id.setting_noise)) {
            itemView.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(this);
        ((TextView) itemView.findViewById(R.id.item_title_tv)).setText(title);
        TextView subTitle = (TextView) itemView.findViewById(R.id.item_subtitle_tv);
        // A null values array leaves the row's value views as the layout has them and registers
        // nothing in either map.
        if (values != null) {
            View valueView = itemView.findViewById(R.id.item_value_switch);
            if (valueView instanceof SwitchCompat) {
                // Only two-element arrays (boolean rows) keep the switch. It is checked when
                // values[1] equals the decoded string. Its own click is routed to onClick, which
                // forwards it to the row.
                if (values.length > 1) {
                    SwitchCompat switchCompat = (SwitchCompat) valueView;
                    switchCompat.setOnClickListener(this);
                    switchCompat.setChecked(StringDecoder.decode("", "").equals(values[1]));
                    this.switchViews.put(vid, valueView);
                } else {
                    valueView.setVisibility(View.GONE);
                }
            }
            // Registering the value view here is what later makes onClick run buildItemValues for
            // this row, so a row with empty value text is not handled as a setting row.
            if (!TextUtils.isEmpty(values[0])) {
                TextView valueTitle = (TextView) itemView.findViewById(R.id.item_value_tv);
                valueTitle.setText(values[0]);
                this.valueViews.put(vid, valueTitle);
            }
        }
        // A non-empty hint is shown as the subtitle; otherwise the subtitle is hidden so it takes
        // no space.
        if (!TextUtils.isEmpty(hint)) {
            subTitle.setText(hint);
            subTitle.setVisibility(View.VISIBLE);
        } else {
            subTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The id may point to the TextView itself or to a container holding a tv_setting_section
     * TextView. Both layouts are handled.
     */
    public final void bindTitleItem(int vid, String title) {
        View titleView = this.findViewById(vid);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        } else {
            TextView textView = titleView.findViewById(R.id.tv_setting_section);
            textView.setText(title);
        }
    }

    /**
     * Example: if the sleep end lies 125000 ms ahead, passTime is 125, the seek bar moves to 2 and
     * the text shows 2 minutes 5 seconds. At 45 s, minutes is 0 and the seconds-only text is used.
     * A past or unset end clamps to 0 and shows the no-countdown text. Integer division truncates,
     * so 59999 ms shows 59 seconds.
     */
    public final void refreshCountdown() {
        // Cancelling the pending tick matters when onProgressChanged calls this mid-cycle; without
        // it, every drag would start one more parallel loop.
        if (this.tickRunnable != null) {
            this.countdownText.removeCallbacks(this.tickRunnable);
        }
        int passTime = (int) (Math.max(0L, WordAudioPlayer.getInstance().getSleepEndTime() - SystemClock.uptimeMillis()) / 1000L);
        int minutes = passTime / 60;
        timerSeekBar.setProgress(minutes);
        if (passTime > 0) {
            if (passTime >= 1 * 60) {
                this.countdownText.setText(String.format(this.getString(R.string.countdown_minutes_seconds), minutes, passTime % 60));
            } else {
                this.countdownText.setText(String.format(this.getString(R.string.countdown_seconds), passTime));
            }
        } else {
            this.countdownText.setText(R.string.no_countdown);
        }
        // The tick calls this method again after one second, forming a loop. The loop stops once
        // isActivityRunning reports false.
        this.countdownText.postDelayed(tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (isActivityRunning()) {
                    refreshCountdown();
                }
            }
        }, 1 * 1000L);
    }

    /**
     * Wraps the chosen label in a one-element array, so only the text changes and the switch state
     * is left alone.
     */
    public final void updateItemText(int viewId, String value) {
        this.applyItemValues(viewId, new String[]{value});
    }

    /**
     * Expects viewId to be registered in valueViews. Both callers pass ids of rows that
     * bindSettingItem registered.
     */
    public final void applyItemValues(int viewId, String[] values) {
        if (values != null) {
            ((TextView) this.valueViews.get(viewId)).setText(values[0]);
            // The switch is only touched when a second value exists and the row registered a
            // switch. Its checked state is then set from the stored setting rather than from the
            // user's tap.
            if (values.length > 1 && this.switchViews.indexOfKey(viewId) >= 0) {
                ((SwitchCompat) this.switchViews.get(viewId)).setOnClickListener(this);
                ((SwitchCompat) this.switchViews.get(viewId)).setChecked(StringDecoder.decode("", "").equals(values[1]));
            }
        }
    }

    /**
     * Opens a single-choice sheet anchored at the row's value text, bottom end. Example: tapping
     * position 3 of countLabels stores 5 and shows countLabels[3]. The setting is written and the
     * row relabelled only when the new value differs from the stored one. The sheet is dismissed
     * in either case.
     */
    public final void showIntChoice(final int viewId, final int index, final String[] labels, final int[] values) {
        ActionSheet.getInstance().create(this, true, labels, 1).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemSelected(int position) {
                int newValue = values[position];
                // -1 selects the global repeat count; any other index selects a per-index int
                // setting.
                if (index == -1) {
                    if (newValue != WordAudioPlayer.getRepeatCount()) {
                        WordAudioPlayer.setRepeatCount(newValue);
                        updateItemText(viewId, labels[position]);
                    }
                } else if (newValue != WordAudioPlayer.getIntSetting(index)) {
                    WordAudioPlayer.setIntSetting(index, newValue);
                    updateItemText(viewId, labels[position]);
                }
                ActionSheet.getInstance().dismiss();
            }

            @Override
            public void onDismiss() {

            }
        }).setFlags(514).show(this.getValueView(viewId), Gravity.BOTTOM, Gravity.END);
    }

    /**
     * Same flow as showIntChoice for float settings. Picking position 1 stores 0.75f through
     * setFloatSetting(index, ...) unless that exact value is already stored.
     */
    public final void showFloatChoice(final int viewId, final int index, final String[] labels, final float[] values) {
        ActionSheet.getInstance().create(this, true, labels, 1).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemSelected(int position) {
                float newValue = values[position];
                if (newValue != WordAudioPlayer.getFloatSetting(index)) {
                    WordAudioPlayer.setFloatSetting(index, newValue);
                    updateItemText(viewId, labels[position]);
                }
                ActionSheet.getInstance().dismiss();
            }

            @Override
            public void onDismiss() {

            }
        }).setFlags(514).show(this.getValueView(viewId), Gravity.BOTTOM, Gravity.END);
    }

    /**
     * Same flow as showIntChoice for millisecond settings. Picking position 4 stores 1000 through
     * setMillisSetting(index, ...).
     */
    public final void showDurationChoice(final int viewId, final int index, final String[] labels, final int[] values) {
        ActionSheet.getInstance().create(this, true, labels, 1).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemSelected(int position) {
                int newValue = values[position];
                if (newValue != WordAudioPlayer.getMillisSetting(index)) {
                    WordAudioPlayer.setMillisSetting(index, newValue);
                    updateItemText(viewId, labels[position]);
                }
                ActionSheet.getInstance().dismiss();
            }

            @Override
            public void onDismiss() {

            }
        }).setFlags(514).show(this.getValueView(viewId), Gravity.BOTTOM, Gravity.END);
    }

    /**
     * On a click it flips the switch setting at index. It then reads the value back, so the
     * returned label and second element describe the new state. The two elements keep the row's
     * switch visible.
     */
    public final String[] buildSwitchOption(boolean isOpt, int key, int index, String[] labels, boolean[] values) {
        if (isOpt) {
            boolean oldValue = WordAudioPlayer.getSwitch(index);
            WordAudioPlayer.setSwitch(index, !oldValue);
        }
        return WordAudioPlayer.getSwitch(index) ? new String[]{this.getString(R.string.lbl_on), StringDecoder.decode("", "")} : new String[]{this.getString(R.string.lbl_off), StringDecoder.decode("", "")};
    }

    /**
     * Returns the stored value formatted through the decoded pattern. On a click the sheet opens
     * asynchronously, so onClick first redraws the old value and the sheet callback relabels the
     * row afterwards.
     */
    public final String[] buildIntOption(boolean isOpt, int key, int index, String[] labels, int[] values) {
        if (isOpt) {
            this.showIntChoice(key, index, labels, values);
        }
        return new String[]{String.format(StringDecoder.decode("", ""), WordAudioPlayer.getIntSetting(index))};
    }

    /**
     * Flips the single display flag, which has no index, and labels it with switch_on or
     * switch_off rather than lbl_on or lbl_off.
     */
    public final String[] buildDisplayOption(boolean isOpt, int key, String[] labels, boolean[] values) {
        if (isOpt) {
            WordAudioPlayer.setDisplayEnabled(!WordAudioPlayer.isDisplayEnabled());
        }
        return WordAudioPlayer.isDisplayEnabled() ? new String[]{this.getString(R.string.switch_on), StringDecoder.decode("", "")} : new String[]{this.getString(R.string.switch_off), StringDecoder.decode("", "")};
    }

    /**
     * The float is first turned into text by speedFormat, then placed into the decoded pattern.
     */
    public final String[] buildFloatOption(boolean isOpt, int key, int index, String[] labels, float[] values) {
        if (isOpt) {
            this.showFloatChoice(key, index, labels, values);
        }
        return new String[]{String.format(StringDecoder.decode("", ""), this.speedFormat.format(WordAudioPlayer.getFloatSetting(index)))};
    }

    /**
     * Shows the stored millisecond value through the decoded pattern. A click opens the duration
     * sheet.
     */
    public final String[] buildDurationOption(boolean isOpt, int key, int index, String[] labels, int[] values) {
        if (isOpt) {
            this.showDurationChoice(key, index, labels, values);
        }
        return new String[]{String.format(StringDecoder.decode("", ""), WordAudioPlayer.getMillisSetting(index))};
    }

    /**
     * Same as buildSwitchOption, but it reads and writes the toggle store (getToggle and
     * setToggle), which is separate from the switch store.
     */
    public final String[] buildToggleOption(boolean isOpt, int key, int index, String[] labels, boolean[] values) {
        if (isOpt) {
            boolean oldValue = WordAudioPlayer.getToggle(index);
            WordAudioPlayer.setToggle(index, !oldValue);
        }
        return WordAudioPlayer.getToggle(index) ? new String[]{this.getString(R.string.lbl_on), StringDecoder.decode("", "")} : new String[]{this.getString(R.string.lbl_off), StringDecoder.decode("", "")};
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_iv) {
            this.onBackPressed();
        } else if (view.getId() == R.id.item_value_switch) {
            // 开关本身的点击转交给最近的带 id 的父项处理
            ViewParent parentObj = view.getParent();
            int parentId = 0;
            if (parentObj instanceof View) {
                parentId = ((View) parentObj).getId();
            }
            // Climbs the parent chain until it finds a view with a positive id. It stops if a
            // parent is not a View, for example the view root.
            while (parentId <= 0) {
                parentObj = parentObj.getParent();
                if (parentObj instanceof View) {
                    parentId = ((View) parentObj).getId();
                } else {
                    break;
                }
            }
            // performClick on the row re-enters onClick with the row's id, so a tap on the switch
            // and a tap on the row take the same path. The switch's own toggle is then overwritten
            // by applyItemValues with the stored value.
            if (parentId > 0) {
                ((View) parentObj).performClick();
            }
        } else {
            // Rows not in valueViews are only handled for text size and font; other ids do
            // nothing.
            if (this.valueViews.indexOfKey(view.getId()) < 0) {
                switch (view.getId()) {
                    case R.id.settings_item_text_size:
                        startActivity(new Intent(this, TextSizeSettingActivity.class));
                        break;
                    case R.id.settings_item_font:
                        FontActivity.startFontActivity(this);
                        break;
                }
            } else {
                // Applies the change, redraws the row from the returned values, then reports the
                // change through DeviceUtils.notifySettingsChanged.
                this.applyItemValues(view.getId(), this.buildItemValues(view.getId(), true));
                DeviceUtils.notifySettingsChanged();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            WordAudioPlayer.getInstance().setSleepDuration(progress * 60000L);
            this.refreshCountdown();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_listen_word_settings);
        this.initViews();
    }
}
