/*
 * Shows the settings screen and also acts as the shared reader and writer of the values it edits,
 * all stored in PreferenceStore. Static getters read each key with its own default, and static
 * aliases let other screens query the same values under row-based names. onCreate binds every row
 * through bindRowWithDescription, which asks resolveRowValue for the row's text and switch state
 * and caches the value TextView and switch by row id. Clicking a cached row calls resolveRowValue
 * again with fromClick true, which flips the preference or opens a picker, and updateRowValue
 * writes the result back. An int intent extra picks a mode; mode 1 hides most rows and shows a
 * toast on each handled click.
 */
package com.elsatro.jlpt.modules.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.speed.PlaybackController;

import java.util.Arrays;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.AdHelper;
import unnamed.DeviceUtils;
import unnamed.DownloadSettings;
import unnamed.JlptLevels;
import unnamed.NumberFormatter;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.ToastManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_RESERVED = StringDecoder.decode("", "");

    /**
     * Maps a row's view id to the TextView showing its current value. bindRowWithDescription fills
     * it only when the row's first value entry is non-empty. onClick uses membership here to
     * decide whether resolveRowValue handles a click, and getValueView uses it to find a picker's
     * anchor.
     */
    public SparseArray valueViews = new SparseArray<>();

    /**
     * Maps a row's view id to its SwitchCompat. It is filled only for rows whose value array has a
     * second entry. updateRowValue syncs only the switches found here, and onDestroy detaches
     * their listeners.
     */
    public SparseArray switchViews = new SparseArray<>();

    /**
     * Keys under which the getters below and resolveRowValue read and write PreferenceStore. Each
     * getter supplies its own default, and togglePreference must be given that same default for
     * the first toggle of an unset key to change what the getter reports.
     */
    public static final String KEY_LAYOUT_PRIMARY = StringDecoder.decode("", "");
    public static final String KEY_LAYOUT_SECONDARY = StringDecoder.decode("", "");
    public static final String KEY_VIBRATION = StringDecoder.decode("", "");
    public static final String KEY_SOUND_EFFECT = StringDecoder.decode("", "");
    public static final String KEY_SHOW_FURIGANA = StringDecoder.decode("", "");
    public static final String KEY_AUTO_PLAY = StringDecoder.decode("", "");
    public static final String KEY_AUTO_MODE = StringDecoder.decode("", "");
    public static final String KEY_MANAGER_FEATURE = StringDecoder.decode("", "");
    public static final String KEY_FORCE_DISPLAY_MODE = StringDecoder.decode("",
            "");
    public static final String KEY_DISPLAY_MODE = StringDecoder.decode("", "");
    public static final String KEY_SHOW_EXAMPLES = StringDecoder.decode("", "");
    public static final String KEY_SECONDARY_OPTION = StringDecoder.decode("", "");
    public static final String KEY_PRIMARY_OPTION = StringDecoder.decode("", "");
    public static final String KEY_MANAGER_TOOL = StringDecoder.decode("", "");
    public static final String KEY_SHOW_TRANSLATION = StringDecoder.decode("", "");
    public static final String KEY_AUTO_NEXT = StringDecoder.decode("",
            "");
    public static final String KEY_STORED_INDEX = StringDecoder.decode("", "");
    public static final String KEY_PANEL = StringDecoder.decode("", "");
    public static final String KEY_SHUFFLE = StringDecoder.decode("", "");
    public static final String KEY_PANEL_OPTION = StringDecoder.decode("", "");
    public static final String KEY_EXTRA = StringDecoder.decode("", "");
    public static final String KEY_REMINDER = StringDecoder.decode("", "");
    public static final String KEY_NOTIFICATION = StringDecoder.decode("", "");
    public static final String KEY_KEEP_SCREEN_ON = StringDecoder.decode("", "");
    public static final String KEY_SHOW_ANALYSIS = StringDecoder.decode("", "");
    /**
     * Labels for the three display modes, indexed both by the value getDisplayMode returns and by
     * the picker position stored for setting_word_property_underline. They are fetched once, at
     * class initialization, through App.getInstance2(), so recreating the activity does not
     * re-read them.
     */
    public static final String[] DISPLAY_MODE_LABELS = new String[]{
            App.getInstance2().getString(2131823343),
            App.getInstance2().getString(2131823344),
            App.getInstance2().getString(2131823346)
    };

    /**
     * Rows whose visibility resolveRowValue changes in response to other rows. initViews must
     * assign them before any row is resolved, because the resolver dereferences them.
     */
    public View panelOptionRow;
    public View layoutSecondaryRow;
    public View panelRow;

    @Override
    public boolean shouldFilterBundleKey() {
        return true;
    }

    /**
     * Passes kind -1, the same default initViews and onClick use when reading the extra, so this
     * behaves like an Intent that carries no mode.
     */
    public static void start(Activity activity) {
        start(activity, -1);
    }

    /**
     * kind travels as the int extra that selects the screen's mode; 1 is the only value the shown
     * code treats specially, apart from -1 allowing recreate on orientation toggles.
     */
    public static void start(Activity activity, int kind) {
        activity.startActivity(new Intent(activity, SettingActivity.class)
                .putExtra(StringDecoder.decode("", ""), kind));
    }

    /**
     * Returns 3 when unset. resolveRowValue uses the result directly as an index into
     * DictStringUtils.partOfSpeechNames.
     */
    public static int getPrimaryOption() {
        return PreferenceStore.getInstance().getInt(KEY_PRIMARY_OPTION, 3);
    }

    /**
     * Returns 0 when unset. The result is used as an index into DictStringUtils.typeNames for the
     * setting_question_word_split row.
     */
    public static int getSecondaryOption() {
        return PreferenceStore.getInstance().getInt(KEY_SECONDARY_OPTION, 0);
    }

    /**
     * A set force flag overrides the stored value. For example, with the flag on and 2 stored,
     * this returns 1. Without the flag it returns the stored int, or 0 when unset.
     */
    public static int getDisplayMode() {
        if (isDisplayModeForced()) {
            return 1;
        }
        return PreferenceStore.getInstance().getInt(KEY_DISPLAY_MODE, 0);
    }

    public static boolean isDisplayModeForced() {
        return PreferenceStore.getInstance().getBoolean(KEY_FORCE_DISPLAY_MODE, false);
    }

    /**
     * This getter and the others through isAutoModeEnabled treat an unset key as true.
     * resolveRowValue flips each of them with the one-argument togglePreference, whose default is
     * also true, so the first click stores false.
     */
    public static boolean isExampleShown() {
        return PreferenceStore.getInstance().getBoolean(KEY_SHOW_EXAMPLES, true);
    }

    public static boolean isLayoutPrimaryEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_LAYOUT_PRIMARY, true);
    }

    public static boolean isLayoutSecondaryEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_LAYOUT_SECONDARY, true);
    }

    public static boolean isAutoPlayEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_AUTO_PLAY, true);
    }

    public static boolean isVibrationEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_VIBRATION, true);
    }

    public static boolean isFuriganaShown() {
        return PreferenceStore.getInstance().getBoolean(KEY_SHOW_FURIGANA, true);
    }

    public static boolean isSoundEffectEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_SOUND_EFFECT, true);
    }

    public static boolean isTranslationShown() {
        return PreferenceStore.getInstance().getBoolean(KEY_SHOW_TRANSLATION, true);
    }

    public static boolean isManagerToolEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_MANAGER_TOOL, true);
    }

    public static boolean isManagerFeatureEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_MANAGER_FEATURE, true);
    }

    public static boolean isAutoModeEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_AUTO_MODE, true);
    }

    /**
     * True when getDisplayMode yields 1, which includes every case where the force flag is set.
     */
    public static boolean isAlternateDisplayMode() {
        return getDisplayMode() == 1;
    }

    /**
     * On a tablet this is true whatever KEY_PANEL holds. Elsewhere it returns the stored flag,
     * true when unset.
     */
    public static boolean isPanelEnabled() {
        return DeviceUtils.isTablet() || PreferenceStore.getInstance().getBoolean(KEY_PANEL, true);
    }

    /**
     * On a tablet this is false whatever is stored. Elsewhere it returns KEY_PANEL_OPTION, false
     * when unset. The rows for these two keys read the raw preferences, so on a tablet their text
     * can differ from these results.
     */
    public static boolean isPanelOptionEnabled() {
        return !DeviceUtils.isTablet() && PreferenceStore.getInstance().getBoolean(KEY_PANEL_OPTION, false);
    }

    /**
     * Reads false when unset, matching the false default the setting_download_with_mobile row
     * passes to togglePreference.
     */
    public static boolean isAutoNextEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_AUTO_NEXT, false);
    }

    public static boolean isNotificationEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_NOTIFICATION, false);
    }

    public static boolean isReminderEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_REMINDER, false);
    }

    public static boolean isShuffleEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_SHUFFLE, false);
    }

    public static boolean isKeepScreenOn() {
        return PreferenceStore.getInstance().getBoolean(KEY_KEEP_SCREEN_ON, false);
    }

    public static boolean isAnalysisShown() {
        return PreferenceStore.getInstance().getBoolean(KEY_SHOW_ANALYSIS, true);
    }

    /**
     * Writes the preference directly. Unlike a click on the matching row, it does not call
     * DeviceUtils.notifySettingsChanged.
     */
    public static void setNotificationEnabled(boolean b) {
        PreferenceStore.getInstance().putBoolean(KEY_NOTIFICATION, b);
    }

    public static void setReminderEnabled(boolean b) {
        PreferenceStore.getInstance().putBoolean(KEY_REMINDER, b);
    }

    public static void setKeepScreenOn(boolean enabled) {
        PreferenceStore.getInstance().putBoolean(KEY_KEEP_SCREEN_ON, enabled);
    }

    /**
     * Stores the int as given, without any range check.
     */
    public static void setStoredIndex(int index) {
        PreferenceStore.getInstance().putInt(KEY_STORED_INDEX, index);
    }

    // The names other screens read these settings under; each row is named in R.id (setting_*).
    public static final String KEY_OPTION_P = "setting_option_p";

    /**
     * Alias of start(activity), so it launches with mode -1.
     */
    public static void launch(Activity activity) {
        start(activity);
    }

    public static void launchWithMode(Activity activity, int kind) {
        start(activity, kind);
    }

    // setting_word_property_underline: 0 off, 1 part of speech under each word, 2 also its base form
    public static int getFrontIndex() {
        return getDisplayMode();
    }

    /**
     * True for stored modes 1 or 2. It is also true whenever the force flag is set, because
     * getDisplayMode then yields 1.
     */
    public static boolean isFrontModeActive() {
        return getFrontIndex() != 0;
    }

    // setting_orientation_auto
    public static boolean isToggleOneEnabled() {
        return isLayoutPrimaryEnabled();
    }

    // setting_orientation_global
    public static boolean isToggleTwoEnabled() {
        return isLayoutSecondaryEnabled();
    }

    // setting_word_split_default
    public static boolean isOptionEEnabled() {
        return isExampleShown();
    }

    // setting_noise
    public static boolean isOptionHEnabled() {
        return isManagerToolEnabled();
    }

    // setting_download_with_mobile
    public static boolean isMobileDataAllowed() {
        return isAutoNextEnabled();
    }

    /**
     * Goes through isMobileDataAllowed to isAutoNextEnabled, so it follows KEY_AUTO_NEXT and is
     * false when unset.
     */
    public static boolean isOptionJEnabled() {
        return isMobileDataAllowed();
    }

    // setting_page_question_count
    public static boolean isOptionLEnabled() {
        return isPanelEnabled();
    }

    /**
     * Follows isPanelEnabled, so it is always true on a tablet.
     */
    public static boolean isShowSubtitle() {
        return isOptionLEnabled();
    }

    // setting_passage_question
    public static boolean isOptionNEnabled() {
        return isPanelOptionEnabled();
    }

    /**
     * Follows isPanelOptionEnabled, so it is always false on a tablet.
     */
    public static boolean isCollapseSameBig() {
        return isOptionNEnabled();
    }

    // set on a new version, cleared once the user's score passes the threshold
    public static boolean isOptionPEnabled() {
        // Unlike the keys above, this key is a plain literal, not a decoded string. It reads false
        // when unset, and no settings row toggles it in the shown code.
        return PreferenceStore.getInstance().getBoolean(KEY_OPTION_P, false);
    }

    public static void setOptionP(boolean enabled) {
        PreferenceStore.getInstance().putBoolean(KEY_OPTION_P, enabled);
    }

    public static boolean isKeepAnswerHtml() {
        return isOptionPEnabled();
    }

    // setting_player_service
    public static boolean isOptionQEnabled() {
        return isNotificationEnabled();
    }

    /**
     * Writes KEY_NOTIFICATION, the same key the setting_player_service row toggles.
     */
    public static void setOptionQ(boolean enabled) {
        setNotificationEnabled(enabled);
    }

    // setting_auto_pronunciation
    public static boolean isOptionREnabled() {
        return isKeepScreenOn();
    }

    /**
     * Writes KEY_KEEP_SCREEN_ON, the same key the setting_auto_pronunciation row toggles.
     */
    public static void setOptionR(boolean enabled) {
        setKeepScreenOn(enabled);
    }

    // setting_show_mark
    public static boolean isOptionSEnabled() {
        // Follows KEY_SHOW_ANALYSIS, which reads true when unset.
        return isAnalysisShown();
    }

    // setting_listening_start
    public static boolean isOptionWEnabled() {
        // Follows KEY_SOUND_EFFECT, which reads true when unset.
        return isSoundEffectEnabled();
    }

    /**
     * Returns null for a row not in valueViews. Pickers call this only while handling a click,
     * which onClick routes here only for rows already registered during binding.
     */
    private View getValueView(int id) {
        return (View) valueViews.get(id);
    }

    /**
     * A section id may point at a TextView itself or at a container holding tv_setting_section;
     * both layouts are handled.
     */
    private void setSectionTitle(int id, String name) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(name);
        } else {
            ((TextView) view.findViewById(R.id.tv_setting_section)).setText(name);
        }
    }

    private void initViews() {
        // Reads the mode extra, -1 when absent. In mode 1 the system section title is hidden here,
        // and bindRowWithDescription hides every row outside isHiddenInMode's list.
        int intExtra = getIntent().getIntExtra(StringDecoder.decode("", ""), -1);
        if (intExtra == 1) {
            findViewById(R.id.tv_setting_system).setVisibility(View.GONE);
        }
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(2131823374);
        // These three assignments must come before the rows below are bound. getRowValue for
        // setting_orientation_auto, setting_page_question_count and
        // setting_show_question_full_mode changes their visibility.
        this.panelOptionRow = findViewById(R.id.setting_passage_question);
        this.layoutSecondaryRow = findViewById(R.id.setting_orientation_global);
        this.panelRow = findViewById(R.id.setting_page_question_count);
        setSectionTitle(R.id.setting_section_question, getString(2131823351));
        setSectionTitle(R.id.setting_section_play, getString(2131823354));
        setSectionTitle(R.id.setting_section_word_split, getString(2131823377));
        setSectionTitle(R.id.setting_section_general, getString(2131823378));
        // Each row's current value comes from getRowValue, which passes fromClick false and so
        // never opens a picker or shows a toast. The supervise row bound here and the noise row
        // below are also hidden for non-managers.
        bindRowWithDescription(intExtra, R.id.setting_supervise, getString(2131823399), getRowValue(R.id.setting_supervise), getString(2131823400));
        bindRowWithDescription(intExtra, R.id.setting_noise, getString(2131823404), getRowValue(R.id.setting_noise), getString(2131823405));
        bindRowWithDescription(intExtra, R.id.setting_orientation_auto, getString(2131823395), getRowValue(R.id.setting_orientation_auto), getString(2131823396));
        bindRowWithDescription(intExtra, R.id.setting_orientation_global, getString(2131823357), getRowValue(R.id.setting_orientation_global), getString(2131823358));
        // Resolving this row always hides panelRow, and sets panelOptionRow from auto mode and
        // KEY_PANEL.
        bindRowWithDescription(intExtra, R.id.setting_show_question_full_mode, getString(2131823368), getRowValue(R.id.setting_show_question_full_mode), getString(2131823369));
        bindRowWithDescription(intExtra, R.id.setting_show_answer_after_choice, getString(2131823387), getRowValue(R.id.setting_show_answer_after_choice), getString(2131823388));
        bindRowWithDescription(intExtra, R.id.setting_show_edit_option, getString(2131823408), getRowValue(R.id.setting_show_edit_option), getString(2131823409));
        bindRowWithDescription(intExtra, R.id.setting_show_result_in_listening, getString(2131823391), getRowValue(R.id.setting_show_result_in_listening), getString(2131823392));
        bindRowWithDescription(intExtra, R.id.setting_auto_next_question, getString(2131823393), getRowValue(R.id.setting_auto_next_question), getString(2131823394));
        bindRowWithDescription(intExtra, R.id.setting_show_error_frame, getString(2131823389), getRowValue(R.id.setting_show_error_frame), getString(2131823390));
        bindRowWithDescription(intExtra, R.id.setting_show_last_selected_option, getString(2131823397), getRowValue(R.id.setting_show_last_selected_option), getString(2131823398));
        bindRowWithDescription(intExtra, R.id.setting_listening_start, getString(2131823385), getRowValue(R.id.setting_listening_start), getString(2131823386));
        bindRowWithDescription(intExtra, R.id.setting_download_with_mobile, getString(2131823379), getRowValue(R.id.setting_download_with_mobile), getString(2131823380));
        bindRowWithDescription(intExtra, R.id.setting_audio_speed, getString(2131823362), getRowValue(R.id.setting_audio_speed), getString(2131823363));
        // Bound with no description, so its description view is hidden. Resolving it sets
        // panelOptionRow from KEY_PANEL alone; because it runs after
        // setting_show_question_full_mode, its setting is the one left at startup.
        bindRow(intExtra, R.id.setting_page_question_count, getString(2131823403), getRowValue(R.id.setting_page_question_count));
        bindRowWithDescription(intExtra, R.id.setting_auto_pronunciation, getString(2131823381), getRowValue(R.id.setting_auto_pronunciation), getString(2131823382));
        bindRowWithDescription(intExtra, R.id.setting_show_mark, getString(2131823401), getRowValue(R.id.setting_show_mark), getString(2131823402));
        bindRowWithDescription(intExtra, R.id.setting_passage_question, getString(2131823370), getRowValue(R.id.setting_passage_question), getString(2131823371));
        bindRowWithDescription(intExtra, R.id.setting_health_mode, getString(2131823359), getRowValue(R.id.setting_health_mode), getString(2131823360));
        bindRowWithDescription(intExtra, R.id.setting_night_mode, getString(2131823364), getRowValue(R.id.setting_night_mode), getString(2131823367));
        bindRowWithDescription(intExtra, R.id.setting_night_mode_sys, getString(2131823365), getRowValue(R.id.setting_night_mode_sys), getString(2131823366));
        bindRowWithDescription(intExtra, R.id.setting_random_option, getString(2131823410), getRowValue(R.id.setting_random_option), getString(2131823411));
        bindRowWithDescription(intExtra, R.id.setting_show_personal_ad, getString(2131823406), getRowValue(R.id.setting_show_personal_ad), getString(2131823407));
        bindRowWithDescription(intExtra, R.id.setting_player_service, getString(2131823383), getRowValue(R.id.setting_player_service), getString(2131823384));
        bindRowWithDescription(intExtra, R.id.setting_word_property_underline, getString(2131823375), getRowValue(R.id.setting_word_property_underline), getString(2131823376));
        bindRowWithDescription(intExtra, R.id.setting_word_split_default, getString(2131823412), getRowValue(R.id.setting_word_split_default), getString(2131823413));
        bindRowWithDescription(intExtra, R.id.setting_question_word_split, getString(2131823372), getRowValue(R.id.setting_question_word_split), getString(2131823373));
        bindRowWithDescription(intExtra, R.id.setting_article_focus_type, getString(2131823352), getRowValue(R.id.setting_article_focus_type), NumberFormatter.format(getString(2131823353), 63));
        // The text size and font rows pass null values, so no value view or switch is registered
        // for them. onClick therefore opens their own screens instead of calling resolveRowValue.
        bindRow(intExtra, R.id.setting_text_size, getString(2131823355), null);
        bindRow(intExtra, R.id.setting_text_font, getString(2131823356), null);
        bindRow(intExtra, R.id.setting_language, getString(2131823361), getRowValue(R.id.setting_language));
    }

    /**
     * Delegates with a null description, which hides the row's description line.
     */
    public final void bindRow(int mode, int id, String title, String[] values) {
        bindRowWithDescription(mode, id, title, values, null);
    }

    /**
     * Binding order within a row: visibility rules first, then the click listener and title, then
     * the switch and value registration, then the description. Example: given two entries and a
     * SwitchCompat in the layout, the row id goes into both switchViews and valueViews; given one
     * non-empty entry, only into valueViews.
     */
    public final void bindRowWithDescription(int mode, int id, String title, String[] values, CharSequence description) {
        View view = findViewById(id);
        // Only visibility changes here. A hidden row still gets its listener and values, so it
        // stays registered in valueViews.
        if (!ManagerEntranceActivity.isManager() && (id == R.id.setting_supervise || id == R.id.setting_noise)) {
            view.setVisibility(View.GONE);
        }
        if (isHiddenInMode(mode, id)) {
            view.setVisibility(View.GONE);
        }
        // The whole row is the click target; onClick dispatches on its id.
        view.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_setting_name)).setText(title);
        TextView descriptionView = (TextView) view.findViewById(R.id.tv_setting_description);
        View switchView = view.findViewById(R.id.swtich);
        if (values != null) {
            // A switch needs at least two entries. A one-entry array, such as the orientation rows
            // return, leaves the switch unregistered and its checked state unchanged.
            if (switchView instanceof SwitchCompat && values.length > 1) {
                SwitchCompat compat = (SwitchCompat) switchView;
                compat.setOnClickListener(this);
                // The switch is checked only when the second entry equals the string StringDecoder
                // returns here. updateRowValue applies the same test when a value changes.
                compat.setChecked(StringDecoder.decode("", "").equals(values[1]));
                switchViews.put(id, compat);
            }
            // A row whose first entry is empty is not registered in valueViews, so onClick will
            // not route its clicks to resolveRowValue.
            if (!TextUtils.isEmpty(values[0])) {
                TextView valueView = (TextView) view.findViewById(R.id.tv_setting_status);
                valueView.setText(values[0]);
                valueViews.put(id, valueView);
            }
        }
        // TextUtils.isEmpty treats null and zero-length alike, so bindRow's null description hides
        // the view.
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * A read-only resolution: fromClick false skips every toggle, picker and recreate, and mode -1
     * also rules out the mode-1 toast.
     */
    public final String[] getRowValue(int id) {
        return resolveRowValue(-1, id, false);
    }

    /**
     * In mode 1 only the listed rows stay visible.
     */
    public final boolean isHiddenInMode(int mode, int id) {
        // Any mode other than 1 hides nothing. For example, mode 1 with setting_audio_speed
        // returns true, mode 1 with setting_show_mark returns false, and mode -1 returns false for
        // both.
        return mode == 1 && id != R.id.setting_show_question_full_mode && id != R.id.setting_show_answer_after_choice && id != R.id.setting_show_edit_option && id != R.id.setting_show_error_frame
                && id != R.id.setting_auto_next_question && id != R.id.setting_show_last_selected_option && id != R.id.setting_listening_start && id != R.id.setting_page_question_count && id != R.id.setting_show_mark
                && id != R.id.setting_passage_question && id != R.id.setting_random_option && id != R.id.setting_health_mode && id != R.id.setting_night_mode && id != R.id.setting_night_mode_sys
                && id != R.id.setting_question_word_split && id != R.id.setting_article_focus_type && id != R.id.setting_word_property_underline && id != R.id.setting_word_split_default && id != R.id.setting_text_size
                && id != R.id.setting_text_font && id != R.id.setting_language;
    }

    /**
     * Returns the text shown for a row and, for switch rows, its checked state as second entry.
     * When fromClick is true the row's setting is changed first.
     */
    public final String[] resolveRowValue(int mode, int id, boolean fromClick) {
        // In mode 1 the toast appears on every click, before any change is made, including clicks
        // that only open a picker.
        if (fromClick && mode == 1) {
            ToastManager.getInstance().show(getString(2131823290));
        }
        switch (id) {
            case R.id.setting_article_focus_type: {
                // current is captured when the sheet opens. The listener compares picks against
                // it, so picking the current value writes nothing and leaves the text unchanged,
                // but still dismisses and notifies.
                int current = getPrimaryOption();
                if (fromClick) {
                    ActionSheet.getInstance().setItems(this, true, DictStringUtils.partOfSpeechNames, 1).setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The picker position is translated through
                            // DictStringUtils.spanIndexes; the translated value is what gets
                            // compared with current and stored.
                            int value = DictStringUtils.spanIndexes[position];
                            if (value != current) {
                                PreferenceStore.getInstance().putInt(StringDecoder.decode("", ""), value);
                                updateRowValue(id, new String[]{DictStringUtils.partOfSpeechNames[position]});
                            }
                            ActionSheet.getInstance().dismiss();
                            // Notifies on every pick, changed or not. This comes on top of the
                            // notify onClick already sent when the sheet was opened.
                            DeviceUtils.notifySettingsChanged();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).setOptions(514).showAsDropDown(getValueView(id), 80, 8388613);
                }
                // Returned at once, before any pick is made. The chosen label reaches the row
                // later, through updateRowValue in the listener.
                return new String[]{DictStringUtils.partOfSpeechNames[current]};
            }
            case R.id.setting_audio_speed:
                if (fromClick) {
                    String[] labels = {getString(2131823319), getString(2131823320), getString(2131823321),
                            getString(2131823322)};
                    // Positions map to playback modes in this order. For example, picking the
                    // fourth label stores 0, and reading 0 back falls through to the last return
                    // below.
                    int[] values = {1, 2, 3, 0};
                    ActionSheet.getInstance().setItems(this, true, labels, 1).setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            int value = values[position];
                            // Compared against the live mode rather than a captured value, so this
                            // row does not depend on when the sheet was opened.
                            if (value != PlaybackController.readMode()) {
                                PlaybackController.setMode(value);
                                updateRowValue(id, new String[]{labels[position]});
                            }
                            ActionSheet.getInstance().dismiss();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).setOptions(514).showAsDropDown(getValueView(id), 80, 8388613);
                }
                // readMode is queried in each branch. Any value other than 1, 2 or 3, including 0,
                // gets the final label.
                if (PlaybackController.readMode() == 1) {
                    return new String[]{getString(2131823324)};
                }
                if (PlaybackController.readMode() == 2) {
                    return new String[]{getString(2131823325)};
                }
                if (PlaybackController.readMode() == 3) {
                    return new String[]{getString(2131823326)};
                }
                return new String[]{getString(2131823327)};
            case R.id.setting_auto_next_question:
                if (fromClick) {
                    // The one-argument toggle defaults to true, matching isAutoPlayEnabled, so an
                    // unset key becomes false on the first click.
                    togglePreference(KEY_AUTO_PLAY);
                }
                if (isAutoPlayEnabled()) {
                    return new String[]{getString(2131823308), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823309), StringDecoder.decode("", "")};
            case R.id.setting_auto_pronunciation:
                if (fromClick) {
                    // Toggles with default false, matching isKeepScreenOn's default.
                    togglePreference(KEY_KEEP_SCREEN_ON, false);
                }
                if (isKeepScreenOn()) {
                    return new String[]{getString(2131823295), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823296), StringDecoder.decode("", "")};
            case R.id.setting_download_with_mobile:
                if (fromClick) {
                    togglePreference(KEY_AUTO_NEXT, false);
                    // Runs only on a click, after KEY_AUTO_NEXT has been flipped.
                    DownloadSettings.with(StringDecoder.decode("", "")).commit();
                }
                if (isAutoNextEnabled()) {
                    return new String[]{getString(2131823317), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823318), StringDecoder.decode("", "")};
            case R.id.setting_health_mode:
                if (fromClick) {
                    togglePreference(StringDecoder.decode("", ""), false);
                    // The theme is applied from what BaseActivity reports after the toggle. The
                    // text below reads the same state, so the label and the applied theme agree.
                    setLightTheme(BaseActivity.isLightThemeEnabled());
                }
                if (BaseActivity.isLightThemeEnabled()) {
                    return new String[]{getString(2131823332), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823333), StringDecoder.decode("", "")};
            case R.id.setting_language: {
                String language = BaseActivity.getSavedLanguageTag();
                List list = Arrays.asList(JlptLevels.LANGUAGES);
                String[] labels = getResources().getStringArray(2130903046);
                // The saved tag is matched against JlptLevels.LANGUAGES by indexOfLanguagePrefix,
                // and the same index picks from the labels string array. The two lists must
                // therefore be in the same order.
                int current = indexOfLanguagePrefix(language, list);
                if (fromClick) {
                    ActionSheet.getInstance().setItems(this, true, labels, 1).setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position != current) {
                                // The picker position is used both as the language index and as
                                // the index into labels.
                                SettingActivity.this.setLanguageByIndex(position);
                                updateRowValue(id, new String[]{labels[position]});
                            }
                            ActionSheet.getInstance().dismiss();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).setOptions(514).showAsDropDown(getValueView(id), 80, 8388613);
                }
                return new String[]{labels[current]};
            }
            case R.id.setting_listening_start:
                if (fromClick) {
                    togglePreference(KEY_SOUND_EFFECT);
                }
                if (isSoundEffectEnabled()) {
                    return new String[]{getString(2131823315), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823316), StringDecoder.decode("", "")};
            case R.id.setting_night_mode:
                if (fromClick) {
                    togglePreference(StringDecoder.decode("", ""), false);
                    setDarkThemeEnabled(BaseActivity.isDarkThemeEnabled());
                }
                if (BaseActivity.isDarkThemeEnabled()) {
                    return new String[]{getString(2131823335), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823336), StringDecoder.decode("", "")};
            case R.id.setting_night_mode_sys:
                if (fromClick) {
                    togglePreference(StringDecoder.decode("", ""), false);
                    setFollowSystemTheme(BaseActivity.isFollowSystemThemeEnabled());
                }
                if (BaseActivity.isFollowSystemThemeEnabled()) {
                    return new String[]{getString(2131823337), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823338), StringDecoder.decode("", "")};
            case R.id.setting_noise:
                if (fromClick) {
                    togglePreference(KEY_MANAGER_TOOL);
                }
                if (isManagerToolEnabled()) {
                    return new String[]{getString(2131823348), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823349), StringDecoder.decode("", "")};
            case R.id.setting_orientation_auto:
                if (fromClick) {
                    togglePreference(KEY_LAYOUT_PRIMARY);
                    // Only mode -1 recreates the activity, which reruns the full bind pass. In
                    // other modes just the text below updates, and layoutSecondaryRow's visibility
                    // is adjusted in place.
                    if (mode == -1) {
                        recreate();
                    }
                }
                if (isLayoutPrimaryEnabled()) {
                    // The global orientation row is shown only while the automatic one is off. At
                    // startup this runs before setting_orientation_global is bound, and that row's
                    // mode-1 check can still hide it.
                    layoutSecondaryRow.setVisibility(View.GONE);
                    return new String[]{getString(2131823291)};
                }
                layoutSecondaryRow.setVisibility(View.VISIBLE);
                return new String[]{getString(2131823292)};
            case R.id.setting_orientation_global:
                if (fromClick) {
                    togglePreference(KEY_LAYOUT_SECONDARY);
                    if (mode == -1) {
                        recreate();
                    }
                }
                if (isLayoutSecondaryEnabled()) {
                    return new String[]{getString(2131823293)};
                }
                return new String[]{getString(2131823294)};
            case R.id.setting_page_question_count:
                if (fromClick) {
                    // Toggles KEY_PANEL with default true, the same default isPanelEnabled uses.
                    togglePreference(KEY_PANEL, true);
                }
                // Reads KEY_PANEL directly rather than isPanelEnabled. On a tablet the text
                // therefore follows the stored flag, while isPanelEnabled reports true.
                if (PreferenceStore.getInstance().getBoolean(KEY_PANEL, true)) {
                    panelOptionRow.setVisibility(View.VISIBLE);
                    return new String[]{getString(2131823328)};
                }
                panelOptionRow.setVisibility(View.GONE);
                return new String[]{getString(2131823329)};
            case R.id.setting_passage_question:
                if (fromClick) {
                    togglePreference(KEY_PANEL_OPTION, false);
                }
                // Reads KEY_PANEL_OPTION raw, ignoring the tablet rule in isPanelOptionEnabled; it
                // defaults to false here and in the toggle above.
                if (PreferenceStore.getInstance().getBoolean(KEY_PANEL_OPTION, false)) {
                    return new String[]{getString(2131823330)};
                }
                return new String[]{getString(2131823331)};
            case R.id.setting_player_service:
                if (fromClick) {
                    togglePreference(KEY_NOTIFICATION, false);
                }
                if (isNotificationEnabled()) {
                    return new String[]{getString(2131823341), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823342), StringDecoder.decode("", "")};
            case R.id.setting_question_word_split: {
                int current = getSecondaryOption();
                if (fromClick) {
                    ActionSheet.getInstance().setItems(this, true, DictStringUtils.typeNames, 1).setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // As with the part-of-speech picker, the position is mapped, here
                            // through DictStringUtils.sectionIndexes, before it is compared and
                            // stored.
                            int value = DictStringUtils.sectionIndexes[position];
                            if (value != current) {
                                PreferenceStore.getInstance().putInt(StringDecoder.decode("",
                                        ""), value);
                                updateRowValue(id, new String[]{DictStringUtils.typeNames[position]});
                            }
                            ActionSheet.getInstance().dismiss();
                            DeviceUtils.notifySettingsChanged();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).setOptions(514).showAsDropDown(getValueView(id), 80, 8388613);
                }
                // Indexes typeNames by the stored value; an unset value (0) selects the first
                // name.
                return new String[]{DictStringUtils.typeNames[current]};
            }
            case R.id.setting_random_option:
                if (fromClick) {
                    togglePreference(KEY_REMINDER, true);
                }
                if (isReminderEnabled()) {
                    return new String[]{getString(2131823339), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823340), StringDecoder.decode("", "")};
            case R.id.setting_show_answer_after_choice:
                if (fromClick) {
                    togglePreference(KEY_SHUFFLE, false);
                }
                if (isShuffleEnabled()) {
                    return new String[]{getString(2131823304), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823305), StringDecoder.decode("", "")};
            case R.id.setting_show_edit_option:
                if (fromClick) {
                    togglePreference(KEY_VIBRATION);
                }
                if (isVibrationEnabled()) {
                    return new String[]{getString(2131823310), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823311), StringDecoder.decode("", "")};
            case R.id.setting_show_error_frame:
                if (fromClick) {
                    togglePreference(KEY_SHOW_FURIGANA);
                }
                if (isFuriganaShown()) {
                    return new String[]{getString(2131823306), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823307), StringDecoder.decode("", "")};
            case R.id.setting_show_last_selected_option:
                if (fromClick) {
                    togglePreference(KEY_SHOW_TRANSLATION);
                }
                if (isTranslationShown()) {
                    return new String[]{getString(2131823302), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823303), StringDecoder.decode("", "")};
            case R.id.setting_show_mark:
                if (fromClick) {
                    togglePreference(KEY_SHOW_ANALYSIS);
                }
                if (isAnalysisShown()) {
                    return new String[]{getString(2131823297), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823298), StringDecoder.decode("", "")};
            case R.id.setting_show_personal_ad:
                if (fromClick) {
                    // Passes the negation of the current AdHelper state, so each click flips it.
                    AdHelper.updateAdConfig(!AdHelper.isPersonalAdsAllowed());
                }
                if (AdHelper.isPersonalAdsAllowed()) {
                    return new String[]{getString(2131823323), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823334), StringDecoder.decode("", "")};
            // Both branches hide panelRow. With auto mode on, the option row is hidden as well;
            // otherwise it follows KEY_PANEL, as in setting_page_question_count.
            case R.id.setting_show_question_full_mode:
                if (fromClick) {
                    togglePreference(KEY_AUTO_MODE);
                }
                if (isAutoModeEnabled()) {
                    panelRow.setVisibility(View.GONE);
                    panelOptionRow.setVisibility(View.GONE);
                    return new String[]{getString(2131823345), StringDecoder.decode("", "")};
                }
                panelRow.setVisibility(View.GONE);
                if (PreferenceStore.getInstance().getBoolean(KEY_PANEL, true)) {
                    panelOptionRow.setVisibility(View.VISIBLE);
                } else {
                    panelOptionRow.setVisibility(View.GONE);
                }
                return new String[]{getString(2131823347), StringDecoder.decode("", "")};
            case R.id.setting_show_result_in_listening:
                if (fromClick) {
                    // The toggle and the read below use the same decoded key expression and the
                    // same false default.
                    togglePreference(StringDecoder.decode("", ""), false);
                }
                if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                    return new String[]{getString(2131823313), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823314), StringDecoder.decode("", "")};
            case R.id.setting_supervise:
                if (fromClick) {
                    togglePreference(KEY_MANAGER_FEATURE);
                }
                if (isManagerFeatureEnabled()) {
                    return new String[]{getString(2131823301), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823312), StringDecoder.decode("", "")};
            case R.id.setting_word_property_underline: {
                // current comes from getDisplayMode, which reports 1 while the force flag is set
                // whatever is stored. Picking position 1 then writes nothing.
                int current = getDisplayMode();
                if (fromClick) {
                    ActionSheet.getInstance().setItems(this, true, DISPLAY_MODE_LABELS, 1).setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The picker position is stored as the mode itself, with no mapping
                            // table; the labels are in mode order.
                            if (position != current) {
                                PreferenceStore.getInstance().putInt(StringDecoder.decode("",
                                        ""), position);
                                updateRowValue(id, new String[]{SettingActivity.DISPLAY_MODE_LABELS[position]});
                            }
                            ActionSheet.getInstance().dismiss();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).setOptions(514).showAsDropDown(getValueView(id), 80, 8388613);
                }
                return new String[]{DISPLAY_MODE_LABELS[current]};
            }
            case R.id.setting_word_split_default:
                if (fromClick) {
                    togglePreference(KEY_SHOW_EXAMPLES);
                }
                if (isExampleShown()) {
                    return new String[]{getString(2131823299), StringDecoder.decode("", "")};
                }
                return new String[]{getString(2131823300), StringDecoder.decode("", "")};
            default:
                // Rows without a case return a single entry, so no switch is synced for them.
                return new String[]{StringDecoder.decode("", "")};
        }
    }

    /**
     * Reads the key with defValue and writes the negation, so an unset key flips away from
     * defValue. For example, with defValue false the first call stores true.
     */
    public final void togglePreference(String string, boolean defValue) {
        PreferenceStore.getInstance().putBoolean(string, !PreferenceStore.getInstance().getBoolean(string, defValue));
    }

    /**
     * Same as above with a default of true, for keys whose getters also default to true.
     */
    public final void togglePreference(String string) {
        PreferenceStore.getInstance().putBoolean(string, !PreferenceStore.getInstance().getBoolean(string, true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up every row by id.
        setContentView(R.layout.activity_setting);
        initViews();
    }

    @Override
    public boolean isBundleFilterEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Detaches the listeners from registered switches before both maps are cleared.
        for (int i = 0; i < this.switchViews.size(); i++) {
            ((SwitchCompat) this.switchViews.valueAt(i)).setOnClickListener(null);
        }
        this.switchViews.clear();
        this.valueViews.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_left) {
            onBackPressed();
            return;
        }
        if (view.getId() == R.id.swtich) {
            // A switch forwards the click to the nearest ancestor row that has an id.
            ViewParent parent = view.getParent();
            // Starts from the switch's direct parent and climbs until a view with a positive id is
            // found; unnamed containers report View.NO_ID (-1) and are skipped. Reaching a parent
            // that is not a View ends the climb with no click.
            int id = parent instanceof View ? ((View) parent).getId() : 0;
            for (; id <= 0; id = ((View) parent).getId()) {
                parent = parent.getParent();
                if (!(parent instanceof View)) {
                    break;
                }
            }
            // performClick re-enters onClick with the row's id and takes the resolveRowValue
            // branch. updateRowValue then sets the switch from the stored value, so the switch
            // ends up matching the preference.
            if (id > 0) {
                ((View) parent).performClick();
            }
            return;
        } else if (this.valueViews.indexOfKey(view.getId()) < 0) {
            // Reached for ids not registered in valueViews, such as the text size and font rows
            // bound with null values. Any other unregistered id is ignored.
            switch (view.getId()) {
                case R.id.setting_text_font:
                    FontActivity.startFontActivity(this);
                    return;
                case R.id.setting_text_size:
                    startActivity(new Intent(this, TextSizeSettingActivity.class));
                    return;
                default:
                    return;
            }
        } else {
            // Re-reads the mode extra with the same -1 default initViews uses. For picker rows the
            // returned current label is written now, and the chosen label is written later by the
            // listener.
            updateRowValue(view.getId(), resolveRowValue(getIntent().getIntExtra(StringDecoder.decode("", ""), -1),
                    view.getId(), true));
            DeviceUtils.notifySettingsChanged();
        }
    }

    /**
     * id must already be registered in valueViews, because its TextView is used without a null
     * check.
     */
    private void updateRowValue(int id, String[] values) {
        // Null values change nothing.
        if (values != null) {
            ((TextView) this.valueViews.get(id)).setText(values[0]);
            // A switch is re-synced only for two-entry values on a registered switch. Its listener
            // is set again before setChecked.
            if (values.length > 1 && this.switchViews.indexOfKey(id) >= 0) {
                ((SwitchCompat) this.switchViews.get(id)).setOnClickListener(this);
                ((SwitchCompat) this.switchViews.get(id)).setChecked(StringDecoder.decode("", "").equals(values[1]));
            }
        }
    }

}
