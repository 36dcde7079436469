package unnamed;

import android.media.MediaCodecInfo;

import java.util.Objects;

/**
 * A wrapper around {@link MediaCodecInfo}.
 */
public abstract class CodecInfoHolder implements CodecInfoBase {

  /** The {@link MediaCodecInfo} instance. */
  public final MediaCodecInfo codecInfo;
  /**
   * The {@link MediaCodecInfo.CodecCapabilities} obtained from {@link #codecInfo} for the given
   * {@code mimeType}.
   */
  public final MediaCodecInfo.CodecCapabilities capabilities;

  /**
   * @param codecInfo The {@link MediaCodecInfo} instance.
   * @param mimeType The MIME type of the media formats that need to be supported.
   * @throws CodecConfigException If the {@link MediaCodecInfo.CodecCapabilities} can't be obtained.
   */
  public CodecInfoHolder(MediaCodecInfo codecInfo, String mimeType) throws CodecConfigException {
    this.codecInfo = codecInfo;
    try {
      MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
      this.capabilities = Objects.requireNonNull(capabilities);
    } catch (RuntimeException e) {
      throw new CodecConfigException("Unable to get CodecCapabilities for mime: " + mimeType, e);
    }
  }
}
