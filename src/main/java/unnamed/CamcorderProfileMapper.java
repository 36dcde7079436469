package unnamed;

import android.media.CamcorderProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps {@link CamcorderProfile} objects to the {@link MediaProfile} model.
 */
public abstract class CamcorderProfileMapper
{

    /**
     * Converts a CamcorderProfile into the MediaProfile model.
     *
     */
    public static MediaProfile toMediaProfile(CamcorderProfile profile)
    {
        return MediaProfile.MediaProfileFactory.create(profile.duration, profile.fileFormat, buildAudioTracks(profile), buildVideoTracks(profile));

    }

    /**
     * Builds the audio track list for this MediaProfile.
     *
     */
    public static List buildAudioTracks(CamcorderProfile profile)
    {
        List a = new ArrayList();

        a.add(MediaProfile.AudioTrack.create(profile.audioCodec, MediaProfile.audioFormatOf(profile.audioCodec), profile.audioBitRate, profile.audioSampleRate, profile.audioChannels, MediaProfile.audioMimeOf(profile.audioCodec)));

        return a;
    }

    /**
     * Builds the video track list for this MediaProfile.
     *
     */
    public static List buildVideoTracks(CamcorderProfile profile)
    {
        List v = new ArrayList();

        v.add(MediaProfile.VideoTrack.create(profile.videoCodec, MediaProfile.videoMimeOf(profile.videoCodec), profile.videoBitRate, profile.videoFrameRate, profile.videoFrameWidth, profile.videoFrameHeight, -1, 8, 0, 0));

        return v;
    }
}
