/*
 * Drives a follow-along speaking drill over a list of FollowBean items. Each item's segment of one
 * audio source plays a set number of times. Then, if record passes remain, the listener is asked
 * for a recording, and the file at the item's record path is played back a set number of times
 * before the next item. Call setup, then start, and release when done; the repeat counts and the
 * speed are kept in PreferenceStore.
 */
package unnamed;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.speaking.FollowBean;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.LocalAudioPlayer;
import com.elsatro.jlpt.utils.speed.SpeedPlayer;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public class FollowSpeakingController implements AudioPlaybackController.PlaybackListener {
    public AudioPlaybackController player;
    public List followList;
    public PlayerListener listener;
    public FollowBean currentBean;
    public String recordPath;
    /**
     * Position of currentBean in followList, which stays -1 until start() sets it to 0.
     */
    public int index = -1;
    public int audioRepeatTimes = 3;
    public int recordRepeatTimes = 1;

    /**
     * Set when the main player is paused or moved for the record stage or a replay, and onPageEnd
     * uses it to resume the player and then clears it.
     */
    public boolean waitingForRecord = false;
    /**
     * The last delayed replay posted by playFrom, cancelled before any new seek, pause or release
     * so that an old replay cannot fire later.
     */
    public Runnable replayRunnable;
    
    // Selectable repeat counts; REPEAT_INDEX_MAP gives the position of a count in REPEAT_STEPS
    public static final int[] REPEAT_STEPS = {0, 1, 3, 5, 10};
    /**
     * Preference key for the audio repeat count; RECORD_REPEAT_KEY and SPEED_KEY below hold the
     * record repeat count and the playback speed.
     */
    public static final String AUDIO_REPEAT_KEY = StringDecoder.decode(
    		"", 
    		""
    );

    public static final String RECORD_REPEAT_KEY = StringDecoder.decode(
    		"", 
    		""
    );
    public static final String SPEED_KEY = StringDecoder.decode(
    		"", 
    		""
    );
    /**
     * The cycle methods read REPEAT_STEPS at REPEAT_INDEX_MAP[count] + 1: a count of 1 gives
     * REPEAT_STEPS[2] = 3, 3 gives 5, 5 gives 10, and 0 gives 1.
     */
    public static final int[] REPEAT_INDEX_MAP = {0, 1, 2, 2, 3, 3, 3, 3, 3, 4};

    public static FollowSpeakingController create() {
        return new FollowSpeakingController();
    }

    public FollowSpeakingController() {
        player = SpeedPlayer.newInstance();
    }

    public AudioPlaybackController recorder;
    public void setup(List list, String recordPath, PlayerListener listener) {
        followList = list;
        this.recordPath = recordPath;
        this.listener = listener;
        // Stored counts default to 1 when absent, and non-VIP users are held at one audio pass and
        // one record pass whatever is stored.
        audioRepeatTimes = PreferenceStore.getInstance().getInt(AUDIO_REPEAT_KEY, 1);
        recordRepeatTimes = PreferenceStore.getInstance().getInt(RECORD_REPEAT_KEY, 1);
        if (!App.isVipUser()) {
            audioRepeatTimes = 1;
            recordRepeatTimes = 1;
        }
    }

    public void start() {
        // Needs setup() first and a non-empty followList, since the first item is read without
        // checks.
        index = 0;
        currentBean = (FollowBean) followList.get(index);
        player.setLooping(true);
        player.setProgressInterval(5);
        // The recordPath given to setup becomes the main player's source, and item segments are
        // then chosen by passing start times to setCurrentIndex.
        player.setSource(recordPath);
        player.setListener(this);
        if (listener != null) {
            // showPreview is true when the item is not the first question and showNext when more
            // items follow; the play count shown is 1-based.
            listener.onItemChanged(currentBean, index, followList.size(), currentBean.getQuestionNo() > 1 || currentBean.getBigQuestionNo() > 1, index < followList.size() - 1);
            listener.onPlayTimesChanged(currentBean.getAudioPlayedTimes() + 1);
        }
    }

    public void stop() {
        if (replayRunnable != null) {
            BackgroundExecutor.getInstance().getHandler().removeCallbacks(replayRunnable);
        }
        waitingForRecord = false;
        player.pause();
        if (recorder != null) {
            recorder.pause();
        }
    }
    @Override
    public void onError(String title) {
        if (listener != null) {
            // The boolean passed to the listener is false for main-audio events and true for
            // events of the recording player.
            listener.onPlayStopped(false);
        }
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onSourceChanged(String url) {

    }

    @Override
    public void onPageStart(String title, int duration) {
        if (listener != null) {
            listener.onPlayStarted(false);
        }
    }
    @Override
    public void onPageEnd(String title, int duration) {
        // This acts only after a pause or seek that set waitingForRecord: the player resumes if it
        // is stopped, and the flag is cleared so later page ends do nothing.
        if (waitingForRecord) {
            if (!player.isPlaying()) {
                player.resume();
            }
            waitingForRecord = false;
        }
    }

    @Override
    public void onRangeStart(String title, int duration) {
        if (listener != null) {
            listener.onPlayStarted(false);
        }
    }

    @Override
    public void onRangeEnd(String title, int duration) {
        if (listener != null) {
            listener.onPlayStopped(false);
        }
    }

    @Override
    public void onProgress(int duration) {
        if (listener != null) {
            listener.onProgressChanged();
        }
    }

    @Override
    public void onSegmentStart(String title, int duration) {
        if (currentBean == null) {
            return;
        }


        // Fires once the value passed in exceeds the item's end time. Audio passes are counted on
        // the bean, and while there are fewer than audioRepeatTimes the segment restarts from its
        // start.
        if (currentBean.getEndTime() < duration) {
            if (currentBean.incrementAudioPlayedTimes() < audioRepeatTimes) {
                if (listener != null) {
                    listener.onPlayTimesChanged(currentBean.getAudioPlayedTimes() + 1);
                }
                playFrom((int) currentBean.getStartTime());
            } else {
                // The audio passes are done. With record passes left, the player pauses and the
                // listener is asked for a recording; otherwise, including when recordRepeatTimes
                // is 0, the drill moves straight to the next item.
                waitingForRecord = true;
                if (currentBean.getRecordPlayedTimes() < recordRepeatTimes) {
                    player.pause();
                    if (listener != null) {
                        listener.onRecordRequested(currentBean);
                    }
                } else {
                    playNext();
                }
            }
        }
    }
    @Override
    public void onSegmentEnd(String title, int duration) {
        if (player != null) {
            if (App.isVipUser()) {
                // VIP users get their stored speed back and others are reset to 1.0, and the
                // player is then moved to the first item's start time.
                player.setPlaybackSpeed(PreferenceStore.getInstance().getFloat(SPEED_KEY, 1.0F));
            } else {
                player.setPlaybackSpeed(1.0F);
            }
            if (followList != null && followList.size() > 0) {
                FollowBean bean = (FollowBean) followList.get(0);
                player.setCurrentIndex((int)bean.getStartTime());
            }
        }
    }

    @Override
    public void onSpeedChanged(float speed) {

    }

    @Override
    public void onCompleted(String title) {

    }

    public void togglePlay(boolean force) {
        stopRecorder();
        if (replayRunnable != null) {
            BackgroundExecutor.getInstance().getHandler().removeCallbacks(replayRunnable);
        }
        if (!player.isPlaying()) {
            if (force) {
                waitingForRecord = true;
                playFrom((int) currentBean.getStartTime());
            } else {
                player.resume();
            }
        } else {
            player.pause();
        }
    }

    public void release() {
        // The listener is cleared first so that stopRecorder sends no callback; after release the
        // player is null, so no other method may be called.
        listener = null;
        stopRecorder();
        if (player != null) {
            player.disposeSession();
            player = null;
        }
        if (replayRunnable != null) {
            BackgroundExecutor.getInstance().getHandler().removeCallbacks(replayRunnable);
        }
    }

    public void startRecord(long duration) {
        waitingForRecord = false;
        if (replayRunnable != null) {
            BackgroundExecutor.getInstance().getHandler().removeCallbacks(replayRunnable);
        }

        player.pause();

        if (currentBean != null) {
            // A positive duration is stored as the item's recording length and starts a new
            // playback pass. Zero or less toggles an existing recording player between pause and
            // resume, or creates one if none exists.
            if (duration > 0) {
                currentBean.setFollowRecordDuration(duration);
            } else {
                if (recorder != null) {
                    if (recorder.isPlaying()) {
                        recorder.pause();
                    } else {
                        recorder.resume();
                    }
                    return;
                }
            }

            recorder = LocalAudioPlayer.createNamed(App.getInstance2().getString(R.string.click_record_not_pay_title));
            recorder.setLooping(true);
            recorder.setListener(new AudioPlaybackController.PlaybackListenerAdapter() {
                @Override
                public void onTitleChanged(String title) {
                    // Here onTitleChanged is handled as the end of a pass. While record passes
                    // remain, startRecord runs again with the same duration; otherwise the
                    // recording player is disposed and the next item starts.
                    if (listener != null) {
                        listener.onPlayStopped(true);
                    }
                    if (duration > 0) {
                        if (currentBean.incrementRecordPlayedTimes() < recordRepeatTimes) {
                            if (listener != null) {
                                listener.onPlayTimesChanged(currentBean.getRecordPlayedTimes() + 1);
                            }
                            startRecord(duration);
                        } else {
                            stopRecorder();
                            playNext();
                        }
                    } else {
                        stopRecorder();
                    }

                }

                @Override
                public void onRangeStart(String title, int duration) {
                    if (listener != null) {
                        listener.onPlayStarted(true);
                    }
                }

                @Override
                public void onError(String title) {
                    if (listener != null) {
                        listener.onPlayStopped(true);
                    }
                }

                @Override
                public void onRangeEnd(String title, int duration) {
                    if (listener != null) {
                        listener.onPlayStopped(true);
                    }
                }

                @Override
                public void onPageStart(String title, int duration) {
                    if (listener != null) {
                        listener.onPlayStarted(true);
                    }
                }
            });
            recorder.setSource(currentBean.getRecordPath() );
        }
    }

    public void playPrevious() {
        stopRecorder();
        // Steps back one item and resets its audio and record counts so it is drilled from
        // scratch; here showPreview is also true for any index above 0.
        if (--index >= 0) {
            currentBean = (FollowBean) followList.get(index);
            currentBean.setAudioPlayedTimes(0);
            currentBean.setRecordPlayedTimes(0);
            if (listener != null) {
                boolean needToRound = (currentBean.getQuestionNo() > 1 || currentBean.getBigQuestionNo() > 1 || index > 0);
                listener.onItemChanged(currentBean, index, followList.size(), needToRound, index < followList.size() - 1);
                listener.onPlayTimesChanged(currentBean.getAudioPlayedTimes() + 1);
            }
            playFrom((int) currentBean.getStartTime());
            saveIfAllRecorded();
        } else {
            BackgroundExecutor.getInstance().getHandler().removeCallbacks(replayRunnable);
            saveIfAllRecorded();
            // Already at the first item, so index, now -1, is put back to 0 and the listener is
            // told the start was reached.
            index ++;
            if (listener != null) {
                listener.onReachedStart();
            }
        }
    }

    public void playNext() {
        stopRecorder();
        if (++index < followList.size()) {
            currentBean = (FollowBean) followList.get(index);
            currentBean.setAudioPlayedTimes(0);
            currentBean.setRecordPlayedTimes(0);
            if (listener != null) {
                boolean needToRound = (currentBean.getQuestionNo() > 1 || currentBean.getBigQuestionNo() > 1 || index > 0);
                listener.onItemChanged(currentBean, index, followList.size(), needToRound, index < followList.size() - 1);
                listener.onPlayTimesChanged(currentBean.getAudioPlayedTimes() + 1);
            }
            playFrom((int) currentBean.getStartTime());
            saveIfAllRecorded();
        } else {
            // Past the last item, so index is put back to the last position and the listener is
            // told the end was reached; the completion check still runs.
            BackgroundExecutor.getInstance().getHandler().removeCallbacks(replayRunnable);
            saveIfAllRecorded();
            index --;
            if (listener != null) {
                listener.onReachedEnd();
            }
        }
    }

    public FollowBean getFollowBean() {
        return currentBean;
    }

    private void playFrom(int startTime) {
        // A running player is paused and the seek is delayed 1000 ms on the BackgroundExecutor
        // handler, and the delayed task sets waitingForRecord, which onPageEnd uses to resume. A
        // stopped player is moved at once.
        BackgroundExecutor.getInstance().getHandler().removeCallbacks(replayRunnable);
        if (player.isPlaying()) {
            player.pause();
            BackgroundExecutor.getInstance().getHandler().postDelayed(replayRunnable = new Runnable() {
                @Override
                public void run() {
                    waitingForRecord = true;
                    player.setCurrentIndex(startTime);
                }
            }, 1000);
        } else {
            player.setCurrentIndex(startTime);
        }
    }

    public final void stopRecorder() {
        if (recorder != null) {
            // The listener hears onPlayStopped(true) before the recording player is disposed, and
            // with no recording player nothing happens.
            if (listener != null) {
                listener.onPlayStopped(true);
            }
            recorder.disposeSession();
            recorder = null;
        }
    }

    public final void saveIfAllRecorded() {
        final List beans = followList;
        // With no scheduler the check runs synchronously on the calling thread. The save happens
        // only when the list is non-empty and every item has a recording duration above 0.
        Flowable.just(beans).map(new Function<List, Object>() {
            @Override
            public Object apply(List list) throws Exception {
                if (list.size() > 0) {
                    int count = 0;
                    for (FollowBean bean : (List<FollowBean>) list) {
                        if (bean.getFollowRecordDuration() > 0) {
                            count++;
                        }
                    }
                    if (count == list.size()) {
                        DatabaseUtils.getInstance().saveFollowRecord((FollowBean) list.get(0), StringDecoder.decode("", ""));
                    }
                }
                // Returns a dummy 0 because an RxJava map function may not return null.
                return 0;
            }
        }).subscribe();
    }

    public float increaseSpeed(float step) {
        // getProgress() is read as the current speed, and the 1.8 bound is tested before the step
        // is added, so from 1.7 with a step of 0.25 the requested speed is 1.95.
        if (player.getProgress() < 1.8F) {
            player.setPlaybackSpeed(player.getProgress() + step);
            PreferenceStore.getInstance().putFloat(SPEED_KEY, player.getProgress());
        }

        return player.getProgress();
    }

    public float decreaseSpeed(float step) {
        if (player.getProgress() > 0.5F) {
            player.setPlaybackSpeed(player.getProgress() - step);
            PreferenceStore.getInstance().putFloat(SPEED_KEY, player.getProgress());
        }

        return player.getProgress();
    }

    public float getSpeed() {
        return PreferenceStore.getInstance().getFloat(SPEED_KEY, 1.0F);
    }

    public int cycleAudioRepeat() {
        // The audio cycle runs 1, 3, 5, 10 and back to 1, a count of 0 steps to 1, and the new
        // count is saved right away.
        if (audioRepeatTimes < 10) {
            audioRepeatTimes = REPEAT_STEPS[REPEAT_INDEX_MAP[audioRepeatTimes] + 1];
        } else {
            audioRepeatTimes = 1;
        }
        PreferenceStore.getInstance().putInt(AUDIO_REPEAT_KEY, audioRepeatTimes);
        return audioRepeatTimes;
    }

    public int getAudioRepeatTimes() {
        return audioRepeatTimes;
    }

    public int cycleRecordRepeat() {
        if (recordRepeatTimes < 10) {
            recordRepeatTimes = REPEAT_STEPS[REPEAT_INDEX_MAP[recordRepeatTimes] + 1];
        } else {
            // Unlike the audio cycle this wraps to 0, so the record stage can be switched off: 0,
            // 1, 3, 5, 10, 0.
            recordRepeatTimes = 0;
        }
        PreferenceStore.getInstance().putInt(RECORD_REPEAT_KEY, recordRepeatTimes);
        return recordRepeatTimes;
    }

    public int getRecordRepeatCount() {
        return recordRepeatTimes;
    }

    public interface PlayerListener {
        void onReachedEnd();

        void onReachedStart();

        /**
         * Receives the 1-based number of the pass about to play.
         */
        void onPlayTimesChanged(int times);

        void onPlayStarted(boolean isRecord);

        void onPlayStopped(boolean isRecord);

        void onProgressChanged();

        void onItemChanged(FollowBean bean, int currentPosition, int total, boolean showPreview, boolean showNext);

        void onRecordRequested(FollowBean bean);
    }
}
