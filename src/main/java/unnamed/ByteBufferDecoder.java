package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferDecoder implements ResourceDecoder {

  public final Downsampler downsampler;

  public ByteBufferDecoder(Downsampler downsampler) {
    this.downsampler = downsampler;
  }

  @Override
  public boolean handles(Object source, DecodeOptions options) {
    return handlesByteBuffer((ByteBuffer) source, options);
  }

  @Override
  public DecodedResource decode(
      Object source, int width, int height, DecodeOptions options)
      throws IOException {
    return decodeByteBuffer((ByteBuffer) source, width, height, options);
  }

  public DecodedResource decodeByteBuffer(ByteBuffer source, int width, int height, DecodeOptions options)
      throws IOException {
    InputStream is = ByteBufferUtil.toStream(source);
    return downsampler.decode(is, width, height, options);
  }

  public boolean handlesByteBuffer(ByteBuffer source, DecodeOptions options) {
    return downsampler.handles(source);
  }
}
