/*
 * Describes a recording profile and maps MediaRecorder encoder codes to what MediaFormat and
 * MediaCodec use. The static lookups turn an encoder constant into a media type or an AAC profile.
 * Unknown codes get null or -1, so callers must check before use. The profile and its track
 * classes are immutable holders built only through their static create methods. A profile keeps
 * its audio and video tracks as plain lists.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import java.util.List;

/**
 * A recording profile as {@link CamcorderProfileMapper} makes it from a camcorder profile: its
 * duration and file format, and its audio and video tracks.
 */
public final class MediaProfile {
    /**
     * Copied unchanged from the caller; the unit is whatever the caller used.
     */
    public final int duration;
    public final int fileFormat;
    public final List audioTracks;
    public final List videoTracks;

    private MediaProfile(int duration, int fileFormat, List audioTracks, List videoTracks) {
        this.duration = duration;
        this.fileFormat = fileFormat;
        this.audioTracks = audioTracks;
        this.videoTracks = videoTracks;
    }

    /** The media type of an audio encoder ({@link MediaRecorder.AudioEncoder}). */
    public static String audioFormatOf(int codec) {
        // The three AAC variants share one media type and differ only in their profile, which
        // audioMimeOf supplies.
        switch (codec) {
            case MediaRecorder.AudioEncoder.AMR_NB:
                return MediaFormat.MIMETYPE_AUDIO_AMR_NB;
            case MediaRecorder.AudioEncoder.AMR_WB:
                return MediaFormat.MIMETYPE_AUDIO_AMR_WB;
            case MediaRecorder.AudioEncoder.AAC:
            case MediaRecorder.AudioEncoder.HE_AAC:
            case MediaRecorder.AudioEncoder.AAC_ELD:
                return MediaFormat.MIMETYPE_AUDIO_AAC;
            case MediaRecorder.AudioEncoder.VORBIS:
                return MediaFormat.MIMETYPE_AUDIO_VORBIS;
            case MediaRecorder.AudioEncoder.OPUS:
                return MediaFormat.MIMETYPE_AUDIO_OPUS;
            default:
                // Any other encoder, including DEFAULT, has no media type here, so callers must
                // handle null.
                return null;
        }
    }

    /** The AAC profile that an audio encoder needs, or -1 where it needs none. */
    public static int audioMimeOf(int codec) {
        // Gives the AAC object type for an encoder. For example, HE_AAC gives AACObjectHE, while
        // AMR_NB or OPUS are not AAC and give -1.
        switch (codec) {
            case MediaRecorder.AudioEncoder.AAC:
                return MediaCodecInfo.CodecProfileLevel.AACObjectLC;
            case MediaRecorder.AudioEncoder.HE_AAC:
                return MediaCodecInfo.CodecProfileLevel.AACObjectHE;
            case MediaRecorder.AudioEncoder.AAC_ELD:
                return MediaCodecInfo.CodecProfileLevel.AACObjectELD;
            default:
                return -1;
        }
    }

    /** The media type of a video encoder ({@link MediaRecorder.VideoEncoder}). */
    public static String videoMimeOf(int codec) {
        // Maps H264 to the AVC type and MPEG_4_SP to MPEG4; any other code, including DEFAULT,
        // falls to null.
        switch (codec) {
            case MediaRecorder.VideoEncoder.H263:
                return MediaFormat.MIMETYPE_VIDEO_H263;
            case MediaRecorder.VideoEncoder.H264:
                return MediaFormat.MIMETYPE_VIDEO_AVC;
            case MediaRecorder.VideoEncoder.MPEG_4_SP:
                return MediaFormat.MIMETYPE_VIDEO_MPEG4;
            case MediaRecorder.VideoEncoder.VP8:
                return MediaFormat.MIMETYPE_VIDEO_VP8;
            case MediaRecorder.VideoEncoder.HEVC:
                return MediaFormat.MIMETYPE_VIDEO_HEVC;
            default:
                return null;
        }
    }

    /** Makes {@link MediaProfile}s. */
    public static final class MediaProfileFactory {
        /**
         * The only way to build a profile, since the constructor is private; the track lists are
         * stored as passed, not copied.
         */
        public static MediaProfile create(int duration, int fileFormat, List audioTracks, List videoTracks) {
            return new MediaProfile(duration, fileFormat, audioTracks, videoTracks);
        }
    }

    /** An audio track: its encoder, media type, bit rate, sample rate, channels and profile. */
    public static final class AudioTrack {
        /**
         * The MediaRecorder encoder code; mediaType and profile are expected to come from the
         * lookups above for this code.
         */
        public final int codec;
        public final String mediaType;
        public final int bitrate;
        public final int sampleRate;
        public final int channels;
        public final int profile;

        private AudioTrack(int codec, String mediaType, int bitrate, int sampleRate, int channels, int profile) {
            this.codec = codec;
            this.mediaType = mediaType;
            this.bitrate = bitrate;
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.profile = profile;
        }

        public static AudioTrack create(int codec, String mediaType, int bitrate, int sampleRate, int channels,
                int profile) {
            // Stores values as given; nothing checks that mediaType and profile match codec.
            return new AudioTrack(codec, mediaType, bitrate, sampleRate, channels, profile);
        }
    }

    /**
     * A video track: its encoder, media type, bit rate, frame rate, size, profile, bit depth, chroma
     * subsampling and HDR format.
     */
    public static final class VideoTrack {
        public final int codec;
        public final String mediaType;
        public final int bitrate;
        public final int frameRate;
        public final int width;
        public final int height;
        /**
         * Like AudioTrack.profile, an int whose meaning depends on the codec; nothing here derives
         * or checks it.
         */
        public final int profile;
        public final int bitDepth;
        public final int chromaSubsampling;
        public final int hdrFormat;

        private VideoTrack(int codec, String mediaType, int bitrate, int frameRate, int width, int height,
                int profile, int bitDepth, int chromaSubsampling, int hdrFormat) {
            this.codec = codec;
            this.mediaType = mediaType;
            this.bitrate = bitrate;
            this.frameRate = frameRate;
            this.width = width;
            this.height = height;
            this.profile = profile;
            this.bitDepth = bitDepth;
            this.chromaSubsampling = chromaSubsampling;
            this.hdrFormat = hdrFormat;
        }

        public static VideoTrack create(int codec, String mediaType, int bitrate, int frameRate, int width,
                int height, int profile, int bitDepth, int chromaSubsampling, int hdrFormat) {
            // Stores all ten values as given, with no range checks on size, rates or bit depth.
            return new VideoTrack(codec, mediaType, bitrate, frameRate, width, height, profile, bitDepth,
                    chromaSubsampling, hdrFormat);
        }
    }
}
