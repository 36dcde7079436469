package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** Decodes resources contained in a {@link ParcelFileDescriptor} using the provided decoder. */
public final class ParcelFileDescriptorResourceDecoder
    implements ResourceDecoder {
  public final FileDescriptorDecoder decoder;

  public ParcelFileDescriptorResourceDecoder(FileDescriptorDecoder decoder) {
    this.decoder = decoder;
  }

  @Override
  public boolean canDecode(Object source, DecodeOptions options) {
    return canDecode((ParcelFileDescriptor) source, options);
  }

  @Override
  public DecodedResource decode(Object source, int width, int height,
      DecodeOptions options) throws IOException {
    return decode((ParcelFileDescriptor) source, width, height, options);
  }

  public DecodedResource decode(ParcelFileDescriptor source, int width, int height,
      DecodeOptions options) throws IOException {
    return decoder.decode(source, width, height, options);
  }

  public boolean canDecode(ParcelFileDescriptor source, DecodeOptions options) {
    return decoder.canDecode(source);
  }
}
