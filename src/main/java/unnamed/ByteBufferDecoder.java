/*
 * Decodes images held in a ByteBuffer by handing them to a Glide Downsampler. The untyped handles
 * and decode overrides cast to ByteBuffer and delegate to the typed methods. Those methods ask the
 * downsampler whether it supports the buffer, and for decoding they wrap the buffer as an
 * InputStream for the downsampler's stream decode.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.ByteBufferUtil;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferDecoder implements ResourceDecoder {

  public final Downsampler downsampler;

  public ByteBufferDecoder(Downsampler downsampler) {
    this.downsampler = downsampler;
  }

  @Override
  public boolean handles(Object source, Options options) {
    return handlesByteBuffer((ByteBuffer) source, options);
  }

  @Override
  public Resource decode(
      Object source, int width, int height, Options options)
      throws IOException {
    return decodeByteBuffer((ByteBuffer) source, width, height, options);
  }

  public Resource decodeByteBuffer(ByteBuffer source, int width, int height, Options options)
      throws IOException {
    // The buffer is turned into a stream because the downsampler decode used here takes an
    // InputStream; width, height and options pass through unchanged.
    InputStream is = ByteBufferUtil.toStream(source);
    return downsampler.decode(is, width, height, options);
  }

  public boolean handlesByteBuffer(ByteBuffer source, Options options) {
    return downsampler.handles(source);
  }
}
