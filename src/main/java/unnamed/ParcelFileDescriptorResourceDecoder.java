/*
 * Lets Glide decode images from a ParcelFileDescriptor by delegating to a Downsampler. The generic
 * handles and decode overrides cast the source to ParcelFileDescriptor, so any other source type
 * throws ClassCastException. They then call the typed overloads, which forward to the Downsampler.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import java.io.IOException;

/** Decodes resources contained in a {@link ParcelFileDescriptor} using the provided decoder. */
public final class ParcelFileDescriptorResourceDecoder
    implements ResourceDecoder {
  public final Downsampler decoder;

  public ParcelFileDescriptorResourceDecoder(Downsampler decoder) {
    this.decoder = decoder;
  }

  @Override
  public boolean handles(Object source, Options options) {
    return handles((ParcelFileDescriptor) source, options);
  }

  @Override
  public Resource decode(Object source, int width, int height,
      Options options) throws IOException {
    return decode((ParcelFileDescriptor) source, width, height, options);
  }

  public Resource decode(ParcelFileDescriptor source, int width, int height,
      Options options) throws IOException {
    return decoder.decode(source, width, height, options);
  }

  /**
   * The options are ignored; only the descriptor itself decides.
   */
  public boolean handles(ParcelFileDescriptor source, Options options) {
    return decoder.handles(source);
  }
}
