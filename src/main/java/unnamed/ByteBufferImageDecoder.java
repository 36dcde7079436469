/*
 * Glide ResourceDecoder that decodes ByteBuffer data through Android's ImageDecoder. The generic
 * handles and decode methods cast Glide's Object argument to ByteBuffer and forward to the typed
 * handlesBuffer and decodeBuffer. decodeBuffer wraps the buffer in an ImageDecoder.Source and
 * leaves sizing and bitmap creation to one reused BitmapImageDecoderResourceDecoder.
 */
package unnamed;

import android.graphics.ImageDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferImageDecoder
        implements ResourceDecoder
{
    public final BitmapImageDecoderResourceDecoder bitmapDecoder;

    public ByteBufferImageDecoder()
    {
        bitmapDecoder = new BitmapImageDecoderResourceDecoder();
    }

    @Override
    public boolean handles(Object obj, Options options)
    {
        // Any argument other than a ByteBuffer throws ClassCastException here.
        ByteBuffer bytebuffer = (ByteBuffer)obj;
        return handlesBuffer(bytebuffer, options);
    }

    @Override
    public Resource decode(Object obj, int i, int j, Options options)
            throws IOException
    {
        ByteBuffer bytebuffer = (ByteBuffer)obj;
        return decodeBuffer(bytebuffer, i, j, options);
    }

    public Resource decodeBuffer(ByteBuffer bytebuffer, int i, int j, Options options)
            throws IOException
    {
        // ImageDecoder exists only from API 28, so this decoder must not run on older devices.
        ImageDecoder.Source source = ImageDecoder.createSource(bytebuffer);
        return bitmapDecoder.decode(source, i, j, options);
    }

    public boolean handlesBuffer(ByteBuffer bytebuffer, Options options)
    {
        // Every buffer is accepted without looking at its bytes, so unreadable data fails only
        // once decode runs.
        return true;
    }
}
