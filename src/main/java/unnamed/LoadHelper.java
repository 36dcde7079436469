/*
 * Holds everything one image load needs to look up its resources in the disk cache, fixed at
 * construction and read back through getters. Most getters return a stored field. The rest ask
 * Glide's registry, using this load's model, resource and transcode classes, which model loaders
 * can read a cached file and whether a data class has a load path. getTransformation looks the
 * transformation up by exact class first and then by supertype.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * What one image load needs to find its cached resources ({@link ResourceCacheGenerator}): the
 * keys of its sources, its size, signature, options and transformations, Glide's registry and
 * disk cache.
 */
public final class LoadHelper {
    private final Registry registry;
    private final DiskCache diskCache;
    private final ArrayPool arrayPool;
    /**
     * Keys of the load's sources; returned as is, so callers share this list.
     */
    private final List cacheKeys;
    private final Class modelClass;
    private final Class resourceClass;
    private final Class transcodeClass;
    private final Key signature;
    private final int width;
    private final int height;
    /**
     * Keyed by resource class, valued by the transformation for that class; getTransformation
     * reads it.
     */
    private final Map transformations;
    private final Options options;
    private final Priority priority;

    public LoadHelper(Registry registry, DiskCache diskCache, ArrayPool arrayPool, List cacheKeys, Class modelClass,
                      Class resourceClass, Class transcodeClass, Key signature, int width, int height,
                      Map transformations, Options options, Priority priority) {
        this.registry = registry;
        this.diskCache = diskCache;
        this.arrayPool = arrayPool;
        this.cacheKeys = cacheKeys;
        this.modelClass = modelClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformations = transformations;
        this.options = options;
        this.priority = priority;
    }

    public List getCacheKeys() {
        return cacheKeys;
    }

    /** The resource classes that the registry can decode the model's data to and transcode. */
    public List getRegisteredResourceClasses() {
        // Asks the registry using all three classes of this load, so the answer depends on the
        // model, the decoded resource and the transcode target together.
        return registry.getRegisteredResourceClasses(modelClass, resourceClass, transcodeClass);
    }

    public Class getModelClass() {
        return modelClass;
    }

    public Class getTranscodeClass() {
        return transcodeClass;
    }

    /** The transformation for the resource class, or for a class it extends. */
    public Transformation getTransformation(Class resourceClass) {
        // An exact key match wins; the loop below runs only when there is none.
        Transformation result = (Transformation) transformations.get(resourceClass);
        if (result == null) {
            // Returns the first entry whose key class is the requested class or one of its
            // supertypes, in the map's iteration order. For example, with only a Drawable key,
            // asking for BitmapDrawable gets the Drawable transformation. If nothing matches,
            // result stays null.
            for (Object entry : transformations.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                if (((Class) e.getKey()).isAssignableFrom(resourceClass)) {
                    return (Transformation) e.getValue();
                }
            }
        }
        return result;
    }

    public ArrayPool getArrayPool() {
        return arrayPool;
    }

    public Key getSignature() {
        return signature;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Options getOptions() {
        return options;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public List getModelLoaders(File file) {
        // Loaders the registry offers for a File model, which is how a cached file is read back.
        return registry.getModelLoaders(file);
    }

    public boolean hasLoadPath(Class dataClass) {
        // True when the registry has a load path from dataClass to this load's resource and
        // transcode classes; a null path means the data cannot be decoded for this load.
        return registry.getLoadPath(dataClass, resourceClass, transcodeClass) != null;
    }

    public Priority getPriority() {
        return priority;
    }
}
