/*
 * Serves as the common base for the app's screens. On creation it applies the saved language,
 * installs a layout-inflater factory that swaps in custom or AppCompat widgets, and makes the
 * status bar transparent. It then applies the stored theme, adds the debug panel for managers,
 * pads for system insets and registers back handling. Lifecycle callbacks keep resumed, started,
 * paused and stateSaved flags, and every request issued here adds its subscription to one
 * CompositeDisposable that onDestroy disposes. When a screen starts, a delayed clipboard check may
 * look for a shared code, confirm it, fetch content and open a question, word or grammar screen.
 * Static helpers cover theme and language preferences, parcel size limits, floating buttons, grid
 * columns and system UI flags, and rank-exam changes are sent to the server and cached in
 * preferences.
 */
package com.elsatro.jlpt.base;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.Insets;
import androidx.core.view.LayoutInflaterCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.req.ReqUserRegisterBean;
import com.elsatro.jlpt.data.network.model.resp.RespExamCodeBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.dict.modules.WordListActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.exam.speaking.FollowActivity;
import com.elsatro.jlpt.modules.grammar.GrammarListActivity;
import com.elsatro.jlpt.modules.launch.LaunchActivity;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;
import com.elsatro.jlpt.modules.setting.FontActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;
import com.elsatro.jlpt.widget.BottomLineTextView;
import com.elsatro.jlpt.widget.CustomLayoutDialog;
import com.elsatro.jlpt.widget.GaijiTextView;
import com.elsatro.jlpt.widget.PropertyTextView;
import com.elsatro.jlpt.widget.StateRadioButton;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActivityTimeTracker;
import unnamed.ActivityUtils;
import unnamed.AdHelper;
import unnamed.AppFileUtils;
import unnamed.BackHandler;
import unnamed.BackgroundExecutor;
import unnamed.ClipboardCodeNormalizer;
import unnamed.ColorUtils;
import unnamed.DisposableHost;
import unnamed.ErrorConsumer;
import unnamed.ExamRepository;
import unnamed.JlptLevels;
import unnamed.Logger2;
import unnamed.OverlayPresenter;
import unnamed.PreferenceStore;
import unnamed.QuestionPdfBuilder;
import unnamed.ScreenMetrics;
import unnamed.SettingsSync;
import unnamed.StatsRepository;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;
import unnamed.UserApiRepository;
import unnamed.UserRepository;
import unnamed.WordExplainRenderer;

public abstract class BaseActivity extends AppCompatActivity implements DisposableHost {
    /**
     * Holds every subscription passed to addDisposable, which covers network calls and debug-list
     * loading. disposeAll empties and replaces it, and onDestroy calls disposeAll, so pending work
     * is cancelled when the screen goes away.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * resumed is true between onResume and onPause, and started is true between onStart and
     * onStop. paused is set by onPause so that the next onResume can call onResumeAfterPause.
     * stateSaved is true from onSaveInstanceState until the next onResume.
     */
    public boolean resumed = false;
    public boolean started = false;
    public boolean stateSaved = false;
    public boolean paused = false;
    /**
     * Shared by all instances. It starts at -1, so the first isFirstActivityStart call raises it
     * to 0 and returns true. Later calls give 1, 2 and so on and return false, because nothing
     * here decrements it.
     */
    public static final AtomicInteger sLaunchCounter = new AtomicInteger(-1);
    /**
     * Set when the first start happens on a screen that skips the clipboard check. The next
     * started screen that does not skip it clears the flag with compareAndSet and runs the check
     * once.
     */
    public static final AtomicBoolean sNeedsLockCheck = new AtomicBoolean();
    /**
     * Preference keys are resolved once at class load through StringDecoder. The theme keys are
     * read and written by the static theme helpers and the three theme setters, and the debug key
     * is read by setupDebugPanel.
     */
    public static final String PREF_KEY_EXTRA = StringDecoder.decode("", "");
    public static final String PREF_KEY_LAST_CLIPBOARD_CODE = StringDecoder.decode("", "");
    public static final String PREF_KEY_LIGHT_THEME = StringDecoder.decode("", "");
    public static final String PREF_KEY_DARK_THEME = StringDecoder.decode("", "");
    public static final String PREF_KEY_FOLLOW_SYSTEM_THEME = StringDecoder.decode("", "");
    public static final String PREF_KEY_DEBUG_PANEL = StringDecoder.decode("", "");

    /**
     * Returns true only on the very first call in the process, when the counter goes from -1 to 0.
     * onStart uses it to tell handleAppForeground whether this is the app's first screen start.
     */
    public static boolean isFirstActivityStart() {
        return sLaunchCounter.incrementAndGet() == 0;
    }

    public static boolean isLightThemeEnabled() {
        return PreferenceStore.getInstance().getBoolean(PREF_KEY_LIGHT_THEME, false);
    }

    /**
     * Writes the object into a pooled Parcel and compares its byte size with 256 * 1024 = 262144.
     * The parcel is recycled in finally even if writeParcelable throws. A size of exactly 262144
     * bytes still counts as fitting.
     */
    public static boolean isParcelTooLarge(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();

        boolean z;
        try {
            parcel.writeParcelable(parcelable, 0);
            z = parcel.dataSize() > 256 * 1024;
        } finally {
            parcel.recycle();
        }

        return z;
    }

    /**
     * Returns false for the four special codes 99, 100, 98 and -1, and true for every other value;
     * for example 3 gives true and 0 gives true.
     */
    public static boolean isNormalRankCode(int rankCode) {
        if (rankCode == 99) {
            return false;
        }
        if (rankCode == 100) {
            return false;
        }
        if (rankCode == 98) {
            return false;
        }
        return rankCode != -1;
    }

    public static boolean isActivityInvalid(Activity activity) {
        if (activity == null) {
            return true;
        }
        return ActivityUtils.isLandscape(activity);
    }

    public static boolean isActivityInvalidOrFinished(Activity activity) {
        if (activity == null) {
            return true;
        }
        return ActivityUtils.isPortrait(activity);
    }

    public static boolean isDarkThemeEnabled() {
        return PreferenceStore.getInstance().getBoolean(PREF_KEY_DARK_THEME, false);
    }

    public static boolean isFollowSystemThemeEnabled() {
        return PreferenceStore.getInstance().getBoolean(PREF_KEY_FOLLOW_SYSTEM_THEME, false);
    }

