/*
 * Launches the simulate activity, hosts its QuestionFragment and saves answer progress for the
 * question screens built on it. Static launchers put each request into Intent extras. Some of them
 * also copy the same values into the shared static RECORD_PARAMS map, and most start through
 * startActivityCounted, which bumps activityCount. When the screen is created, restoreFragment
 * builds the fragment from saved instance state or from the launch Intent; otherwise
 * onActivityReady builds it later from JSON kept in PreferenceStore. onSaveInstanceState and
 * onDestroy hand RECORD_PARAMS and the record work to QuestionUtils on the io scheduler, and back
 * presses run a fixed chain of overlays before an exit prompt.
 */
package com.elsatro.jlpt.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.QuestionStateBean;
import com.elsatro.jlpt.modules.exam.simulate.QuestionFragment;
import com.elsatro.jlpt.modules.exam.simulate.SimulateActivity;
import com.elsatro.jlpt.modules.exam.simulate.SimulateActivityLand;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.MoveGroupView;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ExamPermissionUtils;
import unnamed.BlankAnswerWatcher;
import unnamed.Logger2;
import unnamed.DeviceUtils;
import unnamed.ScreenMetrics;
import unnamed.ColorUtils;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.JsonUtils;
import unnamed.WordDetailFragment;
import unnamed.TipOverlay2;

/**
 * Subclasses supply the mini-mode and marked state through the abstract methods; the toggle and
 * move buttons only read and write them through these.
 */
public abstract class BaseQuestionActivity extends BaseTextSelectionActivity {
    /**
     * The tag constants are how addToggleButton and addMoveButton detect a view they already added
     * to the decor view.
     */
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Bundle key under which onSaveInstanceState stores the fragment arguments that
     * restoreFragment reads back.
     */
    public static final String KEY_SAVED_ARGS = StringDecoder.decode("", "");
    public static final String FLOAT_BUTTON_TAG = StringDecoder.decode("", "");
    public static final String EXTRA_KEY = StringDecoder.decode("", "");
    public static final String EXTRA_OPEN_QUESTIONS = StringDecoder.decode("", "");
    /**
     * Argument flag set to true on the saved-state path of restoreFragment; jsonToBundle writes
     * whatever value its caller passes.
     */
    public static final String KEY_RESTORED = StringDecoder.decode("", "");
    /**
     * Preference key whose JSON both buildSavedArguments and readQuestionStates parse.
     */
    public static final String PREF_SAVED_STATE = StringDecoder.decode("", "");
    public static final String TAG_MOVE_BUTTON = StringDecoder.decode("", "");
    public static final String TAG_TOGGLE_BUTTON = StringDecoder.decode("", "");
    /**
     * Shared by every instance and launcher. Each launcher that fills it clears it first, so it
     * holds only the latest such launch, and the save paths read it later on the io thread.
     */
    public static HashMap RECORD_PARAMS = new HashMap<>(100);
    /**
     * Raised before each counted launch and lowered in saveRecordAsync only when a destroy
     * detaches while state is not saved.
     */
    public static final AtomicInteger activityCount = new AtomicInteger();
    // Set when the activity is recreated for a night mode change, so the next destroy skips saving.
    public static final AtomicBoolean NIGHT_MODE_CHANGED = new AtomicBoolean(false);

    /**
     * Null until restoreFragment or onActivityReady creates it; canGoPrevious, canGoNext and
     * onSaveInstanceState dereference it without a null check.
     */
    public QuestionFragment questionFragment;
    /**
     * Set when the activity starts with neither saved state nor the open-questions extra;
     * onActivityReady clears it and then builds the fragment.
     */
    public boolean pendingFragmentLoad = false;

    @Override
    public void onNightModeChanged(int mode) {
        super.onNightModeChanged(mode);
        // The flag is static, so it outlives this instance and is consumed by the next onDestroy
        // through compareAndSet.
        NIGHT_MODE_CHANGED.set(true);
    }

    @Override
    public boolean isQuestionActivity() {
        return true;
    }

    /**
     * Read by the move button click to pick the icon and the margin set.
     */
    public abstract boolean isMiniMode();

    /**
     * The toggle button reads this, then writes the opposite value through setMarked.
     */
    public abstract boolean isMarked();

    public abstract void setMarked(boolean isMarked);

