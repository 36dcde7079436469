/*
 * A Glide disk-cache key for a transformed resource. equals and hashCode use the same parts:
 * source key, signature, width, height, transformation, decoded class and options. Keys that are
 * equal therefore hash alike. updateDiskCacheKey feeds those same parts into a MessageDigest to
 * form the stored key.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * The disk-cache key of a transformed resource: its source, signature, size, transformation,
 * resource class and options ({@link ResourceCacheGenerator}).
 */
public final class ResourceKey implements Key {
    private final ArrayPool arrayPool;
    private final Key sourceKey;
    private final Key signature;
    private final int width;
    private final int height;
    private final Transformation transformation;
    private final Class decodedResourceClass;
    private final Options options;

    public ResourceKey(ArrayPool arrayPool, Key sourceKey, Key signature, int width, int height,
                       Transformation transformation, Class decodedResourceClass, Options options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.decodedResourceClass = decodedResourceClass;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResourceKey)) {
            return false;
        }
        ResourceKey other = (ResourceKey) o;
        // Only the transformation may be null, so it alone goes through Objects.equals. The other
        // reference fields are dereferenced directly and must be non-null on both keys.
        return height == other.height && width == other.width
                && Objects.equals(transformation, other.transformation)
                && decodedResourceClass.equals(other.decodedResourceClass)
                && sourceKey.equals(other.sourceKey) && signature.equals(other.signature)
                && options.equals(other.options);
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        // A null transformation adds no term at all rather than a zero. This still agrees with
        // equals, since two keys that both lack a transformation skip the step alike.
        if (transformation != null) {
            result = 31 * result + transformation.hashCode();
        }
        result = 31 * result + decodedResourceClass.hashCode();
        return 31 * result + options.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Packs width then height as two big-endian 4-byte ints, so a 100 by 200 size gives the
        // bytes 00 00 00 64 00 00 00 C8.
        byte[] dimensions = ByteBuffer.allocate(8).putInt(width).putInt(height).array();
        // The update order fixes the digest: signature, source, size, transformation, options,
        // class name. Reordering these steps would change every key already stored on disk.
        signature.updateDiskCacheKey(messageDigest);
        sourceKey.updateDiskCacheKey(messageDigest);
        messageDigest.update(dimensions);
        if (transformation != null) {
            transformation.updateDiskCacheKey(messageDigest);
        }
        options.updateDiskCacheKey(messageDigest);
        // CHARSET comes from the Key interface. The class name keeps apart two resources decoded
        // to different classes from the same source and size.
        messageDigest.update(decodedResourceClass.getName().getBytes(CHARSET));
    }
}
