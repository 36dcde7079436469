/*
 * Wraps a single Track as a process-wide audio player. setSource or setQueue resets the Track and
 * starts asynchronous preparation; onPrepared marks it ready and calls resume when autoPlay is
 * set; onCompletion moves through the playlist by calling setSource on the next entry. Most reads
 * and writes of prepared, currentPath, listener and the Track happen under a lock on the
 * SpeedPlayer2 class, the same monitor getInstance uses. While playing, progressTask reposts
 * itself every intervalMs to report position and to pause once getTimeoutMillis is reached.
 * disposeSession releases the Track and clears the singleton, so a later getInstance builds a
 * fresh player.
 */
package com.elsatro.jlpt.utils.speed;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.modules.setting.SettingActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.StringDecoder;

public class SpeedPlayer2 extends AudioPlaybackController implements
		Track.PreparedListener, Track.ErrorListener, Track.CompletionListener, Track.ProgressListener, Track.SeekListener {

	public static final String TAG = StringDecoder.decode("", "");

	public Track player;
	/**
	 * Shared instance; disposeSession sets it to null, so the next getInstance call creates a new
	 * player with a new Track.
	 */
	public static SpeedPlayer2 instance = null;
	/**
	 * Set in onPrepared and cleared by setSource, by stop while playing, by onError and by
	 * disposeSession; every Track position, duration, seek and play call is guarded by it.
	 */
	public boolean prepared;
	public String currentPath;
	public AssetFileDescriptor assetDescriptor;
	/**
	 * When true, onPrepared starts playback at once; it is set through setLooping.
	 */
	public boolean autoPlay;
	public ArrayList playlist;
	public float speed;
	public Object tag;
	public SparseArray extras;
	public Handler handler;
	public Runnable progressTask;
	/**
	 * Delay in milliseconds between progressTask runs, 1000 unless setProgressInterval changes it.
	 */
	public int intervalMs;
	// 获取播放对象实例化
	public static SpeedPlayer2 getInstance() {
		// The outer check skips locking once the instance exists, and the inner check inside the
		// lock keeps two racing threads from each constructing a player.
		if (instance == null) {
			synchronized (SpeedPlayer2.class) {
				if (instance == null) {
					instance = new SpeedPlayer2();
				}
			}
		}
		return instance;
	}

	public SpeedPlayer2() {
		intervalMs = 1000;
		progressTask = new Runnable() {
			@Override
			public void run() {
				// The task keeps reposting itself even without a listener or while not playing.
				// With a timeout of 30000 ms, a tick at position 30200 reports 30000 and pauses,
				// and the return skips the repost.
				if (listener != null && isPlaying()) {
					int timeout = getTimeoutMillis();
					if (timeout >= 0 && getCurrentIndex() >= timeout) {
						listener.onProgress(timeout);
						pause();
						return;
					}
					listener.onSegmentStart(currentPath, getCurrentIndex());
				}
				// Removing before reposting keeps at most one pending copy, even when resume has
				// already posted another.
				handler.removeCallbacks(this);
				handler.postDelayed(this, intervalMs);
			}
		};
		prepared = false;
		autoPlay = false;
		playlist = new ArrayList();
		speed = 1f;
		// Progress ticks run on the handler supplied by BackgroundExecutor.
		handler = BackgroundExecutor.getInstance().getHandler();
		player = new Track(App.getInstance2());
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnProgressListener(this);
		player.setOnSeekListener(this);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		showMutedToast();
		// The value from getPlaybackSpeed is applied as both the left and right volume.
		float level = getPlaybackSpeed();
		player.setVolume(level, level);
	}

	@Override
	public boolean isSpeaking() {
		return player == null;
	}

	// playback controller
	@Override
	public boolean isPlaying() {
		synchronized (SpeedPlayer2.class) {
			return prepared && player.isPlaying();
		}
	}

	@Override
	public boolean isPaused() {
		return prepared;
	}

	@Override
	public int getCurrentIndex() {
		synchronized (SpeedPlayer2.class) {
			if (!prepared) {
				return 0;
			} else {
				return player.getCurrentPosition();
			}
		}
	}

	@Override
	public int getTotalCount() {
		synchronized (SpeedPlayer2.class) {
			if (!prepared) {
				return 0;
			} else {
				return player.getDuration();
			}
		}
	}

	@Override
	public String getSource() {
		return currentPath;
	}

	@Override
	public ArrayList getQueue() {
		return playlist;
	}

	@Override
	public float getProgress() {
		return speed;
	}

	@Override
	public Object getCurrentItem() {
		return tag;
	}

	@Override
	public Object getItemAt(int pos) {
		// Returns null when nothing has been stored yet or nothing is stored at pos.
		return extras == null ? null : extras.get(pos, null);
	}

	@Override
	public void pause() {
		synchronized (SpeedPlayer2.class) {
			// Does nothing unless prepared and playing; after pausing it waits 120 ms, unregisters
			// receivers, reports the position through onRangeEnd, then cancels the progress ticks.
			if (prepared && player.isPlaying()) {
				player.pause();
				SystemClock.sleep(120L);
				scheduleUnregisterReceivers();
				if (listener != null) {
					listener.onRangeEnd(currentPath, player.getCurrentPosition());
				}
				handler.removeCallbacks(progressTask);
			}
		}
	}

	@Override
	public void setCurrentIndex(int newPos) {
		synchronized (SpeedPlayer2.class) {
			// Seeks are ignored before preparation, so a position set while loading is not
			// applied.
			if (prepared) {
				player.seekTo(newPos);
			}
		}
	}

	@Override
	public void setLooping(boolean looping) {
		synchronized (SpeedPlayer2.class) {
			autoPlay = looping;
			// Turning looping on for a prepared source starts playback right away; otherwise
			// autoPlay takes effect in the next onPrepared.
			if (looping && prepared) {
				resume();
			}
		}
	}

	@Override
	public void setSource(String path) {
		synchronized (SpeedPlayer2.class) {
			// Setting the path that is already current is ignored, so the same source is not reset
			// and prepared again.
			if (currentPath != null && currentPath.equals(path)) {
				return;
			}
			currentPath = path;
			try {
				// The Track is reset and prepared cleared before the new source is opened, and the
				// previous asset descriptor is closed so switching does not leave it open.
				player.reset();
				prepared = false;
				if (assetDescriptor != null) {
					assetDescriptor.close();
				}
				// Asset paths are split by a decoded separator and element 1 names the asset; the
				// descriptor is kept because the Track reads from its start offset and length.
				if (isAssetPath(path)) {
					assetDescriptor = App.getInstance2().getAssets()
							.openFd(path.split(StringDecoder.decode("", ""))[1]);
					player.setDataSource(assetDescriptor.getFileDescriptor(),
							assetDescriptor.getStartOffset(),
							assetDescriptor.getLength());
				} else {
					player.setDataSource(path);
				}
				// Preparation completes later in onPrepared; until then prepared stays false.
				player.prepareAsync();
			} catch (Exception e) {
				// Any failure while switching, such as an asset that cannot be opened, tears down
				// the whole player and clears the singleton.
				disposeSession();
				e.printStackTrace();
			}
		}
	}

	public final boolean isAssetPath(String path) {
		return path.contains(StringDecoder.decode("", ""));
	}

	@Override
	public void setQueue(ArrayList queue) {
		// A null queue is ignored; otherwise the list is copied and the source moves to its first
		// entry.
		if (queue != null) {
			playlist.clear();
			playlist.addAll(queue);
			if (playlist.size() > 0) {
				String item = (String) playlist.get(0);
				setSource(item);
			}
		}
	}

	@Override
	public void setListener(AudioPlaybackController.PlaybackListener listener) {
		synchronized (SpeedPlayer2.class) {
			this.listener = listener;
		}
	}

	@Override
	public void setProgressInterval(int milliseconds) {
		intervalMs = milliseconds;
	}

	@Override
	public void setPlaybackSpeed(float newSpeed) {
		speed = newSpeed;
		// While not playing, the new speed is only stored; resume applies it when it differs from
		// the Track's speed.
		if (isPlaying()) {
			player.setPlaybackSpeed(newSpeed);
		}
	}

	@Override
	public void setItemAt(int index, Object tag) {
		// Created lazily with an initial capacity of 2.
		if (extras == null) {
			extras = new SparseArray(2);
		}
		extras.put(index, tag);
	}

	@Override
	public void setCurrentItem(Object tag) {
		this.tag = tag;
	}

	@Override
	public void resume() {
		synchronized (SpeedPlayer2.class) {
			if (prepared && !player.isPlaying()) {
				// The position read before start picks the callback: resuming at 0 reports
				// onRangeStart, while resuming at 4500 (above 10) reports onPageStart.
				int cp = player.getCurrentPosition();
				player.start();
				scheduleRegisterReceivers();
				if (player.getPlaybackSpeed() != speed) {
					player.setPlaybackSpeed(speed);
				}
				if (listener != null) {
					if (cp > 10) {
						listener.onPageStart(currentPath, player.getCurrentPosition());
					} else {
						listener.onRangeStart(currentPath, player.getCurrentPosition());
					}
					// Progress ticks are only started when a listener is set.
					handler.post(progressTask);
				}
			}
		}
	}

	@Override
	public void stop() {
		synchronized (SpeedPlayer2.class) {
			// Only a playing Track is stopped and its path forgotten; a prepared but paused one
			// keeps prepared and currentPath, and only its ticks are cancelled.
			if (prepared) {
				if (player.isPlaying()) {
					player.stop();
					scheduleUnregisterReceivers();
					if (listener != null) {
						listener.onError(currentPath);
					}
					prepared = false;
					currentPath = null;
				}
				handler.removeCallbacks(progressTask);
			}
		}
	}

	@Override
	public void disposeSession() {
		// Because prepared is cleared first, the stop call below takes no action; the Track is
		// then reset and released directly.
		super.disposeSession();
		synchronized (SpeedPlayer2.class) {
			prepared = false;
			scheduleUnregisterReceivers();
			stop();
			if (assetDescriptor != null) {
				try {
					assetDescriptor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				assetDescriptor = null;
			}
			if (player != null) {
				player.reset();
				player.release();
			}
			listener = null;
			player = null;
			currentPath = null;
			// With the singleton dropped, getInstance constructs a new player and Track.
			instance = null;
		}
	}

	@Override
	public void onPrepared(Track mp) {
		synchronized (SpeedPlayer2.class) {
			// Once ready, the duration is reported through onSegmentEnd.
			prepared = true;
			if (listener != null) {
				listener.onSegmentEnd(currentPath, mp.getDuration());
			}
			Logger2.debug(TAG, StringDecoder.decode("", "") + currentPath);
			if (autoPlay) {
				resume();
				Logger2.debug(TAG, StringDecoder.decode("", ""));
			}
		}
	}

	@Override
	public boolean onError(Track mp, int arg1, int arg2) {
		synchronized (SpeedPlayer2.class) {
			// For code 1, the file at currentPath is deleted if it exists and the listener gets
			// the download-failed text. Any other code gets the unknown-error text, stores index 3
			// in settings, sets PlaybackController mode 3 and reports both codes.
			if (arg1 == 1) {
				File file = new File(currentPath);
				if (file.exists()) {
					file.delete();
					if (listener != null) {
						listener.onCompleted(App.getInstance2().getString(
								R.string.download_failed));
					}
				}
			} else {
				if (listener != null) {
					listener.onCompleted(App.getInstance2().getString(
							R.string.unknown_error));
				}
				SettingActivity.setStoredIndex(3);
				PlaybackController.setMode(3);
				Logger2.report(new IllegalStateException(StringDecoder.decode("", "") + arg1
						+ StringDecoder.decode("", "") + arg2));
			}
			prepared = false;
		}
		return true;
	}

	@Override
	public void onCompletion(Track mp) {
		synchronized (SpeedPlayer2.class) {
			// The next entry after currentPath is set as the source; at the last entry, or with an
			// empty playlist, onTitleChanged is reported and ticks stop. If currentPath is not in
			// the list, indexOf gives -1, so entry 0 is set.
			if (playlist.size() > 0) {
				int i = playlist.indexOf(currentPath);
				int last = playlist.size() - 1;
				if (i == last) {
					if (listener != null) {
						listener.onTitleChanged(currentPath);
					}
					handler.removeCallbacks(progressTask);
				} else {
					String item = (String) playlist.get(i + 1);
					setSource(item);
				}
			} else {
				if (listener != null) {
					listener.onTitleChanged(currentPath);
				}
				handler.removeCallbacks(progressTask);
			}
		}
	}

	@Override
	public void onProgress(Track mp) {
		// Each Track progress callback is forwarded as onPageEnd with the current position.
		synchronized (SpeedPlayer2.class) {
			if (listener != null) {
				listener.onPageEnd(currentPath, mp.getCurrentPosition());
			}
		}
	}
}
