package com.elsatro.jlpt.utils.speed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ck4;
import unnamed.ei4;
import unnamed.f71;
import unnamed.FileUtils;
import unnamed.gp4;
import unnamed.gq1;
import unnamed.gr1;
import unnamed.hd;
import unnamed.in0;
import unnamed.ir4;
import unnamed.j63;
import unnamed.k63;
import unnamed.nm0;
import unnamed.StringDecoder;
import unnamed.qv3;
import unnamed.rz3;
import unnamed.tk0;
import unnamed.um0;
import unnamed.x51;
import unnamed.yk0;
import unnamed.z51;

public class SpeedPlayer extends AudioPlaybackController {

    public static final String STRING_CONSTANT = StringDecoder.decode("", "");


    public static volatile SpeedPlayer instance;
    public rz3 player;

    //当前播放控制并异步的在播放的音频url
    public String currentUri;
    public ArrayList<String> playlist = new ArrayList<>();
    public Object tag;
    public SparseArray extras;

    public float playbackSpeed = 1.0f;

    public Handler handler;

    public int progressIntervalMs = 1000;
    public AtomicBoolean prepared = new AtomicBoolean(false);

    public AtomicBoolean ready = new AtomicBoolean(false);

    public AtomicBoolean pendingPlay = new AtomicBoolean(false);
    public AtomicBoolean repeatEnabled = new AtomicBoolean(false);

    public AtomicBoolean playing = new AtomicBoolean(false);

    public final LinkedList<Integer> pendingSeeks = new LinkedList<>();

    public AtomicBoolean seekPending = new AtomicBoolean(false);

    public AtomicBoolean endHandled = new AtomicBoolean(false);

    public static boolean isInstanceCreated() {
        return instance != null;
    }

