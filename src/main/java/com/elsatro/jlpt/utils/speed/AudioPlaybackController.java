/*
 * Base class for playback engines: subclasses supply the queue, position and pause, resume and
 * stop, while this class ties those calls to system events. Every instance shares one process-wide
 * media session, kept alive by a reference count, which turns bursts of media-button presses into
 * a toggle or a skip. registerReceivers and unregisterReceivers, usually posted to the background
 * executor, attach and detach a phone-event receiver, a connection receiver and audio-focus
 * handling, and these pause playback on interruptions and resume it in some cases. The volume
 * helpers let callers warn when the music stream is silent.
 */
package com.elsatro.jlpt.utils.speed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.ToastManager;

public abstract class AudioPlaybackController {

    /**
     * Tag passed to MediaSessionCompat when the shared session is created.
     */
    public static final String sessionTag = StringDecoder.decode("", "");
    /**
     * Starts at -1 so the first acquire moves it to 0 and builds the session. Example: two
     * controllers are constructed (0, then 1). Disposing one gives 0 and the session stays.
     * Disposing the other gives -1 and the session is released.
     */
    public static AtomicInteger sessionRefCount = new AtomicInteger(-1);
    /**
     * Shared by every instance, but its callback captures the instance that created it, so button
     * presses call that instance's isPlaying, pause and resume.
     */
    public static MediaSessionCompat mediaSession = null;
    /**
     * Counts key releases in the current burst and is reset to 0 by the delayed runnable that acts
     * on it.
     */
    public static AtomicInteger mediaButtonPressCount = new AtomicInteger(0);
    /**
     * The decision runnable last posted for a burst. It is static so any new press can remove it
     * from the handler before posting a replacement.
     */
    public static Runnable pendingRunnable;
    public PlaybackListener listener;
    public PhoneEventReceiver phoneEventReceiver;
    /**
     * Set only when the call listener paused audio that was playing, so the end of a call resumes
     * only what the call interrupted.
     */
    public boolean pausedByCall = false;
    public BroadcastReceiver headsetReceiver;
    /**
     * Guards registerHeadsetReceiver against registering the connection receiver twice.
     */
    public boolean receiverRegistered;
    /**
     * Created on the first requestAudioFocus and then kept, with its listeners, for later
     * requests.
     */
    public AudioFocusManager audioFocusManager;
    /**
     * True from registration until the connection receiver gets its first broadcast.
     */
    public boolean suppressingEvents;

    public abstract String getSource();

    public abstract void setQueue(ArrayList<?> queue);

    public abstract ArrayList<?> getQueue();

    public abstract int getTotalCount();

    public abstract Object getItemAt(int index);

    public abstract void setCurrentIndex(int index);

    public abstract float getProgress();

    public abstract void setLooping(boolean loop);

    public abstract void setProgressInterval(int intervalMs);

    public abstract void setListener(PlaybackListener listener);

    public abstract void setSource(String source);

    public abstract int getCurrentIndex();

    public abstract Object getCurrentItem();

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    public abstract boolean isSpeaking();

    /**
     * Default of normal speed for subclasses that do not override it.
     */
    public float getPlaybackSpeed() {
        return 1.0F;
    }

    public abstract void setPlaybackSpeed(float speed);

    public abstract void setCurrentItem(Object item);

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void setItemAt(int index, Object item);

