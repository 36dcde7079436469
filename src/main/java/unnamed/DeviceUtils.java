package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.modules.setting.SettingActivity;

import java.util.ArrayList;

/**
 * What the screens ask of the device and of the display settings: whether it is a tablet (and the
 * layouts chosen by that), the furigana and highlight settings (read from SettingActivity's values,
 * read again after notifySettingsChanged), the push registration kept for the account, and the QQ
 * sign-in and share client (getInstance).
 *
 * The QQ part is a stand-in: the QQ SDK is served by no registry this build uses, so there is no QQ
 * API; sign-in and sharing answer that QQ is not available.
 */
public final class DeviceUtils {
    private static final String KEY_ACCOUNT_ID = "qq_account_id";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_DEVICE_ALIAS = "push_device_alias";
    private static final String KEY_LOGIN_TOKEN = "push_login_token";
    // what a call of the missing QQ client answers
    private static final int CODE_NOT_AVAILABLE = -1;

    // the question item layouts of the first commit, by item kind (0..8), normal and full
    private static final int[][] QUESTION_ITEM_LAYOUTS = {
            {R.layout.layout_question_item_new, R.layout.layout_question_item_new_full}, // layout_question_item_new
            {R.layout.layout_question_item_two_question_new, R.layout.layout_question_item_two_question_new_full}, // layout_question_item_two_question_new
            {R.layout.layout_question_item_with_img_new, R.layout.layout_question_item_with_img_new_full}, // layout_question_item_with_img_new
            {R.layout.layout_question_item_multi_choice_with_file, R.layout.layout_question_item_multi_choice_with_file_full}, // layout_question_item_multi_choice_with_file
            {R.layout.layout_question_item_for_star_new, R.layout.layout_question_item_for_star_new_full}, // layout_question_item_for_star_new
            {R.layout.layout_question_item_with_sub_question, R.layout.layout_question_item_with_sub_question_full}, // layout_question_item_with_sub_question
            {R.layout.layout_question_item_multi_choice, R.layout.layout_question_item_multi_choice_full}, // layout_question_item_multi_choice
            {R.layout.layout_question_item_fill_blank, R.layout.layout_question_item_fill_blank_full}, // layout_question_item_fill_blank
            {R.layout.layout_question_item_answer_question, R.layout.layout_question_item_answer_question_full}, // layout_question_item_answer_question
    };
    private static final int LAYOUT_OPTION_FOR_FILE = R.layout.layout_question_option_for_file;
    private static final int LAYOUT_OPTION_FOR_FILE_DISABLED = R.layout.layout_question_option_for_file_disabled;
    private static final int LAYOUT_OPTION_WITH_TIPS = R.layout.layout_question_option_for_file_with_tips;
    private static final int LAYOUT_OPTION_WITH_TIPS_DISABLED = R.layout.layout_question_option_for_file_with_tips_disabled;
    private static final int LAYOUT_OPTION_STAR = R.layout.layout_question_option_star;
    private static final int LAYOUT_OPTION_STAR_DISABLED = R.layout.layout_question_option_star_disabled;

    private static volatile DeviceUtils instance;

    // the display settings as last read
    private static volatile boolean settingsRead;
    private static boolean furiganaShown;
    private static int displayMode;
    private static int primaryOption;
    private static int secondaryOption;

    private LoginCallback listener;

    private DeviceUtils() {
    }

    public static DeviceUtils getInstance() {
        if (instance == null) {
            synchronized (DeviceUtils.class) {
                if (instance == null) {
                    instance = new DeviceUtils();
                }
            }
        }
        return instance;
    }

    private static Context context() {
        return AbstractApp.getInstance();
    }

    // ---- the device

