package unnamed;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class CacheFileFilter implements DiskCache.Writer {

    public final FileEncoder delegate;

    public final Object key;

    public final DecodeOptions options;

    public CacheFileFilter(FileEncoder delegate, Object key, DecodeOptions options) {
        this.delegate = delegate;
        this.key = key;
        this.options = options;
    }

    @Override
    public boolean write(File path) {
        return this.delegate.encode(this.key, path, this.options);
    }
}