    public SpeedPlayer() {
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                player = z51.a(new DefaultRenderersFactory(App.getInstance2()), new DefaultTrackSelector());
                player.a(qv3.c);
                player.E(new hd.b().b(2).c(1).a());
                player.b(new j63(playbackSpeed));
                player.setRepeatMode(!repeatEnabled.get() ? 0 : 2);
                player.g(new k63.a() {
                    @Override
                    public void n(ei4 timeline, Object manifest, int reason) {

                    }

                    @Override
                    public void q(TrackGroupArray trackGroups, ck4 trackSelections) {

                    }

                    @Override
                    public void c(boolean isLoading) {

                    }

                    @Override
                    public void C(x51 error) {
                        prepared.set(false);
                        if (error.getCause() instanceof gp4) {
                            File file = new File(currentUri);
                            if (file.exists()) {
                                file.delete();
                            }
                            if (listener != null) {
                                listener.onCompleted(App.getInstance2().getString(R.string.tip_audio_corrupted));
                            }
                        } else if (error.getCause() instanceof gr1.b) {
                            if (error.getCause().getCause() instanceof UnknownHostException) {
                                if (listener != null) {
                                    listener.onCompleted(error.getCause().getCause().getMessage());
                                }
                                if (bufferingListener != null) {
                                    bufferingListener.onBufferingEnded();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onCompleted(error.getMessage());
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onCompleted(error.getMessage());
                            }
                        }
                    }

                    @Override
                    public void p(int reason) {

                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {

                    }

                    @Override
                    public void b(j63 playbackParameters) {

                    }

                    @Override
                    public void s() {
                        synchronized (SpeedPlayer.class) {
                            if (pendingSeeks.isEmpty()) {
                                if (seekPending.compareAndSet(true, false)) {
                                    if (listener != null) {
                                        listener.onPageEnd(currentUri, (int) player.getCurrentPosition());
                                    }
                                }
                            } else {
                                player.seekTo(pendingSeeks.poll());
                            }
                        }
                    }

                    @Override
                    public void z(boolean playWhenReady, int playbackState) {
                        if (player == null) {
                            return;
                        }
                        // 2 缓冲中, 3 就绪, 4 播放结束
                        switch (playbackState) {
                            case 2:
                                if (bufferingListener != null) {
                                    bufferingListener.onBufferingStarted();
                                }
                                endHandled.set(false);
                                break;
                            case 3:
                                if (bufferingListener != null) {
                                    bufferingListener.onBufferingEnded();
                                }
                                if (prepared.compareAndSet(false, true)) {
                                    notifyPrepared(); //对外通知触发播放开始
                                    player.b(new j63(playbackSpeed));
                                }
                                break;
                            case 4:
                                if (endHandled.compareAndSet(false, true)) {
                                    removePositionCallbacks();
                                    synchronized (SpeedPlayer.class) {
                                        if (playlist.size() > 0) {
                                            int index = playlist.indexOf(currentUri);
                                            if (index == playlist.size() - 1) {
                                                pause();
                                                if (listener != null) {
                                                    listener.onTitleChanged(currentUri);
                                                }
                                                player.d(false);
                                                player.seekTo(0);
                                            } else {
                                                setSource(playlist.get(index + 1));
                                            }
                                        } else {
                                            pause();
                                            if (listener != null) {
                                                listener.onTitleChanged(currentUri);
                                            }
                                            player.d(false); //player资源不销毁
                                            player.seekTo(0);
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                player.F(3);
                onPlayerInit();
                player.H(getPlayerSetting());
                ready.set(true);
            }
        });
    }

    public static SpeedPlayer newInstance() {
        return new SpeedPlayer();
    }

    public static SpeedPlayer getInstance() {
        if (instance == null) {
            synchronized (SpeedPlayer.class) {
                if (instance == null) {
                    instance = new SpeedPlayer();
                }
            }
        }
        return instance;
    }

    public BufferingListener bufferingListener;

    private boolean isAssetUri(String url) {
        return url.contains(StringDecoder.decode("", ""));
    }

    public final boolean isRemoteUri(String url) {
        return url.startsWith(StringDecoder.decode("", ""));
    }

    @Override
    public Object getCurrentItem() {
        return tag;
    }

    @Override
    public Object getItemAt(int index) {
        if (extras != null) {
            return extras.get(index, null);
        }
        return null;
    }

    @Override
    public boolean isPlaying() {
        synchronized (SpeedPlayer.class) {
            return prepared.get() && playing.get();
        }
    }

    @Override
    public boolean isPaused() {
        return prepared.get();
    }

    @Override
    public boolean isSpeaking() {
        return player == null;
    }

    public boolean isReady() {
        return ready.get();
    }

    public void playNew(String uri) {
        currentUri = null;
        setSource(uri);
    }

    public void setBufferingListener(BufferingListener bufferingListener) {
        this.bufferingListener = bufferingListener;
    }

    public final void checkPlaybackProgress() {
        synchronized (SpeedPlayer.class) {
            if (listener != null && isPlaying()) {
                int total = getStopPosition();
                if (total < 0 || getCurrentIndex() < total) {
                    listener.onSegmentStart(currentUri, this.getCurrentIndex());
                } else {
                    listener.onStopPositionReached(total);
                    pause();
                }
            }
        }
    }

    public final void notifyPrepared() {
        synchronized (SpeedPlayer.class) {
            if (listener != null) {
                listener.onSegmentEnd(currentUri, (int) player.getDuration());
            }

            if (pendingPlay.compareAndSet(true, false)) {
                resume();
            }
        }
    }

    public final void runIfPrepared(Runnable runnable) {
        if (handler != null && ready.get() && prepared.get()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (prepared.get()) {
                        runnable.run();
                    }
                }
            });
        }
    }

    public Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                checkPlaybackProgress();
            }
            handler.postDelayed(this, progressIntervalMs);
        }
    };

    public final void removePositionCallbacks() {
        if (handler != null) {
            handler.removeCallbacks(positionUpdater);
        }
    }

