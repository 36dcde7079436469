/*
 * Plays a study queue of audio clips, where each word expands into an ordered run of items (a
 * spoken prompt, the word, its type reading, an explanation, and a prompt plus two texts for each
 * sample sentence), all through one shared speed-adjustable engine. play() clears the stopped flag
 * and calls advance(), which picks the next playable item whose local path is valid and hands it
 * to the engine; when the file is missing, prepareNextItem resolves and downloads it on a
 * background thread, and onLoadFinished resumes advance. The engine's onTitleChanged callback
 * moves to the next item after that item's interval, and loops the whole list when repeat is on.
 * Per-type settings live in PreferenceStore, and changing one also updates the items of the live
 * instance. Atomic flags (stopped, resumePending, pendingRetry, pendingPlay, loading,
 * skipNextStop) coordinate the caller, engine, download and executor paths.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseTTSActivity;
import com.elsatro.jlpt.data.network.model.resp.WordPronModel;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordExplain;
import com.elsatro.jlpt.dict.model.biz.WordProperty;
import com.elsatro.jlpt.dict.model.biz.WordSample;
import com.elsatro.jlpt.dict.model.biz.WordSubExplain;
import com.elsatro.jlpt.dict.modules.ReciteSettingActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.SpeedPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide player, reached through getInstance(); it listens to its own engine, to downloads,
 * and is posted as a Runnable to run advance() once an item's interval has elapsed.
 */
