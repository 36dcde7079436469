/*
 * Singleton microphone recorder that writes AAC audio in MPEG-4 segment files and joins them into
 * one output file when stopped. start resets the segment list and opens the first segment.
 * prepareRecorder starts a MediaRecorder, and updateAmplitude then reposts itself on a background
 * handler every 100 ms to report levels. stop halts the recorder once, merges the segments into
 * the output path or renames a single one there, and deletes the pieces. release tears down the
 * recorder, the listener and the singleton.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.elsatro.jlpt.base.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.mp4parser.Container;
import org.mp4parser.muxer.DataSource;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;

public class VoiceRecorder {
    public MediaRecorder recorder;
    public String outputPath;
    public RecordingListener listener;
    /**
     * Milliseconds passed to MediaRecorder.setMaxDuration. It is 300000 until start replaces it.
     */
    public int maxDurationMs;
    /**
     * Running total of every level reported since construction; start does not reset it.
     */
    public int volumeSum = 0;

    /**
     * recording is true while a MediaRecorder runs. active is true from a segment's start until
     * stop claims it, so stop does its file work only once per start.
     */
    public AtomicBoolean recording = new AtomicBoolean(false);
    public AtomicBoolean active = new AtomicBoolean(false);

    // Files recorded one after another for the current output
    public ArrayList segmentPaths = new ArrayList();
    // Intermediate files written while joining the segments
    public ArrayList tempSegmentPaths = new ArrayList();
    /**
     * startTimeMs marks when the current segment started. elapsedMs is reset by start and grows in
     * stop by the time since startTimeMs.
     */
    public long startTimeMs;
    public long elapsedMs;
    /**
     * Handler on a dedicated HandlerThread that runs the amplitude polling.
     */
    public Handler handler;

    public Runnable amplitudeTask;
    public static final String TAG = StringDecoder.decode("", "");

    /**
     * Created lazily by getInstance and cleared by release, so the next getInstance builds a new
     * recorder and thread.
     */
    public static VoiceRecorder instance;
    public interface RecordingListener {
        void onDurationLimit();

        void onFileSizeLimit();

        void onAmplitude(int i);
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                if (instance == null) {
                    instance = new VoiceRecorder();
                }
            }
        }
        return instance;
    }

    public VoiceRecorder() {
        this.maxDurationMs = 300000;
        this.amplitudeTask = new Runnable() {
            @Override
            public void run() {
                VoiceRecorder.pollAmplitude(VoiceRecorder.this);
            }
        };
        // Starts the background thread whose looper backs the polling handler.
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode("", ""));
        handlerThread.start();
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Looper.prepare();
            this.handler = new Handler(handlerThread.getLooper());
            Looper.loop();
            return;
        }
        this.handler = new Handler(handlerThread.getLooper());
    }

    public static RecordingListener listenerOf(VoiceRecorder voiceRecorder) {
        return voiceRecorder.listener;
    }

    public static void pollAmplitude(VoiceRecorder voiceRecorder) {
        voiceRecorder.updateAmplitude();
    }

    /**
     * Splits outputPath at the last occurrence of a decoded marker and inserts a decoded infix
     * plus the current list size, then records the path. The first call after start uses 0.
     * outputPath must contain the marker, or substring throws StringIndexOutOfBoundsException.
     */
    public final String nextSegmentPath() {
        String path = this.outputPath;
        int lastIndex = path.lastIndexOf(StringDecoder.decode("", ""));
        String head = path.substring(0, lastIndex);
        String tail = path.substring(lastIndex);
        StringBuilder sb = new StringBuilder();
        sb.append(head);
        sb.append(StringDecoder.decode("", ""));
        sb.append(this.segmentPaths.size());
        sb.append(tail);
        String result = sb.toString();
        this.segmentPaths.add(result);
        return result;
    }

    /**
     * Same naming as nextSegmentPath, but numbered from and recorded in tempSegmentPaths, so each
     * merge step writes its own intermediate file.
     */
    public final String nextTempPath() {
        String path = this.outputPath;
        int lastIndex = path.lastIndexOf(StringDecoder.decode("", ""));
        String head = path.substring(0, lastIndex);
        String tail = path.substring(lastIndex);
        StringBuilder sb = new StringBuilder();
        sb.append(head);
        sb.append(StringDecoder.decode("", ""));
        sb.append(this.tempSegmentPaths.size());
        sb.append(tail);
        String result = sb.toString();
        this.tempSegmentPaths.add(result);
        return result;
    }

    public final void updateAmplitude() {
        if (this.recorder == null) {
            return;
        }
        try {
            // Scales the peak since the last read down by 200 and converts it to 20·log10. A peak
            // of 20000 gives 100 and a level of 40; a peak of 1 or less after scaling gives 0.
            int maxAmplitude = this.recorder.getMaxAmplitude() / 200;
            int level = maxAmplitude > 1 ? (int) (Math.log10(maxAmplitude) * 20.0d) : 0;
            this.volumeSum += level;
            if (this.listener != null) {
                this.listener.onAmplitude(level);
            }
            // Reposts the same task after 100 ms, so polling continues until removeCallbacks or a
            // null recorder ends it. An exception skips the repost and ends the chain.
            this.handler.postDelayed(this.amplitudeTask, 100L);
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    private void prepareRecorder(String outputFile) throws IOException {
        this.recorder = new MediaRecorder();

        // MediaRecorder needs the source, then the output format, then the encoder settings and
        // output file before prepare. Calling these out of order makes it throw
        // IllegalStateException.
        this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        this.recorder.setAudioSamplingRate(44100);
        this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        this.recorder.setAudioEncodingBitRate(48000);
        this.recorder.setOutputFile(outputFile);
        this.recorder.setMaxDuration(this.maxDurationMs);
        this.recorder.setMaxFileSize(5242880L); // set maximum file size (5 MB)

        // Set the listener for max duration or file size limits
        this.recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    if (listener != null) {
                        listener.onDurationLimit();  // Handle max duration reached
                    }
                } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    if (listener != null) {
                        listener.onFileSizeLimit();  // Handle max file size reached
                    }
                }
            }
        });

        // prepare must come before start. If either throws, the flags stay unset and stop skips
        // this segment.
        this.recorder.prepare();
        this.recorder.start();
        this.recording.set(true);
        this.active.set(true);
        this.startTimeMs = System.currentTimeMillis();
        // The first poll runs on the calling thread; later polls run on the handler thread.
        updateAmplitude();
    }


    /**
     * Joins two MPEG-4 files track by track, appending track i of the second file to track i of
     * the first and writing the result to targetPath. Tracks are paired by index, so both inputs
     * need the same number of tracks in the same order.
     */
    public final void mergeFiles(String firstPath, String secondPath, String targetPath) throws IOException {
        DataSource fileChannelSource = new FileDataSourceImpl(firstPath);
        DataSource fileChannelSource2 = new FileDataSourceImpl(secondPath);
        Movie firstMovie = MovieCreator.build(firstPath);
        Movie secondMovie = MovieCreator.build(secondPath);
        Movie movie = new Movie();
        List<Track> tracks = firstMovie.getTracks();
        List<Track> tracks2 = secondMovie.getTracks();
        int i = 0;
        while (i < tracks.size() || i < tracks2.size()) {
            movie.addTrack(new AppendTrack(tracks.get(i), tracks2.get(i)));
            i++;
        }
        Container container = new DefaultMp4Builder().build(movie);
        File file = new File(targetPath);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        container.writeContainer(Channels.newChannel(fileOutputStream));
        fileOutputStream.close();
        fileChannelSource.close();
        fileChannelSource2.close();
    }

    public final void mergeSegments() throws IOException {
        // Merges the segments left to right. With three segments, segments 0 and 1 become temp 0,
        // then temp 0 and segment 2 become temp 1, which is renamed to outputPath. At least one
        // segment must exist.
        String path = (String) this.segmentPaths.get(0);
        int i = 1;
        while (this.segmentPaths.size() > i) {
            mergeFiles(path, (String) this.segmentPaths.get(i), nextTempPath());
            // nextTempPath has just recorded this merge's target, so the last temp entry holds the
            // running result.
            path = (String) this.tempSegmentPaths.get(this.tempSegmentPaths.size() - 1);
            i++;
        }
        new File(path).renameTo(new File(this.outputPath));
    }

    public final void deleteSegmentFiles() {
        // Deletes every segment and intermediate file, including inputs already merged. The final
        // output remains because it was renamed to outputPath.
        Iterator it = this.segmentPaths.iterator();
        while (it.hasNext()) {
            String path = (String) it.next();
            FileHelper.delete(path);
        }
        Iterator it2 = this.tempSegmentPaths.iterator();
        while (it2.hasNext()) {
            String tempPath = (String) it2.next();
            FileHelper.delete(tempPath);
        }
    }

    public void release() {
        // Removes pending polls before releasing the recorder, so no queued poll reaches a
        // released recorder.
        this.handler.removeCallbacks(this.amplitudeTask);
        MediaRecorder mediaRecorder = this.recorder;
        if (mediaRecorder != null) {
            mediaRecorder.release();
            this.recorder = null;
        }
        this.listener = null;
        instance = null;
    }

    public final void startSegment(String path) {
        try {
            // Releases any earlier MediaRecorder before preparing a new one for path. A failure
            // prints the stack trace and shows a toast instead of throwing.
            MediaRecorder mediaRecorder = this.recorder;
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            prepareRecorder(path);
        } catch (Exception e) {
            e.printStackTrace();
            showInitError();
        }
    }

    public int getVolumeSum() {
        return this.volumeSum;
    }

    public boolean isRecording() {
        return this.recording.get();
    }

    public final void showInitError() {
        String message = App.getInstance2().getString(2131822798);
        ToastManager toastManager = ToastManager.getInstance();
        toastManager.show(message);
    }

    public void setListener(RecordingListener recordingListener) {
        this.listener = recordingListener;
    }

    public void start(String path, int maxDuration) {
        // outputPath must be set before nextSegmentPath runs, because the segment name is derived
        // from it.
        this.outputPath = path;
        this.segmentPaths.clear();
        this.maxDurationMs = maxDuration;
        this.elapsedMs = 0L;
        startSegment(nextSegmentPath());
    }

    public long stop() throws IOException {
        // Only the first stop after a start does the work. A repeated call just returns the
        // current elapsedMs.
        if (this.active.compareAndSet(true, false)) {
            this.handler.removeCallbacks(this.amplitudeTask);
            // Stops and times the segment only if the recorder is still running.
            if (this.recording.compareAndSet(true, false)) {
                this.recorder.stop();
                this.elapsedMs += System.currentTimeMillis() - this.startTimeMs;
            }
            // Several segments are merged; a single segment is renamed to outputPath.
            if (this.segmentPaths.size() > 1) {
                mergeSegments();
            } else {
                new File((String) this.segmentPaths.get(0)).renameTo(new File(this.outputPath));
            }
            deleteSegmentFiles();
        }
        return this.elapsedMs;
    }
}