    /**
     * Running off the main thread is only logged, not thrown. Each construction takes one share of
     * the media session, which disposeSession must later give back.
     */
    public AudioPlaybackController() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Logger2.logError(new IllegalThreadStateException(StringDecoder.decode("", "")));
        }
        acquireMediaSession();
    }

    public final void acquireMediaSession() {
        // incrementAndGet is atomic, so only the caller that moves the count from -1 to 0 creates
        // and activates the session.
        if (sessionRefCount.incrementAndGet() == 0) {
            mediaSession = new MediaSessionCompat(App.getInstance2(), sessionTag);
            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                    KeyEvent keyEvent = mediaButtonIntent.getParcelableExtra(StringDecoder.decode("", ""));
                    // Only key releases are counted, so one press-and-release counts once.
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        getMediaButtonPressCount().incrementAndGet();
                        // Cancelling the earlier decision lets presses pile up. Example: three
                        // releases 100 ms apart each cancel the one before. The last runnable runs
                        // 260 ms after the third release, reads 3 and skips backward.
                        BackgroundExecutor.getInstance().getHandler().removeCallbacks(getPendingRunnable());
                        // Presses within the delay are counted: 1 toggles playback, 2 and 3 skip
                        Runnable myRunnable = () -> {
                            // getAndSet(0) reads and clears in one step, so the next burst starts
                            // from zero. Counts above 3 do nothing.
                            int count = getMediaButtonPressCount().getAndSet(0);
                            if (count == 1) {
                                if (isPlaying()) {
                                    pause();
                                } else {
                                    resume();
                                }
                            } else if (count == 2) {
                                // Skips take effect only in walkman mode and go to
                                // PlaybackController's walkman instance; otherwise a double or
                                // triple press is dropped.
                                if (PlaybackController.isWalkmanMode()) {
                                    PlaybackController.getWalkmanInstance().skipForward();
                                }
                            } else if (count == 3) {
                                if (PlaybackController.isWalkmanMode()) {
                                    PlaybackController.getWalkmanInstance().skipBackward();
                                }
                            }
                        };
                        setPendingRunnable(myRunnable);
                        // The 260 ms delay is the window in which further presses join the same
                        // burst.
                        BackgroundExecutor.getInstance().getHandler().postDelayed(myRunnable, 260);
                    }
                    // Returning true consumes every media-button event, key-down included, so the
                    // session's default handling never runs.
                    return true;
                }
            });
            // Without this flag the session would not get media-button events, and the callback
            // above would never fire.
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
            mediaSession.setActive(true);
        }
    }

    /**
     * Posting means registration runs later on the executor thread, not before this method
     * returns.
     */
    public void scheduleRegisterReceivers() {
        BackgroundExecutor.getInstance().post(this::runRegisterReceivers);
    }

    public void scheduleUnregisterReceivers() {
        BackgroundExecutor.getInstance().post(this::runUnregisterReceivers);
    }

    /**
     * Gives back the share of the media session taken in the constructor.
     */
    public void disposeSession() {
        releaseMediaSession();
    }

    public int getTimeoutMillis() {
        // Returns -1 when the no-timeout preference is set, otherwise 120,000 ms.
        return PreferenceStore.getInstance().isNoTimeout() ? -1 : 2*60000; // 2 minutes
    }

    private void runRegisterReceivers() {
        registerReceivers();
    }

    private void runUnregisterReceivers() {
        unregisterReceivers();
    }

    public final void registerReceivers() {
        // A class-level lock makes register and unregister one step at a time across all
        // instances, including posted and direct calls.
        synchronized (AudioPlaybackController.class) {
            // The null check stops the phone receiver from being registered twice. Unregistering
            // sets the field back to null, so a later registration builds a fresh receiver.
            if (phoneEventReceiver == null) {
                phoneEventReceiver = new PhoneEventReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder.decode("", ""));
                intentFilter.addAction(StringDecoder.decode("", ""));
                intentFilter.addAction(StringDecoder.decode("", ""));
                App.getInstance2().registerReceiver(phoneEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }
            // The connection receiver keeps its own guard, but audio focus is requested again on
            // every call.
            registerHeadsetReceiver();
            requestAudioFocus();
        }
    }

    public final void unregisterReceivers() {
        synchronized (AudioPlaybackController.class) {
            if (phoneEventReceiver != null) {
                App.getInstance2().unregisterReceiver(phoneEventReceiver);
                phoneEventReceiver = null;
            }
            unregisterHeadsetReceiver();
            releaseAudioFocus();
        }
    }

    public final void releaseAudioFocus() {
        // The manager is not cleared here, so the next requestAudioFocus reuses it and its
        // listeners.
        if (audioFocusManager != null) {
            audioFocusManager.abandon();
        }
    }

    public final void releaseMediaSession() {
        // Counterpart of acquireMediaSession. Only the release that brings the count back to -1
        // deactivates and frees the session, and it clears the field so the next acquire builds a
        // new one.
        int count = sessionRefCount.decrementAndGet();
        if (count == -1) {
            if (mediaSession != null) {
                if (mediaSession.isActive()) {
                    mediaSession.setActive(false);
                }
                mediaSession.release();
            }
            mediaSession = null;
        }
    }

    public final void requestAudioFocus() {
        // Listeners are attached once, when the manager is created.
        if (audioFocusManager == null) {
            audioFocusManager = new AudioFocusManager(App.getInstance2());
            audioFocusManager.setFocusChangeListener(focusChange -> {
                // Losing focus pauses only if audio is playing. Regaining focus resumes only a
                // paused, not-playing controller while the app is in the foreground.
                if (AudioFocusManager.isFocusLoss(focusChange) && isPlaying()) {
                    pause();
                } else if (AudioFocusManager.isFocusGain(focusChange) && isPaused() && !isPlaying()
                        && App.getInstance2().isForeground()) {
                    resume();
                }
            });
            audioFocusManager.setInterruptionListener(interruptionType -> {
                // Interruptions that are not duckable pause playback; duckable ones leave it
                // running.
                if (!AudioFocusManager.isDuckable(interruptionType)) {
                    if (isPlaying()) {
                        pause();
                    }
                }
            });
        }
        audioFocusManager.request();
    }

    public void showMutedToast() {
        // Warns when the music stream is either muted or at volume zero.
        if (isStreamMuted() || isVolumeZero()) {
            ToastManager.getInstance().show(App.getInstance2().getString(R.string.prompt_muted));
        }
    }

    public final boolean isStreamMuted() {
        AudioManager am = (AudioManager) App.getInstance2().getSystemService(
                StringDecoder.decode("", ""));
        return am.isStreamMute(AudioManager.STREAM_MUSIC);
    }

    public final float getVolumeRatio() {
        AudioManager am = (AudioManager) App.getInstance2().getSystemService(
                StringDecoder.decode("", ""));
        // The cast to float happens before the division, so the ratio is fractional. Example:
        // volume 5 of max 15 gives about 0.333, and volume 0 gives exactly 0.
        return (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / am.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC);
    }

    public final boolean isVolumeZero() {
        // Exact comparison works here because 0 divided by any positive maximum is exactly 0.0.
        return getVolumeRatio() == 0f;
    }

    public void registerHeadsetReceiver() {
        // Returns early while registered, so repeated registerReceivers calls do not stack
        // receivers.
        if (receiverRegistered) {
            return;
        }
        // The flag is set before registering, so the first broadcast is dropped whatever its
        // action; unregisterHeadsetReceiver clears it.
        suppressingEvents = true;
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Broadcasts without an action are ignored before the flag is checked, so they do
                // not use up the one broadcast that gets dropped.
                if (action == null) {
                    return;
                }
                // Ignore the first broadcast delivered after registering
                if (suppressingEvents) {
                    suppressingEvents = false;
                    return;
                }
                if (action.equals(StringDecoder.decode("", ""))) {
                    // Acts only when the extra is present: 0 pauses, and any other value leaves
                    // playback alone.
                    if (intent.hasExtra(StringDecoder.decode("", ""))) {
                        if (intent.getIntExtra(StringDecoder.decode("", ""), 0) == 0) {
                            pause();
                        } else {
                            intent.getIntExtra(StringDecoder.decode("", ""), 0);
                        }
                    }
                } else if (action.equals(StringDecoder.decode("", ""))) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // This branch checks the adapter's current headset-profile state instead of
                    // reading the intent, and pauses only when that state is disconnected.
                    if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                            == BluetoothProfile.STATE_DISCONNECTED) {
                        pause();
                    }
                } else if (action.equals(StringDecoder.decode("", ""))) {
                    Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    // A missing extra gives -1, which falls to default and does nothing. States 0
                    // and 3 pause, and states 1 and 2 only log.
                    int state = intent.getIntExtra(StringDecoder.decode("", ""), -1);
                    switch (state) {
                        case 0:
                            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            pause();
                            break;
                        case 1:
                            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            break;
                        case 2:
                            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            break;
                        case 3:
                            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            pause();
                            break;
                        default:
                            break;
                    }
                } else if (action.equals(StringDecoder.decode("", ""))) {
                    Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else if (action.equals(StringDecoder.decode("", ""))) {
                    Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    // A missing extra defaults to 10, which takes the first case. No case in this
                    // branch pauses; each one only logs.
                    switch (intent.getIntExtra(StringDecoder.decode("", ""), 10)) {
                        case 10:
                            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            break;
                        case 11:
                            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            break;
                        case 12:
                            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            break;
                        default:
                            break;
                    }
                } else if (action.equals(StringDecoder.decode("", ""))) {
                    Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    // A missing extra gives -1 and no case matches. Values 10 and 13 pause, and 11
                    // and 12 only log.
                    switch (intent.getIntExtra(StringDecoder.decode("", ""), -1)) {
                        case 10:
                            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            pause();
                            break;
                        case 11:
                            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            break;
                        case 12:
                            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            break;
                        case 13:
                            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            pause();
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode("", ""));
        filter.addAction(StringDecoder.decode("", ""));
        filter.addAction(StringDecoder.decode("", ""));
        filter.addAction(StringDecoder.decode("", ""));
        filter.addAction(StringDecoder.decode("", ""));
        filter.addAction(StringDecoder.decode("", ""));
        filter.addAction(StringDecoder.decode("", ""));
        App.getInstance2().registerReceiver(headsetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // Set only after registerReceiver returns, so a failed registration leaves the guard open
        // for a retry.
        receiverRegistered = true;
    }

    public void unregisterHeadsetReceiver() {
        if (headsetReceiver != null) {
            try {
                // Cleared so that a flag left set by a receiver that never got a broadcast does
                // not carry over.
                suppressingEvents = false;
                App.getInstance2().unregisterReceiver(headsetReceiver);
                headsetReceiver = null;
                receiverRegistered = false;
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }

    /**
     * Writes the static field, so one pending decision is shared by all instances.
     */
    private void setPendingRunnable(Runnable runnable) {
        pendingRunnable = runnable;
    }

    private Runnable getPendingRunnable() {
        return pendingRunnable;
    }

    private AtomicInteger getMediaButtonPressCount() {
        return mediaButtonPressCount;
    }

    /**
     * Events a subclass reports to its listener. Page callbacks carry a row, while segment and
     * range callbacks carry a position.
     */
    public interface PlaybackListener {
        void onTitleChanged(String title);
        void onSourceChanged(String title);
        void onProgress(int currentPosition);
        void onError(String message);
        void onPageStart(String title, int row);
        void onSegmentStart(String title, int position);
        void onRangeStart(String title, int position);
        void onRangeEnd(String title, int position);
        void onSegmentEnd(String title, int position);
        void onPageEnd(String title, int row);
        void onCompleted(String title);
        void onSpeedChanged(float speed);
    }

    /**
     * Every method is a no-op, so a listener overrides only the events it needs.
     */
    public static abstract class PlaybackListenerAdapter implements PlaybackListener {
        @Override
        public void onTitleChanged(String title) {
        }
        @Override
        public void onSourceChanged(String title) {
        }
        @Override
        public void onProgress(int currentPosition) {
        }
        @Override
        public void onError(String message) {
        }
        @Override
        public void onPageStart(String title, int row) {
        }
        @Override
        public void onSegmentStart(String title, int position) {
        }
        @Override
        public void onRangeStart(String title, int position) {
        }
        @Override
        public void onRangeEnd(String title, int position) {
        }
        @Override
        public void onSegmentEnd(String title, int position) {
        }
        @Override
        public void onPageEnd(String title, int row) {
        }
        @Override
        public void onCompleted(String title) {
        }
        @Override
        public void onSpeedChanged(float speed) {
        }
    }

    /**
     * An inner class, so it reads and changes the outer controller's pausedByCall and calls that
     * controller's isPlaying, pause and resume.
     */
    public class PhoneEventReceiver extends BroadcastReceiver {

        /**
         * One listener object per receiver, so repeated listen calls register the same listener
         * each time.
         */
        public PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // When the call ends
                        if (pausedByCall) {
                            // The flag is cleared before resuming, so repeated idle reports resume
                            // at most once per interruption.
                            pausedByCall = false;
                            resume();
                        }
                        break;

                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // When a call is ringing or answered
                        if (isPlaying()) {
                            pausedByCall = true;
                            pause();
                        }
                        break;
                }

            }
        };

        @Override
        public void onReceive(Context context, Intent intent) {
            // Two actions pause playing audio directly. Any other action that matches the filter
            // starts call-state listening instead.
            if (StringDecoder.decode("", "").equals(intent.getAction())) {
                if (isPlaying()) {
                    pause();
                }
            } else if (StringDecoder.decode("", "").equals(intent.getAction())) {
                if (isPlaying()) {
                    pause();
                }
            } else {
                TelephonyManager telephony =
                        (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));
                telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }
}
