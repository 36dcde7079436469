package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferImageDecoder
        implements ResourceDecoder
{
    public final SourceBitmapDecoder bitmapDecoder;

    public ByteBufferImageDecoder()
    {
        bitmapDecoder = new SourceBitmapDecoder();
    }

    @Override
    public boolean handles(Object obj, DecodeOptions options)
    {
        ByteBuffer bytebuffer = (ByteBuffer)obj;
        return handlesBuffer(bytebuffer, options);
    }

    @Override
    public DecodedResource decode(Object obj, int i, int j, DecodeOptions options)
            throws IOException
    {
        ByteBuffer bytebuffer = (ByteBuffer)obj;
        return decodeBuffer(bytebuffer, i, j, options);
    }

    public DecodedResource decodeBuffer(ByteBuffer bytebuffer, int i, int j, DecodeOptions options)
            throws IOException
    {
        ImageDecoder.Source source = ImageDecoder.createSource(bytebuffer);
        return bitmapDecoder.decode(source, i, j, options);
    }

    public boolean handlesBuffer(ByteBuffer bytebuffer, DecodeOptions options)
    {
        return true;
    }
}