    /**
     * Returns true at once for a VIP user. Otherwise it shows the login prompt or the upgrade
     * dialog through showLoginOrPayDialog and returns false so the caller can stop.
     */
    public static boolean ensureVipOrPrompt(Activity activity) {
        if (App.isVipUser()) {
            return true;
        }
        showLoginOrPayDialog(activity);
        return false;
    }

    /**
     * These static bridges let anonymous inner classes, such as the delayed clipboard runnable and
     * the debug panel click listener, reach instance methods.
     */
    public static void runClipboardCheck(BaseActivity baseActivity) {
        baseActivity.checkClipboardForCode();
    }

    public static void hideViewOf(BaseActivity baseActivity, View v2) {
        baseActivity.hideView(v2);
    }

    public static void loadRecyclerItemsOf(BaseActivity baseActivity, RecyclerView recyclerView, View view) {
        baseActivity.loadRecyclerItems(recyclerView, view);
    }

    public static void adjustTextSize(View view) {
        adjustTextSizeIfNeeded(view);
    }

    /**
     * Applies the same 262144-byte check as isParcelTooLarge to a list written with
     * writeStringList. trimListToLimit calls it once per loop pass.
     */
    public static boolean isStringListTooLarge(List<String> list) {
        Parcel parcel = Parcel.obtain();

        boolean z;
        try {
            parcel.writeStringList(list);
            z = parcel.dataSize() > 256 * 1024;
        } finally {
            parcel.recycle();
        }

        return z;
    }

    /**
     * The preference defaults to true, so a missing key still shows the button. The button is
     * attached only when the decor view is a FrameLayout; otherwise it is inflated and dropped. It
     * is wrap-content sized, sits 60 dp above the bottom, and the listener goes on its tvDone
     * child.
     */
    public static void showFloatingButtonIfEnabled(Activity activity, String preferenceKey, View.OnClickListener listener) {
        if (!PreferenceStore.getInstance().getBoolean(preferenceKey, true)) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View button = View.inflate(activity, R.layout.layout_bottom_bar_l2, null);
        if (decorView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 8388629;
            params.bottomMargin = ScreenMetrics.getInstance().dpToPx(60.0f);
            decorView.addView(button, params);
            button.findViewById(R.id.tvDone).setOnClickListener(listener);
        }
    }

    /**
     * Applies the 262144-byte parcel check to a single string written with writeString. The
     * string's parcel encoding is counted, not its character count.
     */
    public static boolean isStringTooLarge(String str) {
        Parcel parcel = Parcel.obtain();

        boolean z;
        try {
            parcel.writeString(str);
            z = parcel.dataSize() > 256 * 1024;
        } finally {
            parcel.recycle();
        }

        return z;
    }