    @Override
    public void pause() {
        synchronized (SpeedPlayer.class) {
            if (prepared.get()) {
                playing.set(false);
                runIfPrepared(new Runnable() {
                    @Override
                    public void run() {
                        if (player.h()) {
                            removePositionCallbacks();
                            onPlaybackStopped();
                            player.d(false);
                            if (listener != null) {
                                listener.onRangeEnd(currentUri, (int) player.getCurrentPosition());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void resume() {
        synchronized (SpeedPlayer.class) {
            if (prepared.get()) {
                playing.set(true);
                runIfPrepared(new Runnable() {
                    @Override
                    public void run() {
                        if (!player.h()) {
                            player.d(true);
                            checkPlaybackProgress();
                            if (handler != null) {
                                removePositionCallbacks();
                                handler.postDelayed(positionUpdater, 20);
                            }
                            onPlaybackStarted();
                            if (listener != null) {
                                listener.onRangeStart(currentUri, (int) player.getCurrentPosition());
                            }
                        }
                        pendingPlay.set(false);
                    }
                });
            }
        }
    }

    @Override
    public void setListener(PlaybackListener listener) {
        synchronized (SpeedPlayer.class) {
            this.listener = listener;
        }
    }

    @Override
    public void setQueue(ArrayList<String> uris) {
        if (uris != null) {
            playlist.clear();
            playlist.addAll(uris);
            if (playlist.size() > 0) {
                setSource(playlist.get(0));
            }
        }
    }

    @Override
    public void setLooping(boolean autoPlay) {
        pendingPlay.set(autoPlay);
        if (pendingPlay.get() && prepared.get()) {
            resume();
        }
    }

    @Override
    public void setSource(String uri) {
        synchronized (SpeedPlayer.class) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (player == null) {
                            return;
                        }

                        if (currentUri != null && currentUri.equals(uri)) {
                            if (prepared.get()) {
                                setCurrentIndex(0);
                                notifyPrepared();
                            }
                            return;
                        }

                        prepared.set(false);
                        endHandled.set(false);

                        currentUri = uri;

                        try {
                            if (isRemoteUri(currentUri)) {
                                nm0 bandwidthMeter = new nm0();
                                String agent = ir4.C(App.getInstance2(), StringDecoder.decode("", ""));
                                um0 dataSourceFactory = new um0(App.getInstance2(),
                                        bandwidthMeter,
                                        new in0(agent, bandwidthMeter));
                                Uri url = Uri.parse(currentUri);
                                player.C(new gq1.b(dataSourceFactory).a(url));
                            } else if (isAssetUri(currentUri)) {
                                String[] split = currentUri.split(StringDecoder.decode("", ""));
                                String path = split[1];
                                final Uri url = Uri.fromFile(new File(path));//获取asset目录下的资源
                                final AssetDataSource assetDataSource = new AssetDataSource(App.getInstance2());
                                assetDataSource.a(new yk0(url));
                                tk0.a assetDataSourceFactory = new tk0.a() {
                                    @Override
                                    public tk0 a() {
                                        return assetDataSource;
                                    }
                                };
                                f71 mediaSource = new f71.b(assetDataSourceFactory).a(url);
                                player.C(mediaSource);
                            } else if (FileUtils.isFileExists(currentUri)) {
                                um0 dataSourceFactory = new um0(App.getInstance2(), StringDecoder.decode("", ""));
                                f71 mediaSource = new f71.b(dataSourceFactory)
                                        .a(Uri.fromFile(new File(currentUri)));
                                player.C(mediaSource);
                            } else {
                                if (listener != null) {
                                    listener.onSourceChanged(uri);
                                }
                                currentUri = null;
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onSourceChanged(uri);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setCurrentIndex(int index) {
        synchronized (SpeedPlayer.class) {
            if (prepared.get()) {
                runIfPrepared(new Runnable() {
                    @Override
                    public void run() {
                        if (seekPending.compareAndSet(false, true)) {
                            player.seekTo(index);
                        } else {
                            pendingSeeks.add(index);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void setItemAt(int index, Object object) {
        if (extras == null) {
            extras = new SparseArray(2);
        }
        extras.put(index, object);
    }

    @Override
    public void setProgressInterval(int progressIntervalMs) {
        this.progressIntervalMs = progressIntervalMs;
    }

    @Override
    public void setCurrentItem(Object object) {
        tag = object;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        synchronized (SpeedPlayer.class) {
            if (listener != null) {
                listener.onSpeedChanged(speed);
            }

            playbackSpeed = speed;
            runIfPrepared(new Runnable() {
                @Override
                public void run() {
                    player.b(new j63(speed));
                }
            });
        }
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void disposeSession() {
        super.disposeSession();
        synchronized (SpeedPlayer.class) {
            if (prepared.get()) {
                tag = null;
                currentUri = null;
                if (extras != null) {
                    extras.clear();
                    extras = null;
                }
                removePositionCallbacks();
                onPlaybackStopped();
                listener = null;
                prepared.set(false);
                pendingPlay.set(false);
                playing.set(false);
                ready.set(false);
                pendingSeeks.clear();
                handler = null;
                if (player != null) {
                    player.release();
                    player = null;
                }
            }
            instance = null;
        }
    }

    @Override
    public String getSource() {
        return currentUri;
    }

    @Override
    public int getCurrentIndex() {
        return (int) getPositionMillis();
    }

    @Override
    public int getTotalCount() {
        synchronized (SpeedPlayer.class) {
            return prepared.get() ? (int) player.getDuration() : 0;
        }
    }

    @Override
    public ArrayList getQueue() {
        return playlist;
    }

    @Override
    public float getProgress() {
        return playbackSpeed;
    }

    public long getPositionMillis() {
        synchronized (SpeedPlayer.class) {
            return prepared.get() ? player.getCurrentPosition() : 0;
        }
    }


    public interface BufferingListener {

        void onBufferingEnded();

        void onBufferingStarted();
    }
}
