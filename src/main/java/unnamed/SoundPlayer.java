/*
 * Keeps a process-wide set of named, looping sounds in one SoundPool. Each name is registered with
 * a path and a volume, then loaded once the pool exists. Every load records the sample id both
 * ways, so the load-complete callback can find the name and start it. Stream ids from play drive
 * per-name pause, resume and volume, while the playing flags and an optional listener let a screen
 * show state. initSoundPool does nothing until at least one sound is registered.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.elsatro.jlpt.base.App;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SoundPlayer {
    public static final String[] soundPaths = {
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    };

    public ConcurrentHashMap<String, String> sourcePaths = new ConcurrentHashMap();
    public ConcurrentHashMap<String, Float> volumes = new ConcurrentHashMap();
    public ConcurrentHashMap<String, Integer> soundIds = new ConcurrentHashMap();
    public ConcurrentHashMap<Integer, String> namesById = new ConcurrentHashMap();
    public ConcurrentHashMap<String, Integer> streamIds = new ConcurrentHashMap();
    public ConcurrentHashMap<String, Boolean> playingStates = new ConcurrentHashMap();
    public static SoundPlayer instance;

    public SoundPool soundPool;
    public SoundStateListener listener;

    public interface SoundStateListener {
        void onStateChanged();
    }

    /**
     * Creates the shared instance on first use, checking again under the class lock so that two
     * first callers do not build two players.
     */
    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    public SoundPlayer addSound(String path, String name, float volume) {
        // A name that is already registered is resumed, not replaced, so its first path and volume
        // stay.
        if (sourcePaths.containsKey(name)) {
            resume(name);
            return this;
        }
        sourcePaths.put(name, path);
        volumes.put(name, volume);
        // 立即加载新声音
        if (soundPool != null) {
            loadSound(path, name);
            play(name);
        }
        return this;
    }

    public boolean isPlaying(String name) {
        // Unknown names count as not playing; unknown volumes below default to full, 1.
        return playingStates.containsKey(name) ? playingStates.get(name) : false;
    }

    public float getVolume(String name) {
        return volumes.containsKey(name) ? volumes.get(name) : 1;
    }

    public boolean isAnyPlaying() {
        for (Boolean m : playingStates.values()) {
            if (m) {
                return true;
            }
        }
        return false;
    }

    // 异步加载单个音频
    public final void loadSound(String path, String name) {
        // Paths that start with the decoded prefix are opened from the app's assets, using the
        // piece after the decoded separator as the asset name. Other paths are loaded directly.
        if (path.startsWith(StringDecoder.decode("", ""))) {
            try {
                AssetFileDescriptor afd=App.getInstance2().getAssets().openFd(path.split(StringDecoder.decode("", ""))[1]);
                int soundId = soundPool.load(afd,1);
                namesById.put(soundId, name);
                soundIds.put(name, soundId);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        } else {
            int soundId = soundPool.load(path, 1);
            soundIds.put(name, soundId);
            namesById.put(soundId, name);
        }
    }

    public final void play(String name) {
        // Left and right use the same stored volume, and loop -1 repeats forever at rate 1.0. The
        // stream id kept here is what pause, resume and setVolume act on.
        int streamId = soundPool.play(soundIds.get(name), getVolume(name), getVolume(name), 1, -1, 1.0f);
        streamIds.put(name, streamId);
        playingStates.put(name, true);
    }

    public void pauseAll() {
        if (soundPool != null) {
            // autoPause stops all active streams at once, then every known name is flagged as not
            // playing.
            soundPool.autoPause();
            for (String k : playingStates.keySet()) {
                playingStates.put(k, false);
            }
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    public void pause(String name) {
        // Names never played have no stream id, so they are skipped and the listener is not told.
        if (streamIds.containsKey(name)) {
            soundPool.pause(streamIds.get(name));
            playingStates.put(name, false);
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    /**
     * 加载所有音频文件
     */
    public void loadAll() {
        for (String path : soundPaths) {
            // Each entry serves as its own name and is joined to the audio directory to form its
            // path, at half volume. A new pool then loads everything; an existing pool is resumed.
            addSound(AppFileUtils.getAudioDir()+path, path,0.5f);
        }
        if (soundPool == null) {
            initSoundPool();
        } else {
            resumeAll();
        }
    }

    public void resumeAll() {
        if (soundPool != null) {
            soundPool.autoResume();
            // autoResume restarts the streams stopped by autoPause, and every known name is
            // flagged as playing.
            for (String k : playingStates.keySet()) {
                playingStates.put(k, true);
            }
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    public void resume(String name) {
        if (streamIds.containsKey(name)) {
            soundPool.resume(streamIds.get(name));
            playingStates.put(name, true);
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    public SoundPlayer setListener(SoundStateListener listener) {
        this.listener = listener;
        return this;
    }

    public SoundPlayer setVolume(String name, float volume) {
        volumes.put(name, volume);
        // The stored volume applies to later plays, and a live stream is changed at once.
        if (soundPool != null && streamIds.containsKey(name)) {
            soundPool.setVolume(streamIds.get(name), volume, volume);
        }
        return this;
    }

    public void initSoundPool() {
        // Returning early means a second call never makes a second pool. A call made before any
        // sound is added leaves the pool null, so a later call can still create it.
        if (soundPool != null || sourcePaths.size() <= 0) {
            return;
        }
        // 初始化音频池
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // 设置加载完成监听
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // The sample id maps back to its name through namesById, and the sound starts
                // looping as soon as it is ready.
                play(namesById.get(sampleId));
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
        });
        // The completion listener is attached before any load starts, so no completion is missed.
        for (Map.Entry<String, String> pm : sourcePaths.entrySet()) {
            loadSound(pm.getValue(), pm.getKey());
        }
    }
}