    /**
     * Unlike showFloatingButtonIfEnabled, this has no preference gate. The tag lets
     * removeFloatingButton find the view later. The button is placed 120 dp from the top, and
     * tvDone gets both the click and long-click listeners. Calling this twice with the same tag
     * adds two buttons.
     */
    public static void showFloatingButton(Activity activity, String tag, View.OnClickListener listener, View.OnLongClickListener longListener) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View button = View.inflate(activity, R.layout.layout_bottom_bar_l3, null);
        if (decorView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 8388629;
            params.topMargin = ScreenMetrics.getInstance().dpToPx(120.0f);
            button.setTag(tag);
            decorView.addView(button, params);
            button.findViewById(R.id.tvDone).setOnClickListener(listener);
            button.findViewById(R.id.tvDone).setOnLongClickListener(longListener);
        }
    }

    /**
     * Compares the requested style with the theme declared on the application info.
     * applyThemeToActivity calls setTheme only when the two differ.
     */
    public static boolean isThemeChanged(int themeResId) {
        return App.getInstance().getApplicationInfo().theme != themeResId;
    }

    /**
     * Halves the list until it fits into a parcel.
     */
    public static ArrayList<String> trimListToLimit(ArrayList<String> list) {
        // Each pass keeps the first half by integer division, for example 1000 items, then 500,
        // then 250, until the list fits, so the items at the end are the ones dropped. The loop
        // always ends: a single oversized item becomes an empty list, which fits.
        while (isStringListTooLarge(list)) {
            list = new ArrayList<>(list.subList(0, list.size() / 2));
        }
        return list;
    }

    /**
     * The listener is installed on the decor view, so its padding shifts all window content away
     * from the system bars reported in the insets.
     */
    public static void applyWindowInsetPadding(Window window) {
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getSystemWindowInsets();
                // Only the edge with the larger inset is padded, and ties go to the right edge.
                // Padding is added only while the current padding is below the inset. For example,
                // a bottom inset of 126 with padding 0 gives padding 126, and the next dispatch,
                // with padding already at 126, changes nothing.
                if (insets.bottom > insets.right) {
                    if (view.getPaddingBottom() < insets.bottom) {
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + insets.bottom);
                    }
                } else if (view.getPaddingRight() < insets.right) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight() + insets.right, view.getPaddingBottom());
                }
                // Returning CONSUMED stops the insets from reaching child views, so children do
                // not apply their own inset padding on top of this.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    /**
     * findViewWithTag returns the first match only. If showFloatingButton was called more than
     * once with this tag, the other buttons stay.
     */
    public static void removeFloatingButton(Activity activity, String tag) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View viewWithTag = decorView.findViewWithTag(tag);
        if (viewWithTag != null) {
            decorView.removeView(viewWithTag);
        }
    }

    /**
     * Logged-out users are sent to the login screen. Logged-in users see the upgrade dialog, whose
     * positive button opens PayActivity and then dismisses, while the negative button only
     * dismisses.
     */
    public static void showLoginOrPayDialog(Activity activity) {
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            LoginActivity.promptLogin(activity);
        } else {
            new CustomLayoutDialog.Builder(activity).setLayoutResId(R.layout.dialog_pro).setNegativeButton(activity.getString(R.string.not_now),  (dialog, which) -> dialog.dismiss()).setPositiveButton(activity.getString(R.string.upgrade),  (dialog, which) -> {
                PayActivity.launch(activity);
                dialog.dismiss();
            }).setMessage(activity.getString(R.string.dictionary_pro_content)).create().show();
        }
    }

    /**
     * Applies the language tag to the resources of the given context.
     */
    public static void setAppLocale(Context context, String languageCode) {
        // Changes the context's own Configuration and pushes it back with updateConfiguration.
        // saveAndApplyLanguage uses this only below API 33, where LocaleManager is unavailable.
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.forLanguageTag(languageCode));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String getAppLanguageLabel(Context context) {
        return context.getString(R.string.language);
    }

    public static String getSavedLanguageTag() {
        // When no language has been saved, falls back to the device's default locale tag. The key
        // is resolved through StringDecoder and is the same call used by saveAndApplyLanguage.
        return PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), Locale.getDefault().toLanguageTag());
    }

    public static void saveAndApplyLanguage(Context context, String languageTag) {
        // Null or empty tags are ignored. The tag is also skipped when it equals this context's
        // R.string.language text. Otherwise the preference is written before the locale is
        // applied, so the saved value is updated even if the apply step fails.
        if (TextUtils.isEmpty(languageTag)) {
            return;
        }
        if (getAppLanguageLabel(context).equals(languageTag)) {
            return;
        }

        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), languageTag);
        // On API 33 and above, LocaleManager sets the locale for the whole application. Below
        // that, only the given context's resources are updated.
        if (Build.VERSION.SDK_INT >= 33) {
            context.getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags(languageTag));
        } else {
            setAppLocale(context, languageTag);
        }
    }

    public static String getCurrentLanguage() {
        return JlptLevels.getCurrentLanguage();
    }

    /**
     * Passing true returns the display name of the current language from JlptLevels. Passing false
     * returns the raw current-language value.
     */
    public static String getLanguageDisplayName(boolean isDefault) {
        if (isDefault) {
            return JlptLevels.getDisplayName(JlptLevels.getCurrentLanguage());
        }
        return JlptLevels.getCurrentLanguage();
    }

    /**
     * Returns the visibility in effect before the call, or -1 when the activity is null, finishing
     * or destroyed. The flags are reapplied only when the requested value differs from the current
     * one.
     */
    public static int applyUiVisibility(BaseActivity activity, int i3) {
        int currentVisibility = -1;
        if (activity == null) {
            return -1;
        }
        if (!activity.isActivityRunning()) {
            return -1;
        }
        Window window = activity.getWindow();
        currentVisibility = window.getDecorView().getSystemUiVisibility();
        if (currentVisibility == i3) {
            return currentVisibility;
        }
        applyFullscreenFlags(window, i3);
        return currentVisibility;
    }

    /**
     * Picks 1280 for a light theme and 9472 otherwise. It reapplies through applyFullscreenFlags
     * only when the current value differs, and returns the previous value, or -1 for a null or
     * non-running activity.
     */
    public static int applyLightStatusBar(BaseActivity activity, boolean isLightTheme) {
        int currentVisibility = -1;
        if (activity == null) {
            return -1;
        }
        if (!activity.isActivityRunning()) {
            return -1;
        }
        Window window = activity.getWindow();
        currentVisibility = window.getDecorView().getSystemUiVisibility();
        if (isLightTheme) {
            if (currentVisibility == 1280) {
                return currentVisibility;
            }
            applyFullscreenFlags(window, 1280);
        } else {
            if (currentVisibility == 9472) {
                return currentVisibility;
            }
            applyFullscreenFlags(window, 9472);
        }
        return currentVisibility;
    }

    /**
     * Precedence is follow-system, then dark, then light, then default. Each branch sets the
     * application theme and an AppCompat default night mode: -1, 2, 1 and 1 respectively. Only the
     * light branch uses AppTheme_Light.
     */
    public static void applyThemeFromPrefs() {
        int themeRes = R.style.AppTheme;
        if (isFollowSystemThemeEnabled()) {
            App.getInstance().setTheme(themeRes);
            AppCompatDelegate.setDefaultNightMode(-1);
        } else {
            boolean isDarkMode = isDarkThemeEnabled();
            boolean isLightMode = isLightThemeEnabled();
            if (isDarkMode) {
                App.getInstance().setTheme(themeRes);
                AppCompatDelegate.setDefaultNightMode(2);
            } else if (isLightMode) {
                App.getInstance().setTheme(R.style.AppTheme_Light);
                AppCompatDelegate.setDefaultNightMode(1);
            } else {
                App.getInstance().setTheme(themeRes);
                AppCompatDelegate.setDefaultNightMode(1);
            }
        }
    }

    /**
     * Acts only on TextViews whose content description equals the btn_close string; views without
     * a description, or with a different one, are left alone. It passes min(textSize - 1, 5 dp)
     * and the current size, then 1 dp and 0. For example, 42 px text at 3 px per dp gives min(41,
     * 15) = 15, then 42, 3 and 0.
     */
    public static void adjustTextSizeIfNeeded(View view) {
        if (view.getContentDescription() == null) {
            return;
        }
        if (view instanceof TextView) {
            if (view.getContext().getString(R.string.btn_close).contentEquals(view.getContentDescription())) {
                TextView textView = (TextView) view;
                TextStyler.setAutoSizeWithConfiguration(textView, Math.min(Float.valueOf(textView.getTextSize()).intValue() - 1, ScreenMetrics.getInstance().dpToPx(5.0f)), Float.valueOf(textView.getTextSize()).intValue(), ScreenMetrics.getInstance().dpToPx(1.0f), 0);
            }
        }
    }

    /**
     * Called from both onCreate and onStart. Because the saved tag is read each time, a language
     * chosen on another screen is applied when this one starts again.
     */
    public static void applyCurrentLanguage(Context context) {
        saveAndApplyLanguage(context, getSavedLanguageTag());
    }


    /**
     * Follows the same precedence as applyThemeFromPrefs but affects only this activity, and only
     * when the chosen style differs from the application's declared theme. The light branch also
     * replaces the window background with holo_blue_bright. The night mode is not changed here.
     */
    public static void applyThemeToActivity(Activity activity) {
        int themeRes = R.style.AppTheme;
        if (isFollowSystemThemeEnabled()) {
            if (isThemeChanged(R.style.AppTheme)) {
                activity.setTheme(themeRes);
                return;
            }
            return;
        }

        boolean isDarkMode = isDarkThemeEnabled();
        boolean isLightMode = isLightThemeEnabled();
        if (isDarkMode) {
            if (isThemeChanged(R.style.AppTheme)) {
                activity.setTheme(themeRes);
            }
        } else if (isLightMode) {
            int lightTheme = R.style.AppTheme_Light;
            if (isThemeChanged(R.style.AppTheme_Light)) {
                activity.setTheme(lightTheme);
                activity.getWindow().setBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(R.color.holo_blue_bright)));
            }
        } else if (isThemeChanged(R.style.AppTheme)) {
            activity.setTheme(themeRes);
        }
    }

    /**
     * Starts with four 75 dp columns and five equal gaps, then adds a column while a gap exceeds
     * half a column. For example, 2400 px of width with 225 px columns gives gaps of 300, 212, 150
     * and then 103. Since 103 is not above 112, the loop stops at 7 columns with 103 px side
     * padding.
     */
    public static void setupGridColumns(Context context, GridView grid) {
        int landscapeSmallerDp;
        if (ActivityUtils.isLandscape(context)) {
            landscapeSmallerDp = ScreenMetrics.getInstance().getLongSide();
        } else {
            landscapeSmallerDp = ScreenMetrics.getInstance().getSmallSideOrLong();
        }
        int m_column_width = ScreenMetrics.getInstance().dpToPx(75.0f);
        int leftSpacing = (landscapeSmallerDp - (m_column_width * 4)) / 5;

        int columns = 4;
        while (leftSpacing > m_column_width / 2) {
            columns++;
            leftSpacing = (landscapeSmallerDp - (m_column_width * columns)) / (columns + 1);
        }

        grid.setNumColumns(columns);
        grid.setPadding(leftSpacing, 0, leftSpacing, 0);
    }

    /**
     * Unlike the instance method isActivityRunning, this accepts null and reports it as not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        return (activity.isFinishing() || activity.isDestroyed()) ? false : true;
    }

    /**
     * Stores the current language first, then a value chosen by rank. Each of the four special
     * codes gets its own fixed string, 0 is formatted exactly like rank 1, and any other rank is
     * formatted with its own number. The language is then passed to SettingsSync as well.
     */
    public static void saveRankExam(int rank) {
        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), getCurrentLanguage());
        if (rank == 99) {
            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else if (rank == 100) {
            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else if (rank == 98) {
            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else if (rank == -1) {
            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else if (rank == 0) {
            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), String.format(StringDecoder.decode("", ""), 1));
        } else {
            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), String.format(StringDecoder.decode("", ""), Integer.valueOf(rank)));
        }

        SettingsSync.getInstance().save(StringDecoder.decode("", ""), getCurrentLanguage());
    }

    /**
     * Clears one window flag, sets the system UI visibility, adds another flag and sets the status
     * bar color to 0. onCreate repeats the same sequence inline.
     */
    public static void applyFullscreenFlags(Window window, int systemUiVisibility) {
        window.clearFlags(67108864);
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
    }

    /**
     * These overridable hooks have fixed defaults in this class. Subclasses override them to
     * change bundle-key filtering, ads, status bar, immersive mode or destroy handling.
     */
    public boolean shouldFilterBundleKey() {
        return false;
    }

    public boolean isInterstitialShowing() {
        return BackHandler.getInstance().isShowing(this);
    }

    public boolean isStatusBarVisible() {
        return true;
    }

    public boolean isAdEnabled() {
        return true;
    }

    public boolean isQuestionActivity() {
        return false;
    }

    public boolean isInvalidActivity() {
        return isActivityInvalid(this);
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean ensureVip() {
        return ensureVipOrPrompt(this);
    }

    /**
     * Free ids pass straight through. Trial ids also pass, but first record a usage entry with
     * today's date and the first seven characters of the id, so trial ids must be at least seven
     * characters long. Any other id opens the login or upgrade prompt and returns false.
     */
    public boolean checkQuestionAccess(QuestionBean question) {
        if (AppFileUtils.isFreeKey(question.getId())) {
            return true;
        }
        if (App.isTrialQuestion(question.getId())) {
            StatsRepository.getInstance().saveUsageRecord(StringDecoder.decode("", ""), TimeHelper.getInstance().getCurrentDate(), question.getId().substring(0, 7), 0);
            return true;
        }
        this.showLoginDialog();
        return false;
    }

    public boolean isActivityFinishing() {
        if (isActivityInvalidOrFinished(this)) {
            return true;
        }
        return false;
    }

    public boolean isStateSaved() {
        return this.stateSaved;
    }

    /**
     * Adds the manager-only panel that lists debug entries.
     */
    public final void setupDebugPanel() {
        // The checkbox starts from PREF_KEY_DEBUG_PANEL, and each toggle deletes the stored debug
        // info before saving the new state under its key.
        if (ManagerEntranceActivity.isManager()) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            View root = View.inflate(this, R.layout.layout_manager, null);
            decorView.addView(root);
            View panel = root.findViewById(R.id.rlPanel);
            CheckBox checkBox = panel.findViewById(R.id.ivEnable);
            checkBox.setChecked(PreferenceStore.getInstance().getBoolean(PREF_KEY_DEBUG_PANEL, false));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean z) {
                    AppFileUtils.deleteDebugInfo();
                    PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), z);
                }
            });
            RecyclerView list = panel.findViewById(R.id.list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            // setStackFromEnd keeps the last lines of the debug info in view when the list is
            // filled.
            linearLayoutManager.setStackFromEnd(true);
            list.setLayoutManager(linearLayoutManager);
            // A long press only deletes the stored debug info; the list already shown is not
            // refreshed.
            root.findViewById(R.id.collapse).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AppFileUtils.deleteDebugInfo();
                    return true;
                }
            });
            // The collapse view's tag records whether the panel is open. A null tag means closed,
            // so a click sets the tag to 1, shows the panel and reloads the entries. The next
            // click clears the tag and hides the panel.
            root.findViewById(R.id.collapse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    if (v2.getTag() == null) {
                        v2.setTag(1);
                        loadRecyclerItemsOf(BaseActivity.this, list, panel);
                    } else {
                        v2.setTag(null);
                        hideViewOf(BaseActivity.this, panel);
                    }
                }
            });
        }
    }

    public boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * Applies only on API 36 and above. When isBackHandled reports that nothing consumed the
     * press, the callback disables itself and re-dispatches, so the next enabled callback or the
     * default back action runs.
     */
    public final void registerBackCallback() {
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (!BaseActivity.this.isBackHandled()) {
                        this.setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    public boolean isActivityResumed() {
        return this.resumed;
    }

    public boolean isVipUser() {
        return App.isVipUser();
    }

    /**
     * The check is skipped when App suppresses it, when the user is logged out, or on the launch,
     * listening, follow or question screens. A first start on one of these sets sNeedsLockCheck so
     * the check is owed; later starts on them change nothing.
     */
    public final void handleAppForeground(boolean isStart) {
        if (App.getInstance().isClipboardCheckSuppressed() || !PreferenceStore.getInstance().isLoggedIn() || BaseActivity.this instanceof LaunchActivity || BaseActivity.this instanceof Listening || BaseActivity.this instanceof FollowActivity || BaseActivity.this instanceof BaseQuestionActivity) {
            if (isStart) {
                sNeedsLockCheck.set(true);
            }
            return;
        }

        // The first start of an eligible screen clears the flag and checks after 200 ms. A later
        // start checks only if a check is owed, and compareAndSet ensures only one start claims
        // it.
        if (isStart) {
            sNeedsLockCheck.set(false);
            BackgroundExecutor.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.runClipboardCheck(BaseActivity.this);
                }
            }, 200L);
        } else if (sNeedsLockCheck.compareAndSet(true, false)) {
            BackgroundExecutor.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.runClipboardCheck(BaseActivity.this);
                }
            }, 200L);
        }
    }

    /**
     * If no login sync is running, a toast is shown and syncLocalData starts; its callback resets
     * everything whatever Boolean it receives. While a sync is already running, the reset is only
     * marked pending.
     */
    public void syncUserInfo() {
        if (!UserInfoSyncUtils.getInstance().isLoginSyncing()) {
            ToastManager.getInstance().show(this.getString(R.string.submit_all_data));
            UserInfoSyncUtils.getInstance().syncLocalData(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean v2) {
                    UserInfoSyncUtils.getInstance().resetAll();
                }
            }, true, false);
        } else {
            UserInfoSyncUtils.getInstance().markResetPending();
            ToastManager.getInstance().show(this.getString(R.string.user_data_just_submitted));
        }
    }

    /**
     * Offers to open the exam code found in a copied share text.
     */
    public final void checkClipboardForCode() {
        ClipboardManager manager = (ClipboardManager) getSystemService(StringDecoder.decode("", ""));
        if (manager == null) {
            return;
        }
        if (manager.hasPrimaryClip()) {
            ClipData primaryClip = manager.getPrimaryClip();
            if (primaryClip == null) {
                return;
            }
            if (primaryClip.getItemCount() > 0) {
                ClipData.Item clipData = primaryClip.getItemAt(0);
                if (clipData.getText() == null) {
                    return;
                }

                // The clip text must contain the app name and a second marker string, and after
                // normalisation it must differ from the last stored code. If any condition fails,
                // the method returns and leaves the clipboard untouched.
                String code = clipData.getText().toString();
                String lastClipboardCode = PreferenceStore.getInstance().getString(PREF_KEY_LAST_CLIPBOARD_CODE);
                if (TextUtils.equals(lastClipboardCode, ClipboardCodeNormalizer.getInstance().normalize(code))
                        || !code.contains(getString(R.string.app_name))
                        || !code.contains(StringDecoder.decode("", ""))) {
                    return;
                }

                // Only text that splits into exactly three parts, with a digits-only middle part,
                // is accepted. That middle part becomes the code.
                String[] temps = code.split(StringDecoder.decode("", ""));
                if (temps.length == 3) {
                    boolean isDigit = TextUtils.isDigitsOnly(temps[1]);
                    if (!isDigit) {
                        return;
                    }
                    String codeContent = temps[1];

                    // The clipboard is replaced with an empty plain-text clip before the prompt,
                    // so the same text is not offered again on the next start.
                    manager.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode("", ""), ""));
                    showClipboardConfirm(codeContent);
                }
            }
        }
    }

    /**
     * Returns true when a splash overlay is up or BackHandler consumed the press. Both
     * onBackPressed below API 36 and the back callback from registerBackCallback rely on this
     * result.
     */
    public boolean isBackHandled() {
        if (AdHelper.hasSplashOverlay(this) || BackHandler.getInstance().handleBack(this)) {
            return true;
        }
        return false;
    }

    /**
     * Shows a progress overlay, requests the content for the code, and removes the overlay on
     * success or error. With response code 0, the data string's prefix picks the screen: question
     * list, word list or grammar list. Data matching none of the three prefixes does nothing, and
     * any other code shows the server message.
     */
    public void loadCodeContent(String code) {
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        addDisposable(UserApiRepository.getInstance()
                .fetchQRContent(code)
                .subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) {
                TipOverlay.getInstance().removeImmediately();
                if (response.getCode() == 0) {
                    if (((String) response.getData()).startsWith(StringDecoder.decode("", ""))) {
                        BaseQuestionActivity.startSimulateWithListAlt(BaseActivity.this, QuestionPdfBuilder.splitQuestionIds((String) response.getData()));
                    } else if (((String) response.getData()).startsWith(StringDecoder.decode("", ""))) {
                        WordListActivity.launch(BaseActivity.this, WordExplainRenderer.stripPrefix((String) response.getData()), false);
                    } else if (((String) response.getData()).startsWith(StringDecoder.decode("", ""))) {
                        GrammarListActivity.start(BaseActivity.this, WordExplainRenderer.stripPrefix((String) response.getData()), false);
                    }
                } else {
                    ToastManager.getInstance().show(response.getMsg());
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    public void onActivityReady() {
    }

    /**
     * An optional prefix is stripped and the rest must parse as a long, so "12345" becomes 12345
     * and goes to loadExamByCode. Anything that fails to parse is only logged, and the user sees
     * nothing.
     */
    public void parseAndLoadExamCode(String code) {
        if (code.startsWith(StringDecoder.decode("", ""))) {
            code = code.substring(StringDecoder.decode("", "").length());
        }
        long codeValue;
        try {
            codeValue = Long.parseLong(code);
        } catch (Exception e) {
            Logger2.error(e);
            return;
        }
        loadExamByCode(codeValue);
    }

    public void onPageEnter() {

    }

    public void clearFragments() {
        getSupportFragmentManager().getFragments().clear();
    }

    /**
     * Called by submitRankExam after a successful update, before the result is set.
     */
    public void onRankExamChanged() {

    }

    /**
     * Runs only when isBundleFilterEnabled returns true; it returns false here, so subclasses opt
     * in. Keys are iterated over a copy of keySet so that removing entries does not disturb the
     * loop. Keys containing either of two marker substrings are always removed, and a third marker
     * counts only when shouldFilterBundleKey also returns true.
     */
    public void removeUnsafeBundleKeys(Bundle bundle) {
        if (bundle != null) {
            if (isBundleFilterEnabled()) {
                for (String str : new ArrayList<>(bundle.keySet())) {
                    if (str != null) {
                        if (str.contains(StringDecoder.decode("", ""))) {
                            bundle.remove(str);
                        } else if (str.contains(StringDecoder.decode("", ""))) {
                            bundle.remove(str);
                        } else if (shouldFilterBundleKey() && str.contains(StringDecoder.decode("", ""))) {
                            bundle.remove(str);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from onResume only when onPause ran before, so it never fires on the first resume
     * after creation.
     */
    public void onResumeAfterPause() {
    }

    public void onLevelChanged() {
    }

    /**
     * On action code 0, which starts a gesture, pending time in ActivityTimeTracker is flushed
     * before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == 0) {
            ActivityTimeTracker.getInstance().flushPendingTime();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs BackHandler's back handling for this activity and ignores whether anything was
     * consumed.
     */
    public void dismissInterstitial() {
        BackHandler.getInstance().handleBack(this);
    }

    /**
     * In RxJava, a disposed CompositeDisposable immediately disposes anything added later. A fresh
     * instance is therefore installed so addDisposable keeps working after this call.
     * clearDisposables, by contrast, cancels the current subscriptions but keeps the same
     * container.
     */
    public void disposeAll() {
        this.disposables.clear();
        this.disposables.dispose();
        this.disposables = new CompositeDisposable();
    }

    public final void runOnWorker(Runnable task) {
        BackgroundExecutor.getInstance().execute(task);
    }

    public void clearDisposables() {
        this.disposables.clear();
    }

    /**
     * Skips the task when the activity is finishing or destroyed; otherwise the task is handed to
     * BackgroundExecutor.
     */
    public void runIfAlive(Runnable task) {
        if (!isActivityRunning()) {
            return;
        }
        runOnWorker(task);
    }

    public void showLoginDialog() {
        showLoginOrPayDialog(this);
    }

    /**
     * Four fixed strings map to the special codes 100, 99, 98 and -1. Any other value drops its
     * first character and parses the rest, so a two-character value ending in 3 gives rank 3. A
     * remainder that is not a number makes Integer.parseInt throw NumberFormatException.
     */
    public void setRankExamFromString(String rank) {
        if (StringDecoder.decode("", "").equals(rank)) {
            this.submitRankExam(100);
        } else if (StringDecoder.decode("", "").equals(rank)) {
            this.submitRankExam(99);
        } else if (StringDecoder.decode("", "").equals(rank)) {
            this.submitRankExam(98);
        } else if (StringDecoder.decode("", "").equals(rank)) {
            this.submitRankExam(-1);
        } else {
            this.submitRankExam(Integer.parseInt(rank.substring(1)));
        }
    }

    /**
     * The theme is switched only when neither follow-system nor dark mode is on; then the app
     * theme is set, the activity recreated and a toast shown. The preference is written afterwards
     * in every case, so the light choice is kept even when it is not applied now.
     */
    public void setLightTheme(boolean isLightTheme) {
        if (!isFollowSystemThemeEnabled() && !isDarkThemeEnabled()) {
            if (isLightTheme) {
                App.getInstance().setTheme(R.style.AppTheme_Light);
                recreate();
                ToastManager.getInstance().show(getString(R.string.change_theme_effect_later));
                AppCompatDelegate.setDefaultNightMode(1);
            } else {
                App.getInstance().setTheme(R.style.AppTheme);
                recreate();
                ToastManager.getInstance().show(getString(R.string.change_theme_effect_later));
                AppCompatDelegate.setDefaultNightMode(1);
            }
        }
        PreferenceStore.getInstance().putBoolean(PREF_KEY_LIGHT_THEME, isLightTheme);
    }

    /**
     * Returns the index of the first prefix the tag starts with. Otherwise it returns
     * LANGUAGES.length - 2, which is 4 for a six-entry array. Prefix order matters when one prefix
     * begins another.
     */
    public int indexOfLanguagePrefix(String languageTag, List<String> prefixes) {
        for (int i = 0; i < prefixes.size(); i++) {
            if (languageTag.startsWith((String) prefixes.get(i))) {
                return i;
            }
        }
        return JlptLevels.LANGUAGES.length - 2;
    }

    public void setLanguageByIndex(int index) {
        saveAndApplyLanguage(this, JlptLevels.LANGUAGES[index]);
    }

    /**
     * Enabling sets the default theme with night mode 2, unless follow-system is on. Disabling
     * calls setLightTheme with the stored light setting. The dark preference is written last, so
     * isDarkThemeEnabled still returns the old value while setLightTheme runs.
     */
    public void setDarkThemeEnabled(boolean isEnabled) {
        if (!isFollowSystemThemeEnabled()) {
            if (isEnabled) {
                App.getInstance().setTheme(R.style.AppTheme);
                AppCompatDelegate.setDefaultNightMode(2);
            } else {
                setLightTheme(isLightThemeEnabled());
            }
        }
        PreferenceStore.getInstance().putBoolean(PREF_KEY_DARK_THEME, isEnabled);
    }

    /**
     * Enabling switches to night mode -1 on the default theme. Disabling calls setDarkThemeEnabled
     * with the stored dark value. The follow-system preference is written last, so the nested
     * calls still see its old value.
     */
    public void setFollowSystemTheme(final boolean isEnabled) {
        if (isEnabled) {
            App.getInstance().setTheme(R.style.AppTheme);
            AppCompatDelegate.setDefaultNightMode(-1);
        } else {
            setDarkThemeEnabled(isDarkThemeEnabled());
        }
        PreferenceStore.getInstance().putBoolean(PREF_KEY_FOLLOW_SYSTEM_THEME, isEnabled);
    }

    public long getLastSyncTime() {
        return PreferenceStore.getInstance().getLastSyncTime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // From API 36, the press goes through the dispatcher and the callback from
        // registerBackCallback. Below that, the splash overlay and BackHandler get the first
        // chance, and then the default behavior runs.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            if (AdHelper.hasSplashOverlay(this) || BackHandler.getInstance().handleBack(this)) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language and bundle filtering run before super.onCreate so restored state and the
        // first inflation see them. The factory must also be set before super.onCreate: AppCompat
        // installs its own factory there, and a LayoutInflater accepts only one factory.
        applyCurrentLanguage(this);
        removeUnsafeBundleKeys(savedInstanceState);
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // This three-argument overload handles only one tag name. Returning null lets the
                // inflater create every other view itself.
                if (StringDecoder.decode("", "").equals(name)) {
                    return new StateRadioButton(context, attrs);
                }
                return null;
            }

            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Known tag names map to the app's custom widgets or to AppCompat widgets, and
                // several of those go through adjustTextSize. Any other name falls back to the
                // AppCompat delegate, so its usual widget substitution still happens.
                View view;
                if (StringDecoder.decode("", "").equals(name)) {
                    view = new StateRadioButton(context, attrs);
                } else if (StringDecoder.decode("", "").equals(name)) {
                    view = new BottomLineTextView(context, attrs);
                } else if (StringDecoder.decode("", "").equals(name)) {
                    view = new PropertyTextView(context, attrs);
                } else if (StringDecoder.decode("", "").equals(name)) {
                    view = new GaijiTextView(context, attrs);
                } else if (StringDecoder.decode("", "").equals(name)) {
                    view = new AppCompatButton(context, attrs);
                    BaseActivity.adjustTextSize(view);
                } else if (StringDecoder.decode("", "").equals(name)) {
                    view = new AppCompatCheckBox(context, attrs);
                    BaseActivity.adjustTextSize(view);
                } else if (StringDecoder.decode("", "").equals(name)) {
                    view = new AppCompatEditText(context, attrs);
                } else if (StringDecoder.decode("", "").equals(name)) {
                    view = new AppCompatTextView(context, attrs);
                    BaseActivity.adjustTextSize(view);
                } else if (!StringDecoder.decode("", "").equals(name)
                        && !StringDecoder.decode("", "").equals(name)) {
                    if (!StringDecoder.decode("", "").equals(name)
                            && !StringDecoder.decode("", "").equals(name)) {
                        if (!StringDecoder.decode("", "").equals(name)
                                && !StringDecoder.decode("", "").equals(name)) {
                            view = getDelegate().createView(parent, name, context, attrs);
                        } else {
                            view = new AppCompatTextView(context, attrs);
                            BaseActivity.adjustTextSize(view);
                        }
                    } else {
                        view = new AppCompatButton(context, attrs);
                        BaseActivity.adjustTextSize(view);
                    }
                } else {
                    view = new AppCompatRadioButton(context, attrs);
                    BaseActivity.adjustTextSize(view);
                }
                // Every TextView result gets the font tag applied, whichever branch created it,
                // including views made by the delegate.
                if (view instanceof TextView) {
                    FontActivity.applyFontTag((TextView) view);
                }
                return view;
            }
        });
        // After super.onCreate, the status bar gets 9472 when the statusLightMode resource is
        // false and immersive mode is on, and 1280 otherwise. The theme is then aligned, this
        // activity's Theme is handed to App, and the debug panel, inset padding and back callback
        // are set up.
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(67108864);
        if (!getResources().getBoolean(R.bool.statusLightMode) && isImmersiveEnabled()) {
            window.getDecorView().setSystemUiVisibility(9472);
        } else {
            window.getDecorView().setSystemUiVisibility(1280);
        }
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        applyThemeToActivity(this);
        App.getInstance().setTheme(getTheme());
        setupDebugPanel();
        applyWindowInsetPadding(window);
        registerBackCallback();
    }

    @Override
    public void onDestroy() {
        // BackHandler is released only when shouldHandleDestroy allows it, which it does by
        // default. Subscriptions are disposed before super.onDestroy so pending requests are
        // cancelled before teardown.
        if (shouldHandleDestroy()) {
            BackHandler.getInstance().release(this);
        }
        this.disposeAll();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
        this.paused = true;
    }

    @Override
    public void onResume() {
        // onResumeAfterPause runs before paused is cleared and before resumed is set. stateSaved
        // is reset here because the screen is active again.
        super.onResume();
        if (this.paused) {
            onResumeAfterPause();
            this.paused = false;
        }
        this.resumed = true;
        this.stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is raised before super so that code running during saving already sees it. Keys
        // are filtered after super, once views and fragments have written their state.
        this.stateSaved = true;
        super.onSaveInstanceState(outState);
        this.removeUnsafeBundleKeys(outState);
    }

    @Override
    public void onStart() {
        // The language is reapplied on each start, and the overlay presenter is told about the
        // start. The shared counter then decides whether this counts as the first start of the
        // process.
        super.onStart();
        applyCurrentLanguage(this);
        OverlayPresenter.INSTANCE.onActivityStarted(this);
        started = true;
        if (isFirstActivityStart()) {
            this.handleAppForeground(true);
        } else {
            this.handleAppForeground(false);
        }
    }

    @Override
    public void onStop() {
        // The overlay presenter is told before super.onStop, and started drops only after
        // super.onStop returns.
        OverlayPresenter.INSTANCE.onActivityStopped(this);
        super.onStop();
        this.started = false;
    }

    public final void hideView(View view) {
        view.setVisibility(8);
    }

    public void showBottomBar(String title, final View.OnClickListener listener) {
        // showBottomBar, showBottomBarWithTitle and showBottomBarFull all go through
        // bindBottomBar, passing null for the title and long-click listener they do not take.
        showBottomBarWithTitle(title, null, listener);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getResources().getString(titleId));
    }

    public void showBottomBarWithTitle(String title, final String page, final View.OnClickListener listener) {
        bindBottomBar(title, page, null, listener, null);
    }

    public final void loadRecyclerItems(RecyclerView list, View panel) {
        // The panel is shown at once. The debug lines are read on the io scheduler and the adapter
        // is built on the main thread, replacing any previous adapter. A read error goes to
        // ErrorConsumer and leaves the old list in place.
        panel.setVisibility(View.VISIBLE);
        this.addDisposable(Flowable.just(list).map(new Function<RecyclerView, List<String>>() {
            @Override
            public List<String> apply(RecyclerView recyclerView) throws IOException {
                return AppFileUtils.readDebugInfo();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> items) {
                list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Each row is single-line white text of size 12, truncated in the middle.
                        // Tapping a row shows its full text in TipOverlay2.
                        TextView name = new TextView(parent.getContext());
                        name.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        name.setSingleLine(true);
                        name.setTextColor(-1);
                        name.setTextSize(2, 12.0f);
                        name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TipOverlay2.getInstance().showMessage(BaseActivity.this, true, ((TextView) view).getText().toString(), StringDecoder.decode("", ""));
                            }
                        });
                        return new RecyclerView.ViewHolder(name) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        ((TextView) holder.itemView).setText(items.get(position));
                    }

                    @Override
                    public int getItemCount() {
                        return items.size();
                    }
                });
            }
        }, new ErrorConsumer()));
    }

    public void showBottomBarFull(String title, final String page, final String title2, final View.OnClickListener listener) {
        bindBottomBar(title, page, title2, listener, null);
    }

    /**
     * The overlay's done button calls loadCodeContent with the confirmed code.
     */
    public void showClipboardConfirm(final String code) {
        TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
                BaseActivity.this.loadCodeContent(code);
            }
        }).showDetailed(this, false, getString(R.string.check_if_there_is_a_valid_code_in_the_copied_clipboard)
                , getString(R.string.param4821), getString(R.string.param4997));
    }

    /**
     * Each target view is optional and looked up in the current layout. The same click listener
     * serves btnSave, text2 and btnRefresh, so callers tell them apart by the clicked view. Only
     * text2 gets the auto-size setting and the long-click listener.
     */
    public void bindBottomBar(String m_sTitle, String m_sTitle2, String m_sTitle3, View.OnClickListener listener, View.OnLongClickListener listener2) {
        TextView textView;
        View saveButton = findViewById(R.id.btnSave);
        if (saveButton != null) {
            saveButton.setOnClickListener(listener);
        }

        View tText1View = findViewById(R.id.text1);
        if (tText1View instanceof TextView) {
            ((TextView) tText1View).setText(m_sTitle);
        }

        View tText2View = findViewById(R.id.text2);
        if (tText2View instanceof TextView) {
            textView = (TextView) tText2View;
            textView.setText(m_sTitle2);
            TextStyler.setAutoSizeWithConfiguration(textView, 8, 14, 1, 2);
            tText2View.setOnClickListener(listener);
            tText2View.setOnLongClickListener(listener2);
        }

        View refreshButton = findViewById(R.id.btnRefresh);
        if (refreshButton instanceof TextView) {
            ((TextView) refreshButton).setText(m_sTitle3);
            refreshButton.setOnClickListener(listener);
        }
    }

    public void loadExamByCode(long code) {
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        this.addDisposable(ExamRepository.getInstance().fetchByCode(code).subscribe(new Consumer<BaseResponse<RespExamCodeBean>>() {
            @Override
            public void accept(BaseResponse<RespExamCodeBean> response) {
                TipOverlay.getInstance().removeImmediately();
                // Status 2 marks a wrong-question set and status 3 or more hides the days-ago
                // display. For example, status 2 gives true and false, and status 4 gives false
                // and true. Missing data, or an id of 0 or less, does nothing beyond closing the
                // overlay.
                if (response.getCode() == 0) {
                    if (response.getData() != null && ((RespExamCodeBean) response.getData()).getId() > 0) {
                        String questionIds = ((RespExamCodeBean) response.getData()).getQuestionIds();
                        boolean isWrongQuestion = ((RespExamCodeBean) response.getData()).getStatus() == 2;
                        boolean hideDaysAgo = ((RespExamCodeBean) response.getData()).getStatus() >= 3;
                        BaseQuestionActivity.startSimulateWithFlags(BaseActivity.this, questionIds, isWrongQuestion, hideDaysAgo, code);
                    }
                } else {
                    ToastManager.getInstance().show(response.getMsg());
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    /**
     * Returns false once finish has been called or the activity is destroyed. runIfAlive and the
     * system UI helpers use it as their guard.
     */
    public boolean isActivityRunning() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Starts the local data sync, or marks a reset pending, before showing the message to the
     * user.
     */
    public void showRegisterPrompt() {
        syncUserInfo();
        TipOverlay2.getInstance().showMessage(this, true, getString(R.string.no_user_and_restore_to_defaults), getString(R.string.not_now));
    }

    public boolean shouldHandleDestroy() {
        return true;
    }

    public void submitRankExam(int rank) {
        // Builds the request from the cached user's id and gender plus the new rank. Code 0 caches
        // the returned user, shows the saved toast, calls onRankExamChanged and sets result -1.
        // Code 106 goes to showRegisterPrompt, and any other code shows the server message. A
        // network error closes the overlay and shows a fixed string.
        ReqUserRegisterBean registerBean = new ReqUserRegisterBean();
        registerBean.setUserId(App.getInstance().getUserInfo().getUserId());
        registerBean.setGender(App.getInstance().getUserInfo().getGender());
        registerBean.setRankExam(rank);
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        this.addDisposable(UserRepository.getInstance().updateUser(registerBean).subscribe(new Consumer<BaseResponse<RespUserBean>>() {
            @Override
            public void accept(BaseResponse<RespUserBean> response) {
                TipOverlay.getInstance().removeImmediately();
                if (response.getCode() != 0) {
                    if (response.getCode() == 106) {
                        BaseActivity.this.showRegisterPrompt();
                    } else {
                        ToastManager.getInstance().show(response.getMsg());
                    }
                } else {
                    App.getInstance().saveUser(new UserBean((RespUserBean) response.getData()));
                    ToastManager.getInstance().showResId(R.string.saved);
                    BaseActivity.this.onRankExamChanged();
                    BaseActivity.this.setResult(-1);
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                TipOverlay.getInstance().removeImmediately();
                ToastManager.getInstance().show(BaseActivity.this.getString(R.string.zh_chunjie));
            }
        }));
    }

    public boolean isBundleFilterEnabled() {
        return false;
    }

    /**
     * Writes the title into the layout's text1 view instead of calling super. A screen without
     * text1 gets no title change, and setTitle(int) routes here too.
     */
    @Override
    public void setTitle(CharSequence title) {
        TextView view = (TextView) findViewById(R.id.text1);
        if (view != null) {
            view.setText(title);
        }
    }
}