public class WordAudioPlayer implements
        AudioPlaybackController.PlaybackListener, DownloadListener,
        Runnable {

    /**
     * Keys and prefixes for PreferenceStore entries; each prefix is joined with a numeric item
     * type, e.g. typeEnabledKeyPrefix + 4 holds the enabled switch for type 4.
     */
    public static final String logTag = StringDecoder.decode("", "");
    public static final String speedKeyPrefix = StringDecoder.decode("", "");
    public static final String repeatCountKey = StringDecoder.decode("", "");
    public static final String repeatEnabledKey = StringDecoder.decode("", "");
    public static final String intervalKeyPrefix = StringDecoder.decode("", "");
    public static final String subEnabledKeyPrefix = StringDecoder.decode("", "");
    public static final String typeEnabledKeyPrefix = StringDecoder.decode("", "");

    /**
     * Created lazily by getInstance() and set back to null by release(); the static setters only
     * touch live items while it is non-null.
     */
    public static WordAudioPlayer instance;

    public final SpeedPlayer speechEngine = SpeedPlayer.newInstance();
    /**
     * Copy-on-write, so the apply* loops and resetPlayCounts can iterate while setWordList
     * replaces the contents without a ConcurrentModificationException.
     */
    public final List<WordAudioItem> items = new CopyOnWriteArrayList();
    /**
     * Word ids in list order; notifyItemChanged reports positions in this list, not item indices.
     */
    public final List<String> wordIds = new ArrayList();
    /**
     * Load attempts per item index; prepareNextItem stops trying an index after 10 attempts.
     */
    public final SparseIntArray retryCounts = new SparseIntArray();
    /**
     * Set when advance found no usable local file; whichever path later sees the file ready clears
     * it and calls advance again.
     */
    public final AtomicBoolean pendingRetry = new AtomicBoolean(false);
    /**
     * Set when advance needed a file while a download was running, so onLoadFinished calls
     * prepareNextItem instead of advance.
     */
    public final AtomicBoolean pendingPlay = new AtomicBoolean(false);
    public final AtomicBoolean repeatEnabled = new AtomicBoolean(false);
    /**
     * How many passes over the list the repeat mode allows; 0 means no limit. setWordList
     * overwrites the initial value with the stored setting.
     */
    public final AtomicInteger maxRepeatCount = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * Completed passes over the list in repeat mode, reset by setWordList.
     */
    public final AtomicInteger repeatCounter = new AtomicInteger(0);
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * True when stop() paused the engine mid-clip, so the next advance resumes that clip instead
     * of picking a new item.
     */
    public final AtomicBoolean resumePending = new AtomicBoolean(false);
    public final AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Starts true; play() and onTitleChanged flip it to false, stop() back to true.
     */
    public final AtomicBoolean stopped = new AtomicBoolean(true);
    /**
     * When true, the next stop() call only clears it and returns without stopping.
     */
    public final AtomicBoolean skipNextStop = new AtomicBoolean(false);

    public PlaybackListener listener;
    /**
     * The item last selected or played; null makes advance start at index 0.
     */
    public WordAudioItem currentItem;
    /**
     * Uptime of the pending stop timer, set to -1 after that timer fires.
     */
    public long scheduledTimeMillis;
    public Runnable scheduledTask;

    /**
     * Double-checked creation under the class lock, so only one instance is built even when
     * several threads call this first.
     */
    public static WordAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (WordAudioPlayer.class) {
                if (instance == null) {
                    instance = new WordAudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Receives playback state; onItemUpdated gets the word's position in wordIds, the word count,
     * the word id, the item's text and the bean's word.
     */
    public interface PlaybackListener {
        void onPlayingChanged(boolean playing);

        void onItemUpdated(int index, int count, String wordId, String tag, String word);

        void onPlaybackFinished();

        void onItemFinished();

        void onError(String message);

        void onBuffering();
    }

    /**
     * One clip of the queue. Types seen here are 0 (word), 2 (type text), 3 (explanation), 4 and 5
     * (the two texts of a sample), plus 100 and 104 for prompt items. url, md5, directory,
     * fileName and cacheKey are blank until a resolve method fills them. Equality and hash use key
     * alone, so items.indexOf finds an item by key.
     */
    public static class WordAudioItem {
        public static final String keyPrefix = StringDecoder.decode("", "");

        public WordBean bean;
        public String key;
        public String wordId;
        public int indexGroup;
        public boolean enabled;
        /**
         * Number of times advance picks this item in a row before moving on; playCount counts
         * those picks.
         */
        public int repeatLimit;
        public float speed;
        public int interval;
        public int playCount;
        public String text;
        public String url;
        public String localPath;
        public String fileName;
        public String md5;
        public String directory;
        public String cacheKey;
        public int type;
        public int sourceMode;
        /**
         * Set when the pronunciation lookup returns nothing; isPlayable then excludes the item.
         */
        public boolean failed = false;

        /**
         * Does not resolve audio; the download fields stay null until resolveAudio runs.
         */
        public WordAudioItem(WordBean bean, boolean enabled, int repeatLimit, float speed,
                             String key, int indexGroup, String wordId, String text,
                             String localPath, int type, int sourceMode, int interval) {
            this.bean = bean;
            this.key = key;
            this.wordId = wordId;
            this.indexGroup = indexGroup;
            this.text = text;
            this.localPath = localPath;
            this.type = type;
            this.sourceMode = sourceMode;
            this.interval = interval;
            this.enabled = enabled;
            this.repeatLimit = repeatLimit;
            this.speed = speed;
        }

        /**
         * Same as the full constructor with no local path, so resolveAudio must find the file.
         */
        public WordAudioItem(WordBean bean, boolean enabled, int repeatLimit, float speed,
                             String key, int indexGroup, String wordId, String text, int type,
                             int sourceMode, int interval) {
            this(bean, enabled, repeatLimit, speed, key, indexGroup, wordId, text, (String) null,
                    type, sourceMode, interval);
        }

        public static String getWordIdOf(WordAudioItem item) {
            return item.wordId;
        }

        public static WordBean getBeanOf(WordAudioItem item) {
            return item.bean;
        }

        // Looks up the pronunciation online and fills in the download details
        public static void resolveRemoteAudio(WordAudioItem item) {
            if (item.getType() == 0) {
                fetchPronunciation(item, 0, FileUtils.toFileName(item.getBean().getW()),
                        ReciteSettingActivity.getReciteMode(), item.getBean().getW());
            } else if (item.getType() == 3) {
                fetchPronunciation(item, 2, FileUtils.toFileName(item.getBean().getW()),
                        ReciteSettingActivity.getOrderMode(), item.getBean().getW());
            } else if (item.getType() == 5) {
                fetchPronunciation(item, 3, FileUtils.toFileName(DictStringUtils.cleanText(item.getText())),
                        ReciteSettingActivity.getOrderMode(), item.getText());
            } else if (item.getType() == 4) {
                fetchPronunciation(item, 1, FileUtils.toFileName(DictStringUtils.keepJapaneseChars(item.getText())),
                        ReciteSettingActivity.getOrderMode(), item.getText());
            } else if (item.getType() == 2) {
                String name = FileUtils.toFileName(item.getBean().getT()) + StringDecoder.decode("", "");
                item.url = StringDecoder.decode("", "") + name;
                item.fileName = name;
                item.directory = PathProvider.getWordTypeFemaleDir();
            }
        }

        /**
         * blockingFirst waits for the first response. The MP3 URL and hash are used when present;
         * otherwise the zip URL and hash are used. A non-zero code or empty data marks the item
         * failed, so advance skips it from then on.
         */
        public static void fetchPronunciation(WordAudioItem item, int kind, String name, int voice, String text) {
            BaseResponse response = (BaseResponse) WordPronRepository.INSTANCE.fetchPron(kind, voice, name, text).blockingFirst();
            if (response.getCode() == 0 && response.getData() != null && ((List) response.getData()).size() > 0) {
                WordPronModel model = (WordPronModel) ((List) response.getData()).get(0);
                if (TextUtils.isEmpty(model.getMp3Url())) {
                    item.url = model.getZipUrl();
                    item.md5 = model.getZipMd5();
                } else {
                    item.url = model.getMp3Url();
                    item.md5 = model.getMp3Md5();
                }
                // Kind 3 files go to a fixed directory; the other kinds get a directory derived
                // from kind, voice and name.
                if (kind == 3) {
                    item.directory = PathProvider.getWordSentenceCnMaleDir();
                } else {
                    item.directory = BaseTTSActivity.getVoiceName(kind, voice, name);
                }
                item.cacheKey = BaseTTSActivity.getZipName(kind, voice);
                item.fileName = BaseTTSActivity.addExtension(name);
            } else {
                item.setFailed(true);
            }
        }

        // Uses an already stored audio file if there is one, then resolves the remote source
        public static void resolveLocalAudio(WordAudioItem item) {
            if (item.getType() == 0) {
                String name = FileUtils.toFileName(item.getBean().getW());
                if (BaseTTSActivity.hasLocalFile(0, ReciteSettingActivity.getReciteMode(), name)) {
                    item.localPath = BaseTTSActivity.getLocalPath(0, ReciteSettingActivity.getReciteMode(), name);
                }
            } else if (item.getType() == 3) {
                String name = FileUtils.toFileName(item.getBean().getW());
                if (BaseTTSActivity.hasLocalFile(1, ReciteSettingActivity.getOrderMode(), name)) {
                    item.localPath = BaseTTSActivity.getLocalPath(1, ReciteSettingActivity.getOrderMode(), name);
                }
            } else if (item.getType() == 4) {
                String name = FileUtils.toFileName(DictStringUtils.keepJapaneseChars(item.getText()));
                if (BaseTTSActivity.hasLocalFile(1, ReciteSettingActivity.getOrderMode(), name)) {
                    item.localPath = BaseTTSActivity.getLocalPath(1, ReciteSettingActivity.getOrderMode(), name);
                }
            } else if (item.getType() == 5) {
                String name = FileUtils.toFileName(DictStringUtils.cleanText(item.getText()));
                String path = PathProvider.getWordSentenceCnMaleDir() + name + StringDecoder.decode("", "");
                if (FileUtils.exists(path)) {
                    item.localPath = path;
                }
            } else if (item.getType() == 2) {
                String name = FileUtils.toFileName(item.getBean().getT()) + StringDecoder.decode("", "");
                String path = PathProvider.getWordTypeFemaleDir() + name;
                if (FileUtils.exists(path)) {
                    item.localPath = path;
                }
            }
            resolveRemoteAudio(item);
        }

        /**
         * Builds one word's items in play order. offset is the number of items already built for
         * earlier words; the running position only makes each key distinct. Example with offset 0
         * and all types on: prompt 1, word 2, type text 3, explanation 4, then each sample uses
         * the next three positions (5, 6, 7). With type 2 off, the explanation gets 3.
         */
        public static List<WordAudioItem> buildItems(WordBean bean, int indexGroup, int offset) {
            List<WordAudioItem> list = new ArrayList<>();
            String word = bean.getW();
            // Prompt item of type 100: fixed resource text, indexGroup and sourceMode -1, a preset
            // local path, repeat 1, speed 1.0, and it follows the type 100 sub switch.
            list.add(new WordAudioItem(bean, isSubEnabled(100), 1, 1.0F,
                    String.format(StringDecoder.decode("", ""), bean.getId(), Integer.valueOf(offset + 1)), -1,
                    bean.getId(), App.getInstance().getString(R.string.speak_utils_5),
                    String.format(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                    100, -1, getIntervalFor(100)));
            int position = offset + 2;
            list.add(new WordAudioItem(bean, isTypeEnabled(0), getRepeatCountFor(0), getSpeedFor(0),
                    String.format(StringDecoder.decode("", ""), bean.getId(), position), indexGroup,
                    bean.getId(), word, 0, 1, getIntervalFor(0)));
            // The type text item is added only when type 2 is on and the bean has a T value.
            if (isTypeEnabled(2) && !TextUtils.isEmpty(bean.getT())) {
                position = offset + 3;
                list.add(new WordAudioItem(bean, isTypeEnabled(2), getRepeatCountFor(2), getSpeedFor(2),
                        String.format(StringDecoder.decode("", ""), bean.getId(), position), indexGroup,
                        bean.getId(), bean.getT(), 2, 0, getIntervalFor(2)));
            }
            if (isTypeEnabled(3)) {
                // Uses the first segment of E when E is present; otherwise it builds the display
                // text from the bean. A blank result adds no explanation item.
                String explanation = TextUtils.isEmpty(bean.getE())
                        ? DictStringUtils.buildDisplayText(bean, false, true)
                        : DictStringUtils.splitSentenceSegments(bean.getE())[0];
                if (!TextUtils.isEmpty(explanation) && explanation.trim().length() > 0) {
                    list.add(new WordAudioItem(bean, isTypeEnabled(3), getRepeatCountFor(3), getSpeedFor(3),
                            String.format(StringDecoder.decode("", ""), bean.getId(), Integer.valueOf(++position)),
                            indexGroup, bean.getId(), explanation, 3, 0, getIntervalFor(3)));
                }
            }
            for (int p = 0; p < bean.getPs().size(); p++) {
                WordProperty property = (WordProperty) bean.getPs().get(p);
                for (int e = 0; e < property.getEs().size(); e++) {
                    WordExplain explain = (WordExplain) property.getEs().get(e);
                    for (int w = 0; w < explain.getWs().size(); w++) {
                        // Sample items exist only while type 4 is on; turning type 4 on later does
                        // not add them to an already built list.
                        if (isTypeEnabled(4)) {
                            WordSubExplain subExplain = (WordSubExplain) explain.getWs().get(w);
                            for (int s = 0; s < subExplain.getSs().size(); s++) {
                                WordSample sample = (WordSample) subExplain.getSs().get(s);
                                String japanese = sample.getJ();
                                String chinese = sample.getC();
                                // Only the first complete sample of each sub explanation is read
                                if (!TextUtils.isEmpty(japanese) && !TextUtils.isEmpty(chinese)) {
                                    // The 104 prompt is enabled only when both its sub switch and
                                    // type 4 are on.
                                    list.add(new WordAudioItem(bean, isSubEnabled(104) && isTypeEnabled(4), 1, 1.0F,
                                            String.format(StringDecoder.decode("", ""), bean.getId(),
                                                    Integer.valueOf(position + 1)), indexGroup, bean.getId(),
                                            App.getInstance().getString(R.string.speak_utils_6),
                                            String.format(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                                            104, 1, getIntervalFor(104)));
                                    list.add(new WordAudioItem(bean, isTypeEnabled(4), getRepeatCountFor(4), getSpeedFor(4),
                                            String.format(StringDecoder.decode("", ""), bean.getId(),
                                                    Integer.valueOf(position + 2)), indexGroup, bean.getId(),
                                            japanese, 4, 1, getIntervalFor(4)));
                                    // Advances by three so the next sample triple continues after
                                    // this one, and the type 5 item takes the new value as its
                                    // position.
                                    position += 3;
                                    list.add(new WordAudioItem(bean, isTypeEnabled(5), getRepeatCountFor(5), getSpeedFor(5),
                                            String.format(StringDecoder.decode("", ""), bean.getId(), position),
                                            indexGroup, bean.getId(), chinese, 5, 0, getIntervalFor(5)));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            return list;
        }

        public void setRepeatLimit(int repeatLimit) {
            this.repeatLimit = repeatLimit;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setFailed(boolean failed) {
            this.failed = failed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void incrementPlayCount() {
            ++this.playCount;
        }

        /**
         * Only key decides equality, so two items built with the same key count as the same item
         * for indexOf.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                WordAudioItem that = (WordAudioItem) o;
                return this.key.equals(that.key);
            } else {
                return false;
            }
        }

        public String getText() {
            return this.text;
        }

        @Override
        public int hashCode() {
            return this.key.hashCode();
        }

        public String getUrl() {
            return this.url;
        }

        public String getFileName() {
            return this.fileName;
        }

        public String getLocalPath() {
            return this.localPath;
        }

        public int getSourceMode() {
            return this.sourceMode;
        }

        public String getMd5() {
            return this.md5;
        }

        public String getDirectory() {
            return this.directory;
        }

        public String getWordId() {
            return this.wordId;
        }

        public int getIndexGroup() {
            return this.indexGroup;
        }

        public int getType() {
            return this.type;
        }

        public float getSpeed() {
            return this.speed;
        }

        public int getInterval() {
            return this.interval;
        }

        public String getCacheKey() {
            return this.cacheKey;
        }

        public WordBean getBean() {
            return this.bean;
        }

        /**
         * Disabled or failed items are skipped by findPlayableIndex and selectItem.
         */
        public boolean isPlayable() {
            return this.enabled && !this.failed;
        }

        /**
         * advance increments playCount on each pick. With repeatLimit 2: the first pick makes the
         * count 1 and 1 < 2 keeps the same index; the second makes it 2, and the next advance
         * moves on.
         */
        public boolean hasRemainingRepeats() {
            return this.playCount < this.repeatLimit;
        }

        /**
         * Runs the full local-then-remote lookup unless both a local path and a URL are already
         * known.
         */
        public void resolveAudio() {
            if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(url)) {
                resolveLocalAudio(this);
            }
        }

        public boolean hasAudioSource() {
            return !TextUtils.isEmpty(localPath) || !TextUtils.isEmpty(url);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Replaces the queue, reloads the repeat settings, and clears the counters and flags.
     * currentItem and stopped are left as they are. If currentItem is not in the new list, indexOf
     * gives -1, so advance starts at -1 + 1 = 0 once that item's repeats are used up.
     */
    public void setWordList(List<WordAudioItem> list, List<String> ids) {
        items.clear();
        items.addAll(list);
        wordIds.clear();
        wordIds.addAll(ids);
        maxRepeatCount.set(getRepeatCount());
        repeatEnabled.set(isRepeatEnabled());
        repeatCounter.set(0);
        resumePending.set(false);
        pendingRetry.set(false);
        pendingPlay.set(false);
        loading.set(false);
    }

    public void setListener(PlaybackListener l) {
        listener = l;
    }

    /**
     * Selects the first playable item of the word; if the word has none, nothing changes. If
     * playing, stop() runs first and skipNextStop is set after it, so that stop is not swallowed.
     * resumePending is cleared after the stop so the restart loads the new item instead of
     * resuming the paused clip. Because advance starts from currentItem, a target whose repeats
     * are used up is skipped, and playback continues at the next playable index.
     */
    public void selectItem(String wordId) {
        boolean wasPlaying = isPlaying();
        if (wasPlaying) {
            stop();
            skipNextStop.set(true);
        }
        resumePending.set(false);
        int targetIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isPlayable() &&
                    TextUtils.equals(items.get(i).getWordId(), wordId)) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex >= 0) {
            currentItem = items.get(targetIndex);
            notifyItemChanged(targetIndex);
            if (wasPlaying) {
                play();
            }
        }
    }

    /**
     * Updates the live items first and then stores the switch. An unset type reads as enabled.
     */
    public static void setTypeEnabled(int type, boolean enabled) {
        WordAudioPlayer player = instance;
        if (player != null) {
            player.applyEnabledForType(type, enabled);
        }
        PreferenceStore.getInstance().putBoolean(typeEnabledKeyPrefix + type, enabled);
    }

    public static boolean isTypeEnabled(int type) {
        return PreferenceStore.getInstance().getBoolean(typeEnabledKeyPrefix + type, true);
    }

    public static void setSubEnabled(int type, boolean enabled) {
        WordAudioPlayer player = instance;
        if (player != null) {
            player.applySubEnabled(type, enabled);
        }
        PreferenceStore.getInstance().putBoolean(subEnabledKeyPrefix + type, enabled);
    }

    public static boolean isSubEnabled(int type) {
        return PreferenceStore.getInstance().getBoolean(subEnabledKeyPrefix + type, true);
    }

    public static void setRepeatEnabled(boolean enabled) {
        WordAudioPlayer player = instance;
        if (player != null) {
            player.applyRepeatEnabled(enabled);
        }
        PreferenceStore.getInstance().putBoolean(repeatEnabledKey, enabled);
    }

    public static boolean isRepeatEnabled() {
        return PreferenceStore.getInstance().getBoolean(repeatEnabledKey, false);
    }

    /**
     * Global pass count for repeat mode under repeatCountKey alone; per-type repeat limits use
     * repeatCountKey + type instead. The default is 1.
     */
    public static void setRepeatCount(int count) {
        WordAudioPlayer player = instance;
        if (player != null) {
            player.applyMaxRepeatCount(count);
        }
        PreferenceStore.getInstance().putInt(repeatCountKey, count);
    }

    public static int getRepeatCount() {
        return PreferenceStore.getInstance().getInt(repeatCountKey, 1);
    }

    public static void setRepeatCountFor(int type, int count) {
        WordAudioPlayer player = instance;
        if (player != null) {
            player.applyRepeatCount(type, count);
        }
        PreferenceStore.getInstance().putInt(repeatCountKey + type, count);
    }

    public static int getRepeatCountFor(int type) {
        return PreferenceStore.getInstance().getInt(repeatCountKey + type, 1);
    }

    public static void setSpeedFor(int type, float speed) {
        WordAudioPlayer player = instance;
        if (player != null) {
            player.applySpeed(type, speed);
        }
        PreferenceStore.getInstance().putFloat(speedKeyPrefix + type, speed);
    }

    public static float getSpeedFor(int type) {
        return PreferenceStore.getInstance().getFloat(speedKeyPrefix + type, 1.0F);
    }

    public static void setIntervalFor(int type, int interval) {
        WordAudioPlayer player = instance;
        if (player != null) {
            player.applyInterval(type, interval);
        }
        PreferenceStore.getInstance().putInt(intervalKeyPrefix + type, interval);
    }

    /**
     * Gap in milliseconds after an item before the next one starts; the default is 300.
     */
    public static int getIntervalFor(int type) {
        return PreferenceStore.getInstance().getInt(intervalKeyPrefix + type, 300);
    }

    /**
     * Aliases that delegate one-to-one: switch to type enabled, toggle to sub enabled, display to
     * repeat enabled, int to per-type repeat count, float to speed, millis to interval.
     */
    public static boolean getSwitch(int type) {
        return isTypeEnabled(type);
    }

    public static void setSwitch(int type, boolean enabled) {
        setTypeEnabled(type, enabled);
    }

    public static boolean getToggle(int type) {
        return isSubEnabled(type);
    }

    public static void setToggle(int type, boolean enabled) {
        setSubEnabled(type, enabled);
    }

    public static boolean isDisplayEnabled() {
        return isRepeatEnabled();
    }

    public static void setDisplayEnabled(boolean enabled) {
        setRepeatEnabled(enabled);
    }

    public static int getIntSetting(int type) {
        return getRepeatCountFor(type);
    }

    public static void setIntSetting(int type, int count) {
        setRepeatCountFor(type, count);
    }

    public static float getFloatSetting(int type) {
        return getSpeedFor(type);
    }

    public static void setFloatSetting(int type, float speed) {
        setSpeedFor(type, speed);
    }

    public static int getMillisSetting(int type) {
        return getIntervalFor(type);
    }

    public static void setMillisSetting(int type, int interval) {
        setIntervalFor(type, interval);
    }

    public void playItem(String wordId) {
        selectItem(wordId);
    }

    // The sleep timer: playback stops at sleepEndTime (SystemClock.uptimeMillis), 0 when none is set.
    public long sleepEndTime;
    /**
     * Runs at sleepEndTime on the timer handler, clears the timer and stops playback.
     */
    public final Runnable sleepTask = new Runnable() {
        @Override
        public void run() {
            sleepEndTime = 0L;
            stop();
        }
    };

    public long getSleepEndTime() {
        return sleepEndTime;
    }

    /**
     * Any earlier sleep task is removed first, so at most one is pending. Example: 60000 sets the
     * end to now + 60000 uptime ms. Zero or negative only clears the timer.
     */
    public void setSleepDuration(long durationMillis) {
        BackgroundExecutor.getInstance().getTimerHandler().removeCallbacks(sleepTask);
        if (durationMillis > 0) {
            sleepEndTime = SystemClock.uptimeMillis() + durationMillis;
            BackgroundExecutor.getInstance().getTimerHandler().postAtTime(sleepTask, sleepEndTime);
        } else {
            sleepEndTime = 0L;
        }
    }

    /**
     * Resends the playing flag and the current item. When currentItem is null or absent, indexOf
     * gives -1, which notifyItemChanged ignores.
     */
    public void refreshState() {
        PlaybackListener l = listener;
        if (l != null) {
            l.onPlayingChanged(isPlaying());
            notifyItemChanged(items.indexOf(currentItem));
        }
    }

    /**
     * Walks backwards with wrap-around, skipping items of the current word, and selects the word
     * of the first other item found. Example: [A1, A2, B1, B2] at B2 skips B1, lands on A2, and
     * selectItem then picks A's first playable item. currentItem is assigned before selectItem, so
     * it moves even if that word has no playable item. The remaining counter ends the walk after
     * one full cycle.
     */
    public void playPrevious() {
        if (currentItem == null) return;
        int index = items.indexOf(currentItem);
        String prevId = WordAudioItem.getWordIdOf(currentItem);
        // Each item is visited at most once, so a list of a single word cannot spin forever
        int remaining = items.size();
        while (index >= 0) {
            if (items.isEmpty() || --remaining < 0) return;
            if (index <= 0) {
                index = items.size();
            }
            index--;
            if (WordAudioItem.getWordIdOf(items.get(index)).equals(prevId)) {
                continue;
            }
            selectItem(WordAudioItem.getWordIdOf(currentItem = items.get(index)));
            return;
        }
    }

    /**
     * Forward version of playPrevious. Example: [A1, A2, B1, B2] at A1 skips A2 and selects B; at
     * B2 it wraps to A1. Nothing happens when currentItem is not in the list, because indexOf
     * gives -1.
     */
    public void playNext() {
        if (currentItem == null) return;
        int index = items.indexOf(currentItem);
        String prevId = WordAudioItem.getWordIdOf(currentItem);
        // Each item is visited at most once, so a list of a single word cannot spin forever
        int remaining = items.size();
        while (index >= 0) {
            if (items.isEmpty() || --remaining < 0) return;
            if (index < items.size() - 1) {
                index++;
            } else {
                index = 0;
            }
            if (WordAudioItem.getWordIdOf(items.get(index)).equals(prevId)) {
                continue;
            }
            selectItem(WordAudioItem.getWordIdOf(currentItem = items.get(index)));
            return;
        }
    }

    /**
     * Switches only when a current item exists and belongs to a different word.
     */
    public void selectWord(String wordId) {
        WordAudioItem item = currentItem;
        if (item != null && !item.getWordId().equals(wordId)) {
            selectItem(wordId);
        }
    }

    public boolean isPlaying() {
        return !stopped.get();
    }

    /**
     * Static accessors used by the background Runnable in prepareNextItem and by the timer task in
     * scheduleStop.
     */
    public static AtomicBoolean getPendingRetry(WordAudioPlayer player) {
        return player.pendingRetry;
    }

    public static void downloadAudio(WordAudioPlayer player, String fileName, String url,
                                     String md5, String directory, String cacheKey) {
        player.startDownload(fileName, url, md5, directory, cacheKey);
    }

    public static boolean isValidUrlOf(WordAudioPlayer player, String url) {
        return player.isValidUrl(url);
    }

    public static void advanceFrom(WordAudioPlayer player) {
        player.advance();
    }

    /**
     * Only the stopped-to-playing transition acts, so repeated calls while playing do nothing.
     */
    public void play() {
        if (stopped.compareAndSet(true, false)) {
            advance();
            notifyPlayingChanged();
        }
    }

    public static void setScheduledTime(WordAudioPlayer player, long time) {
        player.scheduledTimeMillis = time;
    }

    public static void setScheduledTask(WordAudioPlayer player, Runnable task) {
        player.scheduledTask = task;
    }

    /**
     * A pending skip is consumed before anything else. On a real stop, the posted interval
     * Runnable is removed so no advance follows. A clip in progress is paused and marked for
     * resumption, so the next play() continues it. Listeners hear only actual transitions.
     */
    public void stop() {
        Logger2.debug(logTag, StringDecoder.decode("", "") + stopped.get());
        if (skipNextStop.compareAndSet(true, false)) {
            return;
        }
        if (stopped.compareAndSet(false, true)) {
            BackgroundExecutor.getInstance().getPlayHandler().removeCallbacks(this);
            if (speechEngine.isPlaying()) {
                resumePending.set(true);
                speechEngine.pause();
            }
            notifyPlayingChanged();
        }
    }

    /**
     * Cancels any earlier stop task. A time not in the future only cancels. The task stops
     * playback and then resets the task and time to null and -1.
     */
    private void scheduleStop(long timeMillis) {
        setScheduledTime(this, timeMillis);
        if (scheduledTask != null) {
            BackgroundExecutor.getInstance().getTimerHandler().removeCallbacks(scheduledTask);
        }
        if (timeMillis > SystemClock.uptimeMillis()) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    WordAudioPlayer.this.stop();
                    setScheduledTask(WordAudioPlayer.this, null);
                    setScheduledTime(WordAudioPlayer.this, -1L);
                }
            };
            setScheduledTask(this, task);
            BackgroundExecutor.getInstance().getTimerHandler().postAtTime(task, scheduledTimeMillis);
        }
    }

    /**
     * Example: 5000 schedules a stop at the current uptime + 5000 ms.
     */
    public void setStopTimer(long delayMillis) {
        scheduleStop(SystemClock.uptimeMillis() + delayMillis);
    }

    public long getScheduledTime() {
        return scheduledTimeMillis;
    }

    /**
     * stop() runs before the engine session is disposed, so the interval callback is removed and
     * the clip is paused. Clearing instance makes the next getInstance() build a new player.
     */
    public void release() {
        stop();
        speechEngine.disposeSession();
        listener = null;
        instance = null;
    }

    /**
     * The task carries the MD5 and cache key; progress and result come back through this object's
     * download callbacks.
     */
    public final void startDownload(String fileName, String url, String md5, String directory, String cacheKey) {
        DownloadActivity.configureDownloader(App.getInstance(), this, true)
                .enqueue(new VerifiableTask(url, null, directory, fileName, md5, cacheKey));
    }

    @Override
    public void onDownloadProgress(DownloadTask downloadTask, int progress) {
    }

    /**
     * While loading is set, advance defers to onLoadFinished through pendingPlay instead of
     * starting another lookup.
     */
    @Override
    public void onDownloadStart(DownloadTask downloadTask) {
        loading.set(true);
        PlaybackListener l = listener;
        if (l != null) {
            l.onBuffering();
        }
    }

    @Override
    public void onDownloadComplete(DownloadTask downloadTask) {
        PlaybackListener l = listener;
        if (l != null) {
            l.onItemFinished();
        }
        onLoadFinished();
    }

    @Override
    public void onDownloadFailed(DownloadTask downloadTask) {
        notifyError(App.getInstance().getString(R.string.speak_utils_1));
    }

    @Override
    public void onDownloadError(DownloadTask task, Throwable reason) {
        // One specific error detail marks currentItem failed, so it is no longer playable, and
        // moves to the next word. Other errors are only reported.
        if (reason instanceof DownloadWorker.DownloadException) {
            if (StringDecoder.decode("", "").equals(((DownloadWorker.DownloadException) reason).getDetail())) {
                currentItem.setFailed(true);
                playNext();
            } else {
                notifyError(App.getInstance().getString(R.string.speak_utils_2));
            }
        } else {
            notifyError(App.getInstance().getString(R.string.speak_utils_3));
        }
    }

    @Override
    public void onDownloadUnavailable() {
        notifyError(App.getInstance().getString(R.string.speak_utils_4));
    }

    @Override
    public void onError(String s) {
        stop();
    }

    @Override
    public void onSpeedChanged(float speed) {
    }

    @Override
    public void onSourceChanged(String name) {
    }

    /**
     * Each time the engine raises this callback, the queue moves on. Mid-list, playing is
     * re-marked if needed, and advance runs after the item's interval, or at once when it is 0. At
     * the end with repeat on, the counter is incremented before the compare: with max 3, passes
     * end at 1 and 2 and continue, and at 3 playback stops, so the list plays three times. Then
     * currentItem is nulled and play counts reset, so the next pass starts at index 0 with fresh
     * repeats.
     */
    @Override
    public void onTitleChanged(String title) {
        int nextIndex = items.indexOf(currentItem) + 1;
        if (nextIndex < items.size()) {
            if (stopped.compareAndSet(true, false)) {
                resumePending.set(false);
                notifyPlayingChanged();
            }
            int interval = currentItem.getInterval();
            if (interval > 0) {
                BackgroundExecutor.getInstance().getPlayHandler().postDelayed(this, interval);
            } else {
                advance();
            }
        } else if (repeatEnabled.get()) {
            if (maxRepeatCount.get() == 0 || repeatCounter.incrementAndGet() < maxRepeatCount.get()) {
                if (stopped.compareAndSet(true, false)) {
                    resumePending.set(false);
                    notifyPlayingChanged();
                }
                currentItem = null;
                resetPlayCounts();
                advance();
            } else {
                // Ending because the repeat count is used up does not call onPlaybackFinished.
                stop();
            }
        } else {
            stop();
            PlaybackListener l = listener;
            if (l != null) {
                l.onPlaybackFinished();
            }
        }
    }

    @Override
    public void onProgress(int second) {
    }

    @Override
    public void onPageStart(String key, int index) {
    }

    @Override
    public void onPageEnd(String key, int index) {
    }

    @Override
    public void onSegmentStart(String key, int index) {
    }

    @Override
    public void onSegmentEnd(String key, int index) {
    }

    @Override
    public void onRangeStart(String rangeKey, int start) {
    }

    @Override
    public void onRangeEnd(String rangeKey, int end) {
        stop();
    }

    @Override
    public void onCompleted(String key) {
    }

    /**
     * Posted by onTitleChanged once the interval has passed.
     */
    @Override
    public void run() {
        advance();
    }

    // Returns the first playable index from the given one, or Integer.MAX_VALUE if there is none
    public final int findPlayableIndex(int index) {
        if (index >= 0 && index < items.size()) {
            if (items.get(index).isPlayable()) {
                return index;
            }
            return findPlayableIndex(index + 1);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Compares the index prepareNextItem would start from (based on whether the current file
     * exists) with the one advance would start from (based on remaining repeats). Example: an item
     * with a valid file and no repeats left gives index + 1 for both, so true; with repeats left
     * it gives index + 1 against index, so false.
     */
    public final boolean isAtLastItem() {
        int nextIndex;
        if (currentItem == null) {
            nextIndex = 0;
        } else if (isValidUrl(currentItem.getLocalPath())) {
            nextIndex = items.indexOf(currentItem) + 1;
        } else {
            nextIndex = items.indexOf(currentItem);
        }

        int targetIndex;
        if (currentItem == null) {
            targetIndex = 0;
        } else if (currentItem.hasRemainingRepeats()) {
            targetIndex = items.indexOf(currentItem);
        } else {
            targetIndex = items.indexOf(currentItem) + 1;
        }

        return targetIndex == nextIndex;
    }

    /**
     * Three outcomes: resume a paused clip, start the next playable item whose file exists, or,
     * when none is left, stop. The listener and speed are set before setSource so the new clip
     * reports here and plays at its own speed. Without a valid file, pendingRetry is raised; the
     * lookup is deferred while a download is running and started immediately otherwise.
     */
    private void advance() {
        Logger2.debug(logTag, StringDecoder.decode("", "") + stopped.get());
        if (stopped.get()) {
            return;
        }
        if (resumePending.compareAndSet(true, false)) {
            speechEngine.resume();
        } else {
            int startIndex;
            if (currentItem == null) {
                startIndex = 0;
            } else if (currentItem.hasRemainingRepeats()) {
                startIndex = items.indexOf(currentItem);
            } else {
                startIndex = items.indexOf(currentItem) + 1;
            }
            Logger2.debug(logTag, String.format(StringDecoder.decode("", ""), Integer.valueOf(startIndex)));
            int index = findPlayableIndex(startIndex);
            Logger2.debug(logTag, String.format(StringDecoder.decode("", ""), index));
            if (index < items.size()) {
                WordAudioItem item = items.get(index);
                if (isValidUrl(item.getLocalPath())) {
                    currentItem = items.get(index);
                    // Counted when picked, not when finished, which is what hasRemainingRepeats
                    // reads on the next call.
                    currentItem.incrementPlayCount();
                    pendingRetry.set(false);
                    speechEngine.setLooping(true);
                    speechEngine.setListener(this);
                    speechEngine.setPlaybackSpeed(currentItem.getSpeed());
                    speechEngine.setSource(currentItem.getLocalPath());
                    notifyItemChanged(index);
                } else {
                    pendingRetry.set(true);
                    if (loading.get()) {
                        pendingPlay.set(true);
                    } else {
                        prepareNextItem();
                    }
                }
            } else {
                stop();
            }
        }
    }

    /**
     * Finds the item to load, counts one attempt for its index, and gives up after 10 attempts,
     * moving to the next word only when isAtLastItem holds. Lookup and download run on the
     * background executor because resolveAudio blocks. Downloads start only for items with
     * indexGroup 0 and sourceMode 0 or 1, so prompt items and other groups are never downloaded
     * here. A file that is already present goes straight to advance, but only if pendingRetry was
     * set.
     */
    public final void prepareNextItem() {
        int currentIndex;
        if (currentItem == null) {
            currentIndex = 0;
        } else if (isValidUrl(currentItem.getLocalPath())) {
            currentIndex = items.indexOf(currentItem) + 1;
        } else {
            currentIndex = items.indexOf(currentItem);
        }
        // With no playable item left this becomes Integer.MAX_VALUE: an attempt is still counted,
        // but nothing is loaded.
        currentIndex = findPlayableIndex(currentIndex);

        int retryCount = retryCounts.get(currentIndex, 0);
        if (retryCount >= 10) {
            if (isAtLastItem()) {
                playNext();
            }
        } else {
            retryCounts.put(currentIndex, retryCount + 1);
            if (currentIndex < items.size()) {
                final WordAudioItem item = items.get(currentIndex);
                if (!isValidUrl(item.getLocalPath())) {
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            item.resolveAudio();
                            if (!isValidUrlOf(WordAudioPlayer.this, item.getLocalPath())) {
                                if (item.hasAudioSource()) {
                                    if (item.getSourceMode() == 0) {
                                        if (item.getIndexGroup() == 0) {
                                            downloadAudio(WordAudioPlayer.this, item.getFileName(), item.getUrl(),
                                                    item.getMd5(), item.getDirectory(), item.getCacheKey());
                                        }
                                    } else if (item.getSourceMode() == 1 && item.getIndexGroup() == 0) {
                                        downloadAudio(WordAudioPlayer.this, item.getFileName(), item.getUrl(),
                                                item.getMd5(), item.getDirectory(), item.getCacheKey());
                                    }
                                }
                            } else if (getPendingRetry(WordAudioPlayer.this).compareAndSet(true, false)) {
                                advanceFrom(WordAudioPlayer.this);
                            }
                        }
                    });
                } else if (pendingRetry.compareAndSet(true, false)) {
                    advance();
                }
            }
        }
    }

    /**
     * Runs after a download completes: the deferred preparation wins over a plain retry, and each
     * flag is consumed at most once.
     */
    public final void onLoadFinished() {
        loading.set(false);
        if (pendingPlay.compareAndSet(true, false)) {
            prepareNextItem();
        } else if (pendingRetry.compareAndSet(true, false)) {
            advance();
        }
    }

    public final void notifyPlayingChanged() {
        PlaybackListener l = listener;
        if (l != null) {
            l.onPlayingChanged(!stopped.get());
        }
    }

    /**
     * Reports word-level position: for an item of the second of three words the listener gets
     * index 1 and count 3. Out-of-range indices, including -1, are ignored.
     */
    public final void notifyItemChanged(int index) {
        if (listener != null && index >= 0 && index < items.size()) {
            String wordId = items.get(index).getWordId();
            listener.onItemUpdated(wordIds.indexOf(wordId), wordIds.size(), wordId,
                    items.get(index).getText(), WordAudioItem.getBeanOf(items.get(index)).getW());
        }
    }

    /**
     * loading is cleared so later advance calls do not keep waiting on pendingPlay.
     */
    public final void notifyError(String message) {
        loading.set(false);
        PlaybackListener l = listener;
        if (l != null) {
            l.onError(message);
        }
    }

    /**
     * Null or empty is invalid; otherwise the path is accepted when it has the fixed prefix or
     * names an existing file.
     */
    public final boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) &&
               (url.startsWith(StringDecoder.decode("", "")) ||
                FileUtils.exists(url));
    }

    /**
     * Lets a new pass over the list replay each item up to its repeat limit again.
     */
    public final void resetPlayCounts() {
        Iterator<WordAudioItem> it = items.iterator();
        while (it.hasNext()) {
            it.next().setPlayCount(0);
        }
    }

    /**
     * Prompt items of type 104 follow both switches. Example: turning type 4 off disables every
     * 104 item, and turning it back on re-enables them only when the 104 sub switch is on. A type
     * of 104 itself is then set directly by the second check.
     */
    public final void applyEnabledForType(int type, boolean enabled) {
        Iterator<WordAudioItem> it = items.iterator();
        while (it.hasNext()) {
            WordAudioItem item = it.next();
            if (item.getType() == 104) {
                item.setEnabled(enabled &&
                        isSubEnabled(item.getType()));
            }
            if (item.getType() == type) {
                item.setEnabled(enabled);
            }
        }
    }

    /**
     * Types below 100 do not change live items, but setSubEnabled still stores them.
     */
    public final void applySubEnabled(int type, boolean enabled) {
        if (type < 100) return;
        Iterator<WordAudioItem> it = items.iterator();
        while (it.hasNext()) {
            WordAudioItem item = it.next();
            if (item.getType() == type) {
                item.setEnabled(enabled);
            }
        }
    }

    public final void applyRepeatEnabled(boolean enabled) {
        repeatEnabled.set(enabled);
    }

    public final void applyMaxRepeatCount(int count) {
        maxRepeatCount.set(count);
    }

    /**
     * Changes the limit of items already built; playCount is untouched, so an item already at its
     * new limit moves on at the next advance.
     */
    public final void applyRepeatCount(int type, int count) {
        Iterator<WordAudioItem> it = items.iterator();
        while (it.hasNext()) {
            WordAudioItem item = it.next();
            if (item.getType() == type) {
                item.setRepeatLimit(count);
            }
        }
    }

    public final void applySpeed(int type, float speed) {
        Iterator<WordAudioItem> it = items.iterator();
        while (it.hasNext()) {
            WordAudioItem item = it.next();
            if (item.getType() == type) {
                item.setSpeed(speed);
            }
        }
    }

    public final void applyInterval(int type, int interval) {
        Iterator<WordAudioItem> it = items.iterator();
        while (it.hasNext()) {
            WordAudioItem item = it.next();
            if (item.getType() == type) {
                item.setInterval(interval);
            }
        }
    }

    /**
     * Single-word list in index group 0, so its items can be downloaded by prepareNextItem.
     */
    public static List<WordAudioItem> buildItems(WordBean bean) {
        return WordAudioItem.buildItems(bean, 0, 0);
    }

    /**
     * Appends each bean's id to outWordIds in order, which is the id list setWordList expects with
     * these items. result.size() is the offset, so the positions in the keys keep increasing
     * across words. indexGroup applies to every non-prompt item, and only group 0 is downloaded by
     * prepareNextItem.
     */
    public static List<WordAudioItem> buildItemsFor(List<WordBean> beans,
                                                    List<String> outWordIds, int indexGroup) {
        List<WordAudioItem> result = new ArrayList();
        for (int i = 0; i < beans.size(); i++) {
            WordBean bean = beans.get(i);
            outWordIds.add(bean.getId());
            result.addAll(WordAudioItem.buildItems(bean, indexGroup, result.size()));
        }
        return result;
    }
}