    /**
     * Checks candidates in priority order. A showing TipOverlay2 content view comes first, then
     * the decor view while a word detail is visible, then the fragment's current page, with the
     * decor view as the fallback when no fragment exists.
     */
    @Override
    public View getTouchTargetRoot() {
        if (TipOverlay2.getInstance().isShowing()) {
            return TipOverlay2.getInstance().getContentView();
        } else if (WordDetailFragment.isDetailVisible(this)) {
            return getWindow().getDecorView();
        } else if (questionFragment != null) {
            return questionFragment.findCurrentPageView();
        } else {
            return getWindow().getDecorView();
        }
    }

    /**
     * Static entry that lets the click listener in addMoveButton reach the instance method
     * applyLayoutParams.
     */
    public static void updateButtonLayout(BaseQuestionActivity activity, boolean mini, FrameLayout.LayoutParams params) {
        activity.applyLayoutParams(mini, params);
    }

    /**
     * Turns a stored JSON object back into fragment arguments. Eleven known keys are copied as
     * string, int or boolean, each with the type its branch names. Every other key keeps its name:
     * its value is read as text, parsed as a QuestionStateBean and stored as a Parcelable.
     */
    public static Bundle jsonToBundle(JsonObject obj, boolean restored) {
        Bundle b = new Bundle();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            String k = e.getKey();
            if (StringDecoder.decode("", "").equals(k)) {
                b.putString(StringDecoder.decode("", ""), e.getValue().getAsString());
            } else if (StringDecoder.decode("", "").equals(k)) {
                b.putString(StringDecoder.decode("", ""), e.getValue().getAsString());
            } else if (StringDecoder.decode("", "").equals(k)) {
                b.putString(StringDecoder.decode("", ""), e.getValue().getAsString());
            } else if (StringDecoder.decode("", "").equals(k)) {
                b.putString(StringDecoder.decode("", ""), e.getValue().getAsString());
            } else if (StringDecoder.decode("", "").equals(k)) {
                b.putInt(StringDecoder.decode("", ""), e.getValue().getAsInt());
            } else if (StringDecoder.decode("", "").equals(k)) {
                b.putBoolean(StringDecoder.decode("", ""), e.getValue().getAsBoolean());
            } else if (StringDecoder.decode("", "").equals(k)) {
                b.putString(StringDecoder.decode("", ""), e.getValue().getAsString());
            } else if (StringDecoder.decode("", "").equals(k)) {
                b.putBoolean(StringDecoder.decode("", ""), e.getValue().getAsBoolean());
            } else if (StringDecoder.decode("", "").equals(k)) {
                b.putBoolean(StringDecoder.decode("", ""), e.getValue().getAsBoolean());
            } else if (StringDecoder.decode("", "").equals(k)) {
                b.putBoolean(StringDecoder.decode("", ""), e.getValue().getAsBoolean());
            } else if (StringDecoder.decode("", "").equals(k)) {
                b.putBoolean(StringDecoder.decode("", ""), e.getValue().getAsBoolean());
            } else {
                // getAsString needs a primitive JSON value. An entry that parses to null is
                // dropped instead of being stored.
                String value = e.getValue().getAsString();
                QuestionStateBean qsb = (QuestionStateBean) JsonUtils.getInstance().fromJson(value, QuestionStateBean.class);
                if (qsb != null) {
                    b.putParcelable(k, qsb);
                }
            }
        }
        // Written after the loop, so it overrides any stored entry under the same key.
        b.putBoolean(KEY_RESTORED, restored);
        return b;
    }

    /**
     * Reads the same PREF_SAVED_STATE JSON as buildSavedArguments but keeps only the
     * QuestionStateBean entries. Keys matched by the empty branches are skipped, and a missing or
     * empty preference yields an empty map rather than null.
     */
    public static Map readQuestionStates() {
        Map map = new HashMap<>();
        String json = PreferenceStore.getInstance().getString(PREF_SAVED_STATE);
        if (!TextUtils.isEmpty(json)) {
            JsonObject obj = JsonUtils.getInstance().parseObject(json);
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                String k = e.getKey();
                if (StringDecoder.decode("", "").equals(k)) {
                } else if (StringDecoder.decode("", "").equals(k)) {
                } else if (StringDecoder.decode("", "").equals(k)) {
                } else if (StringDecoder.decode("", "").equals(k)) {
                } else if (StringDecoder.decode("", "").equals(k)) {
                } else if (StringDecoder.decode("", "").equals(k)) {
                } else if (StringDecoder.decode("", "").equals(k)) {
                } else if (StringDecoder.decode("", "").equals(k)) {
                } else if (StringDecoder.decode("", "").equals(k)) {
                } else if (StringDecoder.decode("", "").equals(k)) {
                } else if (StringDecoder.decode("", "").equals(k)) {
                } else {
                    String value = e.getValue().getAsString();
                    QuestionStateBean qsb = (QuestionStateBean) JsonUtils.getInstance().fromJson(value, QuestionStateBean.class);
                    if (qsb != null) {
                        map.put(k, qsb);
                    }
                }
            }
        }
        return map;
    }

    /**
     * The count is raised before the start call, so it already includes the new screen by the time
     * that screen is created.
     */
    public static void startActivityCounted(Activity activity, Intent intent) {
        activityCount.incrementAndGet();
        activity.startActivity(intent);
    }

    public static void startActivityCountedForResult(Activity activity, Intent intent, int requestCode) {
        activityCount.incrementAndGet();
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Picks the activity class, writes the launch extras, then clears RECORD_PARAMS and refills it
     * with the same values so the save paths see only this launch.
     */
    public static void startSimulateWithSession(Activity activity, String type, String subject, String paperCode) {
        if (isLaunchBlocked(activity, type, null, subject)) return;
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), type);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), subject);
        intent.putExtra(StringDecoder.decode("", ""), paperCode);
        RECORD_PARAMS.clear();
        RECORD_PARAMS.put(StringDecoder.decode("", ""), type);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        RECORD_PARAMS.put(StringDecoder.decode("", ""), subject);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), paperCode);
        startActivityCounted(activity, intent);
    }

    /**
     * Runs exactly the same steps as startSimulateWithSession, so a change to one leaves the two
     * out of step unless both are edited.
     */
    public static void startSimulateWithSessionAlt(Activity activity, String type, String subject, String paperCode) {
        if (isLaunchBlocked(activity, type, null, subject)) return;
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), type);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), subject);
        intent.putExtra(StringDecoder.decode("", ""), paperCode);
        RECORD_PARAMS.clear();
        RECORD_PARAMS.put(StringDecoder.decode("", ""), type);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        RECORD_PARAMS.put(StringDecoder.decode("", ""), subject);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), paperCode);
        startActivityCounted(activity, intent);
    }

    /**
     * Delegates with noTest false.
     */
    public static void startSimulateWithCode(Activity activity, String jlptPaperCode, String pageIds, int selectedTab) {
        startSimulateWithCodeAndFlag(activity, jlptPaperCode, pageIds, selectedTab, false);
    }

    /**
     * The guard receives pageIds in its subject slot. The activity starts for a result under 2456,
     * the same number startSimulateWithStrings passes to QuestionUtils.launchActivity.
     */
    public static void startSimulateWithCodeAndFlag(Activity activity, String jlptPaperCode, String pageIds, int selectedTab, boolean noTest) {
        if (isLaunchBlocked(activity, jlptPaperCode, null, pageIds)) return;
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), jlptPaperCode);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), pageIds);
        intent.putExtra(StringDecoder.decode("", ""), selectedTab);
        intent.putExtra(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), false);
        intent.putExtra(StringDecoder.decode("", ""), noTest);
        RECORD_PARAMS.clear();
        RECORD_PARAMS.put(StringDecoder.decode("", ""), jlptPaperCode);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        RECORD_PARAMS.put(StringDecoder.decode("", ""), pageIds);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), selectedTab);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), Boolean.TRUE);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), Boolean.FALSE);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), noTest);
        startActivityCountedForResult(activity, intent, 2456);
    }

    /**
     * Like startSimulateWithCodeAndFlag, but it sends testType instead of a selected tab, and the
     * guard receives testType as its subject. The activity starts for a result under 257.
     */
    public static void startSimulateForResult(Activity activity, String jlptPaperCode, String testType, String pageIds, boolean noTest) {
        if (isLaunchBlocked(activity, jlptPaperCode, null, testType)) return;
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), jlptPaperCode);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), testType);
        intent.putExtra(StringDecoder.decode("", ""), pageIds);
        intent.putExtra(StringDecoder.decode("", ""), noTest);
        RECORD_PARAMS.clear();
        RECORD_PARAMS.put(StringDecoder.decode("", ""), jlptPaperCode);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        RECORD_PARAMS.put(StringDecoder.decode("", ""), testType);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), pageIds);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), noTest);
        startActivityCountedForResult(activity, intent, 257);
    }

    /**
     * The only launcher that passes pageIds as the year argument of isLaunchBlocked. It starts
     * through QuestionUtils.launchActivity with test mode false, handing over RECORD_PARAMS,
     * instead of calling startActivityCounted.
     */
    public static void startSimulateWithStrings(Activity activity, String bizType, String subject, String pageIds, String selectedTab) {
        if (isLaunchBlocked(activity, bizType, pageIds, subject)) return;
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), bizType);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), subject);
        intent.putExtra(StringDecoder.decode("", ""), pageIds);
        intent.putExtra(StringDecoder.decode("", ""), selectedTab);
        RECORD_PARAMS.clear();
        RECORD_PARAMS.put(StringDecoder.decode("", ""), bizType);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        RECORD_PARAMS.put(StringDecoder.decode("", ""), subject);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), pageIds);
        RECORD_PARAMS.put(StringDecoder.decode("", ""), selectedTab);
        QuestionUtils.launchActivity(activity, RECORD_PARAMS, false, intent, 2456);
    }

    /**
     * Returns false for every input, so each launcher that checks it goes ahead.
     */
    public static boolean isLaunchBlocked(Activity activity, String level, String year, String subject) {
        return false;
    }

    /**
     * Returns true, so every launcher here picks SimulateActivity over SimulateActivityLand.
     */
    public static boolean isPortraitMode() {
        return true;
    }

    /**
     * Neither this launcher nor the flag and list variants below touch RECORD_PARAMS, so the map
     * keeps whatever the last filling launcher stored.
     */
    public static void startSimulateWithId(Activity activity, long mockId) {
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), mockId);
        startActivityCounted(activity, intent);
    }

    public static void startSimulateWithFlags(Activity activity, String paperCode, boolean firstOption, boolean secondOption, long mockId) {
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), mockId);
        intent.putExtra(StringDecoder.decode("", ""), firstOption);
        intent.putExtra(StringDecoder.decode("", ""), secondOption);
        intent.putExtra(StringDecoder.decode("", ""), paperCode);
        startActivityCounted(activity, intent);
    }

    /**
     * The list passes through BaseActivity.trimListToLimit, as in startSimulateWithListAlt and
     * startSimulateWithListFlag; startSimulateWithList sends the list unchanged.
     */
    public static void startSimulateWithListSecond(Activity activity, ArrayList questionList) {
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), BaseActivity.trimListToLimit(questionList));
        startActivityCounted(activity, intent);
    }

    public static void startSimulateWithList(Activity activity, ArrayList questionList) {
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), questionList);
        startActivityCounted(activity, intent);
    }

    public static void startSimulateWithListAlt(Activity activity, ArrayList questionList) {
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), BaseActivity.trimListToLimit(questionList));
        startActivityCounted(activity, intent);
    }

    public static void startSimulateWithListFlag(Activity activity, ArrayList questionList, boolean flag) {
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), BaseActivity.trimListToLimit(questionList));
        intent.putExtra(StringDecoder.decode("", ""), flag);
        startActivityCounted(activity, intent);
    }

    /**
     * Delegates with test mode false.
     */
    public static void startSimulateFromBean(Activity activity, JlptBean bean, int requestCode) {
        startSimulateFromBeanWithMode(activity, bean, false, requestCode);
    }

    /**
     * The bean must be non-null, since the guard dereferences it first. Its getters are read once
     * for the extras and again for RECORD_PARAMS, and testMode and the caller's requestCode both
     * go to QuestionUtils.launchActivity.
     */
    public static void startSimulateFromBeanWithMode(Activity activity, JlptBean bean, boolean testMode, int requestCode) {
        if (isLaunchBlocked(activity, bean.getnType(), bean.getYear(), null)) return;
        Intent intent = isPortraitMode() ? new Intent(activity, SimulateActivity.class) : new Intent(activity, SimulateActivityLand.class);
        intent.putExtra(EXTRA_OPEN_QUESTIONS, true);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), bean.getnType());
        intent.putExtra(StringDecoder.decode("", ""), bean.getYear());
        intent.putExtra(StringDecoder.decode("", ""), bean.getBigQuestionNo());
        intent.putExtra(StringDecoder.decode("", ""), bean.getType());
        intent.putExtra(StringDecoder.decode("", ""), testMode);
        RECORD_PARAMS.clear();
        RECORD_PARAMS.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        RECORD_PARAMS.put(StringDecoder.decode("", ""), bean.getnType());
        RECORD_PARAMS.put(StringDecoder.decode("", ""), bean.getYear());
        RECORD_PARAMS.put(StringDecoder.decode("", ""), bean.getBigQuestionNo());
        RECORD_PARAMS.put(StringDecoder.decode("", ""), bean.getType());
        RECORD_PARAMS.put(StringDecoder.decode("", ""), testMode);
        QuestionUtils.launchActivity(activity, RECORD_PARAMS, testMode, intent, requestCode);
    }

    /**
     * Throws NullPointerException if called before restoreFragment or onActivityReady has built
     * the fragment.
     */
    public boolean canGoPrevious() {
        return questionFragment.hasPrevious();
    }

    public boolean canGoNext() {
        return questionFragment.hasNext();
    }

    /**
     * Releases playback first, then builds the fragment from one of three sources. With saved
     * state it reuses a QuestionFragment restored under the tag, or makes a new one, and gives it
     * the saved arguments marked as restored; if no saved arguments exist the activity finishes.
     * Without saved state it uses the launch extras when the open-questions flag is set, and
     * otherwise defers to onActivityReady.
     */
    public void restoreFragment(Bundle state) {
        PlaybackController.releasePlayer();
        if (state != null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("", ""));
            if (f == null || !(f instanceof QuestionFragment)) {
                questionFragment = new QuestionFragment();
            } else {
                questionFragment = (QuestionFragment) f;
                // The fragment is removed synchronously before being re-added below, so the
                // manager never holds two fragments under the same tag.
                getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            }
            Bundle argBundle = state.getBundle(KEY_SAVED_ARGS);
            if (argBundle != null) {
                argBundle.putBoolean(KEY_RESTORED, true);
                questionFragment.setArguments(argBundle);
                // isActivityFinishing picks the parent view: true adds the fragment into
                // R.id.container, false into the window content view.
                if (isActivityFinishing()) {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, questionFragment, StringDecoder.decode("", "")).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(android.R.id.content, questionFragment, StringDecoder.decode("", "")).commit();
                }
            } else {
                finish();
            }
        } else {
            if (getIntent().getBooleanExtra(EXTRA_OPEN_QUESTIONS, false)) {
                questionFragment = new QuestionFragment();
                questionFragment.setArguments(getIntent().getExtras());
                if (isActivityFinishing()) {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, questionFragment, StringDecoder.decode("", "")).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(android.R.id.content, questionFragment, StringDecoder.decode("", "")).commit();
                }
            } else {
                // No fragment is added yet; onActivityReady completes this path.
                pendingFragmentLoad = true;
            }
        }
    }

    /**
     * Serializes the shared RECORD_PARAMS map to JSON on the io scheduler and stores the text in
     * PreferenceStore. The map is read when the task runs, not when it is scheduled, so values
     * changed in between are included.
     */
    public final void saveStateAsync() {
        Disposable[] disposables = {Flowable.just(RECORD_PARAMS).map(new Function() {
            public String toJson(HashMap m) {
                return JsonUtils.getInstance().toJson(m);
            }

            @Override
            public Object apply(Object o) {
                return toJson((HashMap) o);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    public void save(String json) {
                        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), json);
                    }

                    @Override
                    public void accept(Object o) {
                        save((String) o);
                    }
                }, new ErrorConsumer())};
        new CompositeDisposable(disposables);
    }

    /**
     * Runs the record bookkeeping on the io scheduler. If isStateSaved returns false,
     * QuestionUtils is reset; activityCount drops only if detach is also true. Inside the task, a
     * finished test only drops its cached answers. The first source match saves a test record when
     * mockId is 0 and otherwise caches answers, and the second source match caches answers unless
     * the only-once extra is set. Passing detach also clears the QuestionUtils listener.
     */
    public final void saveRecordAsync(boolean detach) {
        boolean isNotUserInitiated = isStateSaved();
        Logger2.log(TAG, StringDecoder.decode("", "") + detach + StringDecoder.decode("", "") + isNotUserInitiated + StringDecoder.decode("", ""));
        QuestionUtils utils = QuestionUtils.getInstance();
        // Balances the increment from startActivityCounted; a destroy after state was saved leaves
        // the count as it is.
        if (detach && !isNotUserInitiated) {
            activityCount.decrementAndGet();
        }
        Flowable.just(getIntent()).map(new Function<Intent, String>() {
            public String process(Intent intent) {
                String fromWhere = intent.getStringExtra(StringDecoder.decode("", ""));
                boolean isOnlyOnce = intent.getBooleanExtra(StringDecoder.decode("", ""), false);
                int mockId = intent.getIntExtra(StringDecoder.decode("", ""), 0);
                // Checked first, so a finished test is never cached or saved again here.
                if (utils.isFinished()) {
                    utils.removeCachedAnswers(BaseQuestionActivity.RECORD_PARAMS);
                } else if (StringDecoder.decode("", "").equals(fromWhere)) {
                    // mockId is read as an int extra that defaults to 0, so a launch without that
                    // extra takes the saveTestRecord path.
                    if (mockId == 0) {
                        String subject = intent.getStringExtra(StringDecoder.decode("", ""));
                        String page = intent.getStringExtra(StringDecoder.decode("", ""));
                        boolean followOnLevel = intent.getBooleanExtra(StringDecoder.decode("", ""), false);
                        utils.saveTestRecord(followOnLevel, subject, page);
                    } else {
                        utils.cacheAnswers(BaseQuestionActivity.RECORD_PARAMS);
                    }
                } else if (StringDecoder.decode("", "").equals(fromWhere) && !isOnlyOnce) {
                    utils.cacheAnswers(BaseQuestionActivity.RECORD_PARAMS);
                }
                if (!isNotUserInitiated) {
                    utils.reset(false);
                }
                if (detach) {
                    utils.clearListener();
                }
                // The subscribe call takes no consumer, so the returned string is discarded and
                // the chain runs only for its side effects.
                return "";
            }

            @Override
            public String apply(Intent intent) {
                return process(intent);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
    }

    /**
     * Returns null when the preference is missing or empty, which onActivityReady answers by
     * finishing the activity.
     */
    public final Bundle buildSavedArguments() {
        String json = PreferenceStore.getInstance().getString(PREF_SAVED_STATE);
        if (!TextUtils.isEmpty(json)) {
            JsonObject obj = JsonUtils.getInstance().parseObject(json);
            return jsonToBundle(obj, true);
        }
        return null;
    }

    /**
     * Handles one back step per press. It hides the fragment overlay when the extra allows it (the
     * extra defaults to true), else dismisses an interstitial, else closes the permission view,
     * else asks handleExitRequest. Only when none of these applies does the parent decide.
     */
    @Override
    public boolean isBackHandled() {
        if (questionFragment != null && questionFragment.isOverlayShown() && getIntent().getBooleanExtra(StringDecoder.decode("", ""), true)) {
            QuestionFragment.hideOverlay(questionFragment);
        } else if (isInterstitialShowing()) {
            dismissInterstitial();
        } else if (ExamPermissionUtils.isShowing(this)) {
            ExamPermissionUtils.dismiss(this);
        } else if (!handleExitRequest()) {
            return super.isBackHandled();
        }
        return true;
    }

    /**
     * Picks the message resource from the source extra and the only-once flag. It shows a confirm
     * prompt only when at least one answer exists and the test isn't finished, and returns true so
     * back stops there. Confirming finishes the activity; cancelling leaves it open.
     */
    public final boolean handleExitRequest() {
        String fromWhere = getIntent().getStringExtra(StringDecoder.decode("", ""));
        boolean isOnlyOnce = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        String message;
        if (StringDecoder.decode("", "").equals(fromWhere)) {
            message = getString(2131822590);
        } else if (StringDecoder.decode("", "").equals(fromWhere) && !isOnlyOnce) {
            message = getString(2131822590);
        } else {
            message = getString(2131822589);
        }
        boolean hasAnswered = QuestionUtils.getInstance().getAnsweredCount() > 0;
        boolean isFinished = QuestionUtils.getInstance().isFinished();
        if (hasAnswered && !isFinished) {
            TipOverlay2.getInstance().setCallback(new TipOverlay2.Callback() {
                @Override
                public void onCancel() {
                    super.onCancel();
                }

                @Override
                public void onConfirm() {
                    super.onConfirm();
                    BaseQuestionActivity.this.finish();
                }
            }).show(this, false, message, getString(2131821286), getString(2131822588));
            return true;
        }
        return false;
    }

    /**
     * Consumes pendingFragmentLoad once, so a repeat call adds no second fragment. Without stored
     * JSON there is nothing to show, so the activity finishes.
     */
    @Override
    public void onActivityReady() {
        super.onActivityReady();
        if (pendingFragmentLoad) {
            pendingFragmentLoad = false;
            Bundle argBundle = buildSavedArguments();
            if (argBundle != null) {
                questionFragment = new QuestionFragment();
                questionFragment.setArguments(argBundle);
                getSupportFragmentManager().beginTransaction().add(R.id.container, questionFragment, StringDecoder.decode("", "")).commit();
            } else {
                finish();
            }
        }
    }

    /**
     * The tag lookup makes repeat calls no-ops. Each click acts only if ensureVip returns true. It
     * then flips the marked state through setMarked, choosing color and label from the old value
     * so the view shows the new state. The view sits at the bottom with a 150dp bottom margin.
     */
    public void addToggleButton() {
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        String tag = TAG_TOGGLE_BUTTON;
        if (root.findViewWithTag(tag) != null) return;
        View v = LayoutInflater.from(this).inflate(R.layout.layout_audio_continue, root, false);
        TextView status = (TextView) v.findViewById(R.id.tv_continue);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ensureVip()) {
                    boolean marked = isMarked();
                    boolean newMarked = !marked;
                    status.setTextColor(ColorUtils.getColor(!marked ? 2131099694 : 2131099762));
                    status.setText(getString(!marked ? 2131822587 : 2131822586));
                    setMarked(newMarked);
                }
            }
        });
        v.setTag(tag);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = ScreenMetrics.getInstance().dpToPx(150.0F);
        root.addView(v, lp);
    }

    /**
     * Builds a 30dp, half-transparent image inside a MoveGroupView, tagged so it is added only
     * once, and places it with the non-mini margins. A click reads isMiniMode, swaps the icon and
     * reapplies the margin rules in place to the image's own layout params object.
     */
    public void addMoveButton() {
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        String tag = TAG_MOVE_BUTTON;
        if (root.findViewWithTag(tag) != null) return;
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.ic_full_screen_open);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setAlpha(0.5F);
        iv.setBackgroundColor(getResources().getColor(2131099700));
        MoveGroupView moveGroupView = new MoveGroupView(this);
        moveGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean mini = isMiniMode();
                iv.setImageResource(mini ? R.drawable.ic_full_screen_close : R.drawable.ic_full_screen_open);
                updateButtonLayout(BaseQuestionActivity.this, mini, (FrameLayout.LayoutParams) iv.getLayoutParams());
            }
        });
        moveGroupView.setTag(tag);
        int s = ScreenMetrics.getInstance().dpToPx(30.0F);
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(s, s);
        moveGroupView.addView(iv, itemParams);
        FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        applyLayoutParams(false, wrapParams);
        root.addView(moveGroupView, wrapParams);
    }

    @Override
    public void onBackPressed() {
        // Below API 36 the custom chain in isBackHandled runs, and the parent handles back only
        // when the chain returns false. From 36 on, the press goes to the OnBackPressedDispatcher
        // instead.
        if (Build.VERSION.SDK_INT < 36) {
            if (!isBackHandled()) {
                super.onBackPressed();
            }
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger2.log(TAG, StringDecoder.decode("", "") + newConfig + StringDecoder.decode("", ""));
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PlaybackController.releasePlayer();
        super.onCreate(savedInstanceState);
        // The floating button opens showPromotionDialog with logout false, so confirming only
        // clears a preference flag and doesn't restart.
        BaseActivity.showFloatingButtonIfEnabled(this, FLOAT_BUTTON_TAG, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseQuestionActivity.showPromotionDialog(BaseQuestionActivity.this, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        Logger2.log(TAG, StringDecoder.decode("", ""));
        // compareAndSet both tests and clears the flag, so only the destroy that follows a night
        // mode change skips the save; any later destroy saves as usual.
        if (NIGHT_MODE_CHANGED.compareAndSet(true, false)) {
            super.onDestroy();
        } else {
            // Passes detach true, so this is the path where the activity count can drop and the
            // QuestionUtils listener is cleared.
            saveRecordAsync(true);
            BlankAnswerWatcher.clearInstances();
            super.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Starts from the launch extras. The fragment writes its state into them and into
        // RECORD_PARAMS first, so both the bundle saved under KEY_SAVED_ARGS and the JSON from
        // saveStateAsync carry what it just wrote.
        Bundle args = getIntent().getExtras();
        Logger2.log(TAG, StringDecoder.decode("", "") + outState + StringDecoder.decode("", ""));
        if (args != null) {
            // When the intent has extras, questionFragment must already be non-null here.
            questionFragment.saveState(args, RECORD_PARAMS);
            outState.putBundle(KEY_SAVED_ARGS, args);
            super.onSaveInstanceState(outState);
            saveStateAsync();
            saveRecordAsync(false);
            getIntent().putExtra(StringDecoder.decode("", ""), true);
        }
    }

    /**
     * Builds one styled message by appending pieces and spanning them. Each short inserted piece
     * gets an ImageSpan that draws an icon in its place, and some segments get a foreground color,
     * one of them a fixed red. Exclusive-exclusive spans don't grow when more text is appended
     * after them. Confirming writes false to a preference flag; with logout it then calls
     * DeviceUtils.restart.
     */
    public static void showPromotionDialog(Context context, boolean logout) {
        SpannableStringBuilder text = new SpannableStringBuilder(context.getString(2131820703));
        // st and en bracket each appended piece: st is the length before the append and en the
        // length after, so each span covers exactly that piece.
        int st = text.length();
        text.append(StringDecoder.decode("", ""));
        int en = text.length();
        text.setSpan(new ImageSpan(context, R.drawable.icon_choice), st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(context.getString(2131820701));
        st = text.length();
        text.append(StringDecoder.decode("", ""));
        en = text.length();
        text.setSpan(new ImageSpan(context, R.drawable.icon_last_choice), st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(context.getString(2131820700));
        st = text.length();
        text.append(context.getString(2131820702));
        en = text.length();
        text.setSpan(new ForegroundColorSpan(0xFFFF0000), st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(StringDecoder.decode("", ""));
        st = text.length();
        text.append(StringDecoder.decode("", ""));
        en = text.length();
        text.setSpan(new ImageSpan(context, R.drawable.icon_right), st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(context.getString(2131820699));
        st = text.length();
        text.append(StringDecoder.decode("", ""));
        en = text.length();
        text.setSpan(new ImageSpan(context, R.drawable.icon_error), st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(context.getString(2131820704));
        text.append(StringDecoder.decode("", ""));
        st = text.length();
        text.append(context.getString(2131820690));
        en = text.length();
        text.setSpan(new ForegroundColorSpan(ColorUtils.getColor(2131099791)), st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(context.getString(2131820691));
        text.append(StringDecoder.decode("", ""));
        st = text.length();
        text.append(StringDecoder.decode("", ""));
        en = text.length();
        text.setSpan(new ForegroundColorSpan(ColorUtils.getColor(2131099760)), st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(context.getString(2131820686));
        // Cancel only runs the base callback; the preference write and optional restart happen on
        // confirm alone.
        TipOverlay2.getInstance().setCallback(new TipOverlay2.Callback() {
            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                if (logout) {
                    PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                    DeviceUtils.restart();
                } else {
                    PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                }
            }
        }).show(context, false, text, context.getString(2131820692), context.getString(2131820687));
    }

    /**
     * Pins the view to the top end corner. Mini mode gives 5dp right and 5dp top in both branches.
     * Non-mini gives 5dp right and 150dp top when isActivityFinishing returns true, and otherwise
     * 60dp right and 35dp top. addMoveButton uses the non-mini values for its first placement.
     */
    public final void applyLayoutParams(boolean mini, FrameLayout.LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.END;
        if (mini) {
            if (isActivityFinishing()) {
                params.rightMargin = ScreenMetrics.getInstance().dpToPx(5.0F);
                params.topMargin = ScreenMetrics.getInstance().dpToPx(5.0F);
            } else {
                params.rightMargin = ScreenMetrics.getInstance().dpToPx(5.0F);
                params.topMargin = ScreenMetrics.getInstance().dpToPx(5.0F);
            }
        } else {
            if (isActivityFinishing()) {
                params.rightMargin = ScreenMetrics.getInstance().dpToPx(5.0F);
                params.topMargin = ScreenMetrics.getInstance().dpToPx(150.0F);
            } else {
                params.rightMargin = ScreenMetrics.getInstance().dpToPx(60.0F);
                params.topMargin = ScreenMetrics.getInstance().dpToPx(35.0F);
            }
        }
    }
}
