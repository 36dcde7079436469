/*
 * Measures how long each screen stays open, keyed by the simple class name passed to enter and
 * leave, and reports start and stop events to registered listeners. The constructor maps the class
 * names in the six name arrays to page labels in pageKeys. enter and leave look the key up there
 * and fall back to an empty page when it is absent. Start times live in durations as uptime
 * milliseconds per page and key, and currentPage/currentCategory mark the screen most recently
 * entered, which flushPendingTime and tickRunnable adjust in the background. A key must be entered
 * before leave can report anything for it.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.elsatro.jlpt.dict.modules.RandomWordListActivity;
import com.elsatro.jlpt.dict.modules.WordBookListActivity;
import com.elsatro.jlpt.dict.modules.WordCategoryListActivity;
import com.elsatro.jlpt.dict.modules.WordDetailActivity;
import com.elsatro.jlpt.dict.modules.WordDetailListActivity;
import com.elsatro.jlpt.dict.modules.WordListActivity;
import com.elsatro.jlpt.dict.modules.WordQuestionInfoActivity;
import com.elsatro.jlpt.dict.modules.WordReciteActivity;
import com.elsatro.jlpt.dict.modules.WordSearchActivity;
import com.elsatro.jlpt.dict.modules.WordTransformActivity;
import com.elsatro.jlpt.modules.exam.CategoryActivity;
import com.elsatro.jlpt.modules.exam.CategoryListeningActivity;
import com.elsatro.jlpt.modules.exam.MyFavourite;
import com.elsatro.jlpt.modules.exam.MyFavouriteSentence;
import com.elsatro.jlpt.modules.exam.MyNote;
import com.elsatro.jlpt.modules.exam.RandomActivity;
import com.elsatro.jlpt.modules.exam.SubmitHistoryActivity;
import com.elsatro.jlpt.modules.exam.WrongActivity;
import com.elsatro.jlpt.modules.exam.list.AnswerList;
import com.elsatro.jlpt.modules.exam.list.ListActivity;
import com.elsatro.jlpt.modules.exam.list.SimulateListActivity;
import com.elsatro.jlpt.modules.exam.list.SpecializationListActivity;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.exam.listen.ListeningSetting;
import com.elsatro.jlpt.modules.exam.listen.WalkmanPlayList;
import com.elsatro.jlpt.modules.exam.simulate.SimulateActivity;
import com.elsatro.jlpt.modules.exam.simulate.SimulateActivityLand;
import com.elsatro.jlpt.modules.exam.speaking.FollowActivity;
import com.elsatro.jlpt.modules.exam.speaking.FollowListActivity;
import com.elsatro.jlpt.modules.exam.speaking.FollowRecordListActivity;
import com.elsatro.jlpt.modules.exam.trymode.TryActivity;
import com.elsatro.jlpt.modules.grammar.GrammarDetail;
import com.elsatro.jlpt.modules.grammar.GrammarHistory;
import com.elsatro.jlpt.modules.grammar.GrammarListActivity;
import com.elsatro.jlpt.modules.grammar.GrammarPractice;
import com.elsatro.jlpt.modules.grammar.MyGrammar;
import com.elsatro.jlpt.modules.grammar.RandomGrammarListActivity;
import com.elsatro.jlpt.modules.nhk.NHKFavouriteListActivity;
import com.elsatro.jlpt.modules.nhk.NHKNewsDetailActivity;
import com.elsatro.jlpt.modules.nhk.NhkNewsFragment;
import com.elsatro.jlpt.modules.nhk.NewsHomeActivity;
import com.elsatro.jlpt.modules.manager.NHKCheckerListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ActivityTimeTracker {
    public static final String keyPrimary = StringDecoder.decode("", "");
    public static final String keySecondary = StringDecoder.decode("", "");
    public static final String keyTertiary = StringDecoder.decode("", "");
    public static final String keyQuaternary = StringDecoder.decode("", "");
    public static final String keyQuinary = StringDecoder.decode("", "");
    public static final String keySenary = StringDecoder.decode("", "");
    public static final String keySeptenary = StringDecoder.decode("", "");
    /**
     * Simple class names without package. Keys passed to enter and leave must use the same form to
     * be found. The constructor maps each entry here to one page label, and each array below is
     * mapped by its own loop in the same way.
     */
    public static final String[] wordActivityNames = {
        WordBookListActivity.class.getSimpleName(),
        WordCategoryListActivity.class.getSimpleName(),
        WordDetailActivity.class.getSimpleName(),
        WordDetailListActivity.class.getSimpleName(),
        WordListActivity.class.getSimpleName(),
        WordQuestionInfoActivity.class.getSimpleName(),
        WordReciteActivity.class.getSimpleName(),
        WordSearchActivity.class.getSimpleName(),
        WordTransformActivity.class.getSimpleName(),
        RandomWordListActivity.class.getSimpleName()
    };
    public static final String[] exerciseActivityNames = {
        ListActivity.class.getSimpleName(),
        SpecializationListActivity.class.getSimpleName(),
        AnswerList.class.getSimpleName(),
        TryActivity.class.getSimpleName(),
        RandomActivity.class.getSimpleName(),
        MyNote.class.getSimpleName(),
        SubmitHistoryActivity.class.getSimpleName(),
        SimulateActivity.class.getSimpleName(),
        SimulateActivityLand.class.getSimpleName(),
        SimulateListActivity.class.getSimpleName(),
        CategoryActivity.class.getSimpleName(),
        WrongActivity.class.getSimpleName(),
        MyFavourite.class.getSimpleName()
    };
    public static final String[] grammarActivityNames = {
        GrammarHistory.class.getSimpleName(),
        GrammarDetail.class.getSimpleName(),
        GrammarPractice.class.getSimpleName(),
        GrammarListActivity.class.getSimpleName(),
        MyGrammar.class.getSimpleName(),
        RandomGrammarListActivity.class.getSimpleName()
    };
    public static final String[] listeningActivityNames = {
        CategoryListeningActivity.class.getSimpleName(),
        Listening.class.getSimpleName(),
        WalkmanPlayList.class.getSimpleName(),
        MyFavouriteSentence.class.getSimpleName(),
        ListeningSetting.class.getSimpleName()
    };
    public static final String[] nhkActivityNames = {
        NHKNewsDetailActivity.class.getSimpleName(),
        NHKFavouriteListActivity.class.getSimpleName(),
        NewsHomeActivity.class.getSimpleName(),
        NhkNewsFragment.class.getSimpleName(),
        NHKCheckerListActivity.class.getSimpleName()
    };
    public static final String[] followActivityNames = {
        FollowActivity.class.getSimpleName(),
        FollowListActivity.class.getSimpleName(),
        FollowRecordListActivity.class.getSimpleName()
    };

    /**
     * Listeners are appended with no duplicate check, so adding the same one twice makes it
     * receive every event twice.
     */
    public void addListener(Listener l) {
        listeners.add(l);
    }

    /**
     * Outer map goes from page label to an inner ConcurrentHashMap of key to start time in
     * SystemClock.uptimeMillis(). An entry exists only while that key is being tracked;
     * stopTracking removes it but leaves the inner map in place.
     */
    public final ConcurrentHashMap durations = new ConcurrentHashMap();

    /**
     * The InCategory variants fire when the page is empty, which is the case for an unmapped key;
     * the plain variants fire otherwise. durationMillis is uptime from the stored start to the
     * stop, after any background shifts of that start.
     */
    public interface Listener {
        void onStarted(String key, String category);
        void onTrackedTime(String key, String category, long durationMillis);
        void onStartedInCategory(String key, String category);
        void onTrackedTimeInCategory(String key, String category, long durationMillis);
    }

    /**
     * Plain ArrayList walked by notifyStarted and notifyStopped, so adding a listener while one of
     * those loops runs makes the iterator throw ConcurrentModificationException.
     */
    public final ArrayList listeners = new ArrayList();

    /**
     * Uptime of the last flushPendingTime run. It starts at 0, so the first gap check compares
     * against zero.
     */
    public final AtomicLong lastActiveTime = new AtomicLong();

    /**
     * Posted to BackgroundExecutor. When at least 60000 ms of uptime have passed since the
     * previous run, it pushes the current key's start later by that gap, so stopTracking's
     * subtraction leaves the gap out. Example: start 1000, last run 5000 and now 70000 give a gap
     * of 65000, so start becomes 66000, and leaving at 80000 reports 14000.
     */
    public void flushPendingTime() {
        BackgroundExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (SystemClock.uptimeMillis() - lastActiveTime.get() >= 60000) {
                    long elapsed = SystemClock.uptimeMillis() - lastActiveTime.get();
                    if (currentPage != null && currentCategory != null) {
                        ConcurrentHashMap categoryMap = (ConcurrentHashMap) durations.get(currentPage);
                        if (categoryMap != null) {
                            // If the current key has no entry, getOrDefault supplies the present
                            // uptime, so the put creates an entry of now plus the gap.
                            Long start = (Long) categoryMap.getOrDefault(currentCategory, Long.valueOf(SystemClock.uptimeMillis()));
                            if (start != null) {
                                categoryMap.put(currentCategory, start + elapsed);
                                Logger2.log(StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""));
                            }
                        }
                    }
                }
                // Stamped on every run, whether or not a gap was applied, so the next check
                // measures from this run.
                lastActiveTime.set(SystemClock.uptimeMillis());
            }
        });
    }

    /**
     * Removes any pending posts of tickRunnable from the executor's handler, forgets the current
     * screen and drops all start times. Keys still open then report nothing when left.
     */
    public void reset() {
        BackgroundExecutor.getInstance().getHandler().removeCallbacks(tickRunnable);
        currentPage = null;
        currentCategory = null;
        durations.clear();
    }

    /**
     * Set by every startTracking call, even for a key already tracked. stopTracking clears it only
     * when the same page and key are left, and the background tasks read it.
     */
    public String currentPage;
    public String currentCategory;

    // Pages determined by activity name
    public final ConcurrentHashMap pageKeys = new ConcurrentHashMap();

    /**
     * Resolves the key to its page label. A key the constructor did not map gets the empty page,
     * which routes listener calls to the InCategory callbacks.
     */
    public void enter(String key) {
        String page = (String) pageKeys.get(key);
        if (page != null) {
            startTracking(page, key);
        } else {
            startTracking("", key);
        }
    }

    /**
     * Records a start only when the key has none or a non-positive one. Entering an open key again
     * keeps its first start and sends no second onStarted, yet still makes it the current screen.
     */
    private void startTracking(String page, String category) {
        currentPage = page;
        currentCategory = category;

        ConcurrentHashMap categoryMap = (ConcurrentHashMap) durations.get(page);
        if (categoryMap == null) {
            categoryMap = new ConcurrentHashMap();
            categoryMap.put(category, SystemClock.uptimeMillis());
            durations.put(page, categoryMap);
            notifyStarted(page, category);
        } else {
            Long startTime = (Long) categoryMap.get(category);
            if (startTime == null || startTime <= 0) {
                categoryMap.put(category, SystemClock.uptimeMillis());
                notifyStarted(page, category);
            }
        }
    }

    /**
     * Calls every listener in registration order on the caller's thread. TextUtils.isEmpty treats
     * a null page and an empty page alike.
     */
    private void notifyStarted(String page, String category) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            Listener listener = (Listener) it.next();
            if (TextUtils.isEmpty(page)) {
                listener.onStartedInCategory(page, category);
            } else {
                listener.onStarted(page, category);
            }
        }
    }

    private void notifyStopped(String page, String category, long durationMillis) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            Listener listener = (Listener) it.next();
            if (TextUtils.isEmpty(page)) {
                listener.onTrackedTimeInCategory(page, category, durationMillis);
            } else {
                listener.onTrackedTime(page, category, durationMillis);
            }
        }
    }

    public void leave(String key) {
        String page = (String) pageKeys.get(key);
        if (page != null) {
            stopTracking(page, key);
        } else {
            stopTracking("", key);
        }
    }

    /**
     * First clears the current screen if it matches, then reports now minus the stored start and
     * removes the entry. A key with no start entry, such as one never entered or one left twice,
     * returns without notifying.
     */
    private void stopTracking(String page, String category) {
        if (Objects.equals(page, currentPage) && Objects.equals(category, currentCategory)) {
            currentPage = null;
            currentCategory = null;
        }

        ConcurrentHashMap categoryMap = (ConcurrentHashMap) durations.get(page);
        if (categoryMap == null) {
            return;
        }

        Long startTime = (Long) categoryMap.get(category);
        if (startTime == null || startTime <= 0) {
            return;
        }

        // Example: start 20000 and now 95000 report 75000 ms. If tickRunnable or flushPendingTime
        // moved the start later, the reported time shrinks by the same amount.
        long durationMs = SystemClock.uptimeMillis() - startTime;
        categoryMap.remove(category);
        notifyStopped(page, category, durationMs);
    }

    public static ActivityTimeTracker instance;

    /**
     * Lazily creates one shared tracker. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ActivityTimeTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTimeTracker.class) {
                if (instance == null) {
                    instance = new ActivityTimeTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Each run moves the current key's start 60000 ms later, creating the entry from the present
     * uptime if it is absent, then posts flushPendingTime. It does nothing while no screen is
     * current or the current page has no map.
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentPage == null || currentCategory == null) {
                return;
            }

            ConcurrentHashMap categoryMap = (ConcurrentHashMap) durations.get(currentPage);
            if (categoryMap != null) {
                Long startTime = (Long) categoryMap.getOrDefault(currentCategory, Long.valueOf(SystemClock.uptimeMillis()));
                if (startTime != null) {
                    categoryMap.put(currentCategory, startTime + 60000);
                    Logger2.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                    flushPendingTime();
                }
            }
        }
    };

    /**
     * Fills pageKeys from the six arrays in the order word, grammar, exercise, listening, follow,
     * NHK, decoding one label per element. A name listed in two arrays would keep the value from
     * the later loop.
     */
    public ActivityTimeTracker() {
        String[] arr;
        ConcurrentHashMap addKey;

        arr = wordActivityNames;
        addKey = pageKeys;
        for (String arrayElement : arr) {
            addKey.put(arrayElement, StringDecoder.decode("", ""));
        }

        arr = grammarActivityNames;
        addKey = pageKeys;
        for (String arrayElement : arr) {
            addKey.put(arrayElement, StringDecoder.decode("", ""));
        }

        arr = exerciseActivityNames;
        addKey = pageKeys;
        for (String arrayElement : arr) {
            addKey.put(arrayElement, StringDecoder.decode("", ""));
        }

        arr = listeningActivityNames;
        addKey = pageKeys;
        for (String arrayElement : arr) {
            addKey.put(arrayElement, StringDecoder.decode("", ""));
        }

        arr = followActivityNames;
        addKey = pageKeys;
        for (String arrayElement : arr) {
            addKey.put(arrayElement, StringDecoder.decode("", ""));
        }

        arr = nhkActivityNames;
        addKey = pageKeys;
        for (String arrayElement : arr) {
            addKey.put(arrayElement, StringDecoder.decode("", ""));
        }
    }
}
