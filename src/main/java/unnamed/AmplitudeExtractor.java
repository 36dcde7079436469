/*
 * Produces a waveform, an int array of amplitudes, for an audio file and keeps one result in
 * static fields keyed by absolute path. loadAmplitudes first tries the Amplituda library. If that
 * throws, it shows a tip and decodes the file itself through decodeAmplitudes, which reads samples
 * with MediaExtractor, decodes them with MediaCodec and reduces 16-bit PCM to one peak value per
 * block of frames. Both paths store their result through cacheAmplitudes. Each path clears a
 * preference flag before its work and sets it again after it succeeds.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.linc.amplituda.Amplituda;
import com.linc.amplituda.Compress;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import com.elsatro.jlpt.R;

public abstract class AmplitudeExtractor {
   /**
    * Frames per output point: decodeAmplitudes emits one value for each 1152 decoded frames.
    * Frames left at the end of the stream that don't fill a full block add no point.
    */
   private static final int SAMPLE_COUNT = 1152;
   /**
    * This is a single-entry cache: cacheAmplitudes replaces both fields together, so loading a
    * second file evicts the first.
    */
   public static String cachedPath;
   public static int[] cachedAmplitudes;

    /**
     * Returns the cached array when the absolute path matches, otherwise the Amplituda result,
     * otherwise the MediaCodec result, and null when both attempts throw. Any Throwable, including
     * errors, moves on to the next step.
     */
    public static int[] loadAmplitudes(Context context, File file) {
        String path = file.getAbsolutePath();
        if(cachedPath != null && cachedPath.equals(path) && cachedAmplitudes != null)
            return cachedAmplitudes;

        int[] data = null;

        try {
            PreferenceStore.getInstance().setBoolean(StringDecoder.decode("", ""), false);
            // get() waits for processing, and amplitudesAsList yields boxed Integers that the loop
            // below unboxes one by one. A null element would throw there and send control to the
            // fallback.
            List<Integer> list = new Amplituda(context).processAudio(file, Compress.withParams(2, 10000)).get()
                    .amplitudesAsList();
            int size = list.size();
            Integer[] boxed = new Integer[size];
            list.toArray(boxed);
            int[] intArray = new int[size];
            for (int i = 0; i < size; i++) {
                intArray[i] = boxed[i];
            }
            data = intArray;
            // Caching happens only after the full conversion, so a failure before this point
            // leaves the previous entry untouched.
            cacheAmplitudes(data, file.getAbsolutePath());
            // This line is reached only on success, so a throw leaves the flag cleared until the
            // fallback below succeeds.
            PreferenceStore.getInstance().setBoolean(StringDecoder.decode("", ""), true);

            return data;
        } catch (Throwable throwable) {
            Logger2.log(throwable);
            try {
                // Fall back to decoding the audio with MediaCodec
                PreferenceStore.getInstance().setBoolean(StringDecoder.decode("", ""), false);
                TipOverlay.getInstance().updateMessage(context.getString(R.string.cannot_decode_waveform));
                data = decodeAmplitudes(file);
                cacheAmplitudes(data, file.getAbsolutePath());
                PreferenceStore.getInstance().setBoolean(StringDecoder.decode("", ""), true);
                return data;
            } catch (Throwable t) {
                Logger2.log(t);
                // Both decoders failed, so callers receive null and must handle it.
                return null;
            }
        }
    }

    /**
     * Decodes the whole file synchronously and returns one amplitude per 1152 frames. Throws
     * IllegalArgumentException when no track's MIME type has the wanted prefix, and lets
     * IOException from setDataSource escape.
     */
    public static int[] decodeAmplitudes(File file) throws IOException {
        int[] waveform = null;
        MediaExtractor media = new MediaExtractor();
        media.setDataSource(file.getPath());

        // Extract information from the audio file and mark the audio track
        int trackIndex = -1;
        int tracks = media.getTrackCount();
        MediaFormat mediaFormat = null;
        // Only the first matching track is selected, and after the break mediaFormat still holds
        // that track's format for the reads below.
        for (int i = 0; i < tracks; i++) {
            mediaFormat = media.getTrackFormat(i);
            String mime = mediaFormat.getString(StringDecoder.decode("", ""));
            if (mime.startsWith(StringDecoder.decode("", ""))) {
                trackIndex = i;
                media.selectTrack(i);
                break;
            }
        }
        if (trackIndex == -1) {
            throw new IllegalArgumentException(StringDecoder.decode("", "") + file);
        }

        int sampleRate = mediaFormat.getInteger(StringDecoder.decode("", ""));
        // channelCount sets how many consecutive samples make up one frame in the averaging loop.
        int channelCount = mediaFormat.getInteger(StringDecoder.decode("", ""));
        mediaFormat.getLong(StringDecoder.decode("", ""));

        // Get media decoder
        String mime = mediaFormat.getString(StringDecoder.decode("", ""));
        // The decoder is created for the selected track's MIME type and configured with no surface
        // and no crypto, so it delivers raw output buffers.
        MediaCodec codec = MediaCodec.createDecoderByType(mime);
        codec.configure(mediaFormat, null, null, 0);
        codec.start();

        // Decoding
        boolean isExtracting = true;
        // isSaturated limits the first-sample check below to the first read; it is cleared after
        // the first input buffer is handled, whatever branch ran.
        boolean isSaturated = true;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        byte[] chunkBytes = null;
        ByteBuffer chunkBuffer = ByteBuffer.allocate(0);
        // Holds one square-rooted peak per block. maxCount is the running peak, counter and
        // valueSum build one frame, and pointCount counts frames within the block.
        List<Integer> max = new ArrayList<>(102400);
        int maxCount = 0;
        int counter = 0;
        int valueSum = 0;
        int pointCount = 0;
        int maxChunkLength = 0;
        int amplitude;
        while (true) {
            // Both timeouts are 100 microseconds, so the loop alternates polling input and output
            // instead of blocking on either.
            int index = codec.dequeueInputBuffer(100);
            if (isExtracting && index >= 0) {
                int size = media.readSampleData(codec.getInputBuffer(index), 0);
                // A two-byte first sample of the matching format is skipped
                if (isSaturated && mediaFormat.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")) && size == 2) {
                    media.advance();
                } else if (size >= 0) {
                    codec.queueInputBuffer(index, 0, size, media.getSampleTime(), 0);
                    media.advance();
                } else {
                    // A negative size means no samples remain, so an empty buffer flagged
                    // end-of-stream tells the codec to flush and input stops.
                    codec.queueInputBuffer(index, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    isExtracting = false;
                }
                isSaturated = false;
            }
            index = codec.dequeueOutputBuffer(info, 100);
            if (index >= 0 && info.size > 0) {
                ByteBuffer buffer = codec.getOutputBuffer(index);
                // The scratch buffers grow only when a larger chunk arrives; otherwise they are
                // reused.
                if (maxChunkLength < info.size) {
                    maxChunkLength = info.size;
                    chunkBytes = new byte[info.size];
                    chunkBuffer = ByteBuffer.allocate(info.size);
                }
                buffer.get(chunkBytes, 0, info.size);
                ((Buffer) buffer).clear();
                chunkBuffer.put(chunkBytes, 0, info.size);
                ((Buffer) chunkBuffer).rewind();
                // Decoded PCM is read as little-endian 16-bit values, and the loop treats each run
                // of channelCount values as one frame.
                chunkBuffer.order(ByteOrder.LITTLE_ENDIAN);
                ShortBuffer shorts = chunkBuffer.asShortBuffer();
                while (shorts.remaining() > 0) {
                    valueSum += Math.abs(shorts.get());
                    counter++;
                    if (counter >= channelCount) {
                        // Stereo example: samples -300 and 500 sum to 800, so the frame amplitude
                        // is 400. If 400 is the peak over the block's 1152 frames, the stored
                        // point is (int) sqrt(400) = 20.
                        amplitude = valueSum / channelCount;
                        if (maxCount < amplitude) {
                            maxCount = amplitude;
                        }
                        counter = 0;
                        valueSum = 0;
                        pointCount++;
                        if (pointCount >= SAMPLE_COUNT) {
                            max.add((int) Math.sqrt(maxCount));
                            pointCount = 0;
                            // Resetting below zero makes the next block's peak come only from its
                            // own frames.
                            maxCount = -1;
                        }
                    }
                }
                ((Buffer) chunkBuffer).clear();
                // Returning the buffer lets the codec reuse it for further output.
                codec.releaseOutputBuffer(index, false);
            }
            // Exit depends on the output side's end-of-stream flag, so the loop keeps draining
            // output after input has ended.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                break;
            }
        }

        // Converting arrayList to int
        waveform = max.stream().mapToInt(i -> toInt(i)).toArray();

        return waveform;
    }

    /**
     * Unboxes the value; a null argument throws NullPointerException.
     */
    public static int toInt(Integer value) {
        return value;
    }

    /**
     * Overwrites the single cache entry. Callers pass the absolute path so it matches the lookup
     * in loadAmplitudes.
     */
    public static void cacheAmplitudes(int[] amplitudes, String path) {
        cachedAmplitudes = amplitudes;
        cachedPath = path;
    }
}
