/*
 * Adapts a Glide Encoder to DiskCache.Writer: write encodes the held object into the given file
 * with the held options and returns the encoder's success flag.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;
import java.io.File;

public class CacheFileFilter implements DiskCache.Writer {

    public final Encoder delegate;

    public final Object key;

    public final Options options;

    public CacheFileFilter(Encoder delegate, Object key, Options options) {
        this.delegate = delegate;
        this.key = key;
        this.options = options;
    }

    @Override
    public boolean write(File path) {
        return this.delegate.encode(this.key, path, this.options);
    }
}