    public static String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // a screen at least 600dp wide on its short side
    public static boolean isTablet() {
        return context().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPad() {
        return isTablet();
    }

    public static boolean isPhone() {
        return !isTablet();
    }

    public static boolean isLargeScreen() {
        int size = context().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE || isTablet();
    }

    // starts the app anew from its launcher screen, as after signing out
    public static void restart() {
        Context context = context();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    // ---- layouts chosen by the screen

    public static int select(int phoneLayout, int tabletLayout) {
        return isTablet() ? tabletLayout : phoneLayout;
    }

    public static int selectLayout(int phoneLayout, int tabletLayout) {
        return select(phoneLayout, tabletLayout);
    }

    public static int pickByScreen(int phoneLayout, int tabletLayout) {
        return select(phoneLayout, tabletLayout);
    }

    public static int chooseLayout(int dayLayout, int nightLayout) {
        return PreferenceStore.getInstance().isNightMode() ? nightLayout : dayLayout;
    }

    // 1 where the question items take the full layouts (tablets), else 0
    public static int getThemeId() {
        return isTablet() ? 1 : 0;
    }

    public static int getLayoutRes(int kind, int themeId) {
        return QUESTION_ITEM_LAYOUTS[kind][themeId == 1 ? 1 : 0];
    }

    public static int getLayoutId(int kind) {
        return getLayoutRes(kind, getThemeId());
    }

    // the option row of a single-choice (radio) or a star question, locked once the answer shows
    public static int layoutFor(boolean radio, boolean answerRevealed) {
        if (radio) {
            return answerRevealed ? LAYOUT_OPTION_FOR_FILE_DISABLED : LAYOUT_OPTION_FOR_FILE;
        }
        return answerRevealed ? LAYOUT_OPTION_STAR_DISABLED : LAYOUT_OPTION_STAR;
    }

    public static int getOptionLayoutRes(boolean answerShown) {
        return answerShown ? LAYOUT_OPTION_WITH_TIPS_DISABLED : LAYOUT_OPTION_WITH_TIPS;
    }

    // ---- how the question screens behave on this device

    public static boolean needsExtraPadding() {
        return isTablet();
    }

    // tablets mark the answer on the option with a badge, and have no mark button per option
    public static boolean usesAnswerBadge() {
        return isTablet();
    }

    public static boolean showsMarkButton() {
        return !isTablet();
    }

    // an answer may be revealed while the exam is paused
    public static boolean isAnswerRevealAllowed(boolean paused) {
        return paused;
    }

    public static boolean shouldShowReferenceAnswer(boolean review) {
        return review;
    }

    // a favourite question's title is shown selected
    public static void applyExtra(View titleContainer, QuestionBeanExtra extra) {
        if (titleContainer != null) {
            titleContainer.setSelected(extra != null && extra.isFavourite());
        }
    }

    public static void bindExtraOptions(View titleContainer, QuestionBeanExtra extra) {
        applyExtra(titleContainer, extra);
    }

    // ---- display settings

    public static void notifySettingsChanged() {
        refreshSettings();
    }

    public static synchronized void refreshSettings() {
        furiganaShown = SettingActivity.isFuriganaShown();
        displayMode = SettingActivity.getDisplayMode();
        primaryOption = SettingActivity.getPrimaryOption();
        secondaryOption = SettingActivity.getSecondaryOption();
        settingsRead = true;
    }

    private static void readSettings() {
        if (!settingsRead) {
            refreshSettings();
        }
    }

    // display mode 1 shows the text split into words
    public static boolean isTokenizeEnabled() {
        readSettings();
        return displayMode == 1;
    }

    public static boolean isTokenizedFuriganaEnabled() {
        return isTokenizeEnabled();
    }

    public static boolean isFuriganaEnabled() {
        readSettings();
        return furiganaShown;
    }

    public static boolean isAnnotateEnabled() {
        return isFuriganaEnabled();
    }

    // the secondary option says when furigana shows: 1 on a tap, 2 at once
    public static boolean isFuriganaOnTap() {
        readSettings();
        return secondaryOption == 1;
    }

    public static boolean isFuriganaAuto() {
        readSettings();
        return secondaryOption == 2;
    }

    public static boolean getPrimaryFuriganaOption() {
        return isFuriganaOnTap();
    }

    public static boolean getSecondaryFuriganaOption() {
        return isFuriganaAuto();
    }

    public static boolean annotateReading() {
        return isFuriganaOnTap();
    }

    public static boolean annotateMeaning() {
        return isFuriganaAuto();
    }

    // the primary option holds how key words are marked, one bit each: underline, bold, colour
    public static boolean isUnderlineEnabled() {
        readSettings();
        return (primaryOption & 1) != 0;
    }

    public static boolean isBoldEnabled() {
        readSettings();
        return (primaryOption & 2) != 0;
    }

    public static boolean isColorEnabled() {
        readSettings();
        return (primaryOption & 4) != 0;
    }

    // ---- the account's push registration and QQ id

    public static void saveAccountId(String accountId) {
        PreferenceStore.getInstance().putString(KEY_ACCOUNT_ID, accountId);
    }

    public static void setPushToken(String token) {
        PreferenceStore.getInstance().putString(KEY_PUSH_TOKEN, token);
    }

    public static void setDeviceAlias(String alias) {
        PreferenceStore.getInstance().putString(KEY_DEVICE_ALIAS, alias);
    }

    public static void setLoginToken(String token) {
        PreferenceStore.getInstance().putString(KEY_LOGIN_TOKEN, token);
    }

    // ---- QQ sign-in and share (stand-in)

    // the QQ API; there is none in this build
    public Object getApi() {
        return null;
    }

    public LoginCallback getListener() {
        return listener;
    }

    public void login(Activity activity, LoginCallback callback) {
        listener = callback;
        callback.onErrorCode(CODE_NOT_AVAILABLE);
    }

    public void requestAccountInfo(LoginCallback callback, String openId, String pf, String pfKey) {
        callback.onErrorCode(CODE_NOT_AVAILABLE);
    }

    public void requestUserInfo(LoginCallback callback, String openId, String pf, String pfKey) {
        callback.onErrorCode(CODE_NOT_AVAILABLE);
    }

    // a QQ screen's answer: there is none to hand on without the QQ API
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data, LoginCallback callback) {
        return false;
    }

    public void shareWithImageUrls(Activity activity, String appKey, String link, String text,
                                   ArrayList<String> imageUrls, ShareUiListener shareListener) {
        shareListener.onShareWarning(CODE_NOT_AVAILABLE);
    }

    public void shareWithImageUrl(Activity activity, String appKey, String link, String text,
                                  String imageUrl, ShareUiListener shareListener) {
        shareListener.onShareWarning(CODE_NOT_AVAILABLE);
    }
}
