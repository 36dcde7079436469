/*
 * Looks in Glide's disk cache for an already transformed resource and starts loading it. advance
 * walks each pair of source key and registered resource class, builds a ResourceKey for it and
 * asks the disk cache for a file. Once a file is found, it tries that file's model loaders in
 * order until one yields a fetcher whose data class has a load path, then starts that fetcher with
 * this object as callback. The indices live in fields, so a later advance call resumes where the
 * last one stopped. Fetcher results go to the listener tagged as RESOURCE_DISK_CACHE.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.util.List;

public class ResourceCacheGenerator implements CancellableCall, DataFetcher.DataCallback {

    public final LoadHelper helper;
    public final CancellableCall.CallbackListener callback;

    public int sourceIndex;
    /**
     * Starts at -1 so the first increment in advance selects class 0.
     */
    public int resourceClassIndex = -1;
    public Key sourceKey;
    public List modelLoaders;
    public int modelLoaderIndex;
    public File cacheFile;

    /**
     * cancel reads this field without locking; volatile makes the latest assignment visible to
     * other threads.
     */
    public volatile ModelLoader.LoadData loadData;
    public ResourceKey originalKey;

    public ResourceCacheGenerator(LoadHelper helper, CancellableCall.CallbackListener cb) {
        this.helper = helper;
        this.callback = cb;
    }

    @Override
    public boolean advance() {
        List cacheKeys = helper.getCacheKeys();

        // With no source keys there is nothing to look up, so advance reports that nothing was
        // started.
        if (cacheKeys.isEmpty()) {
            return false;
        }

        List registeredResourceClasses = helper.getRegisteredResourceClasses();
        if (registeredResourceClasses.isEmpty()) {
            // With no resource classes, a File transcode request just reports no cached data,
            // while any other transcode class throws IllegalStateException.
            if (File.class.equals(helper.getTranscodeClass())) {
                return false;
            }
            throw new IllegalStateException(
                    "Failed to find any load path from "
                            + helper.getModelClass()
                            + ""
                            + helper.getTranscodeClass());
        }

        // Keeps searching while there is no loader list or the current one is used up. The class
        // index rolls over into the source index, so with 2 keys and 3 classes the pairs run
        // (0,0), (0,1), (0,2), (1,0) and so on before giving up.
        while (modelLoaders == null || !hasNextModelLoader()) {
            resourceClassIndex++;
            if (resourceClassIndex >= registeredResourceClasses.size()) {
                sourceIndex++;
                if (sourceIndex >= cacheKeys.size()) {
                    return false;
                }

                resourceClassIndex = 0;
            }

            Key sourceId = (Key) cacheKeys.get(sourceIndex);
            Class resourceClass = (Class) registeredResourceClasses.get(resourceClassIndex);
            Transformation transformation = helper.getTransformation(resourceClass);
            originalKey = new ResourceKey(helper.getArrayPool(),
                    sourceId,
                    helper.getSignature(),
                    helper.getWidth(),
                    helper.getHeight(),
                    transformation,
                    resourceClass,
                    helper.getOptions());
            // A null file means nothing is cached for this exact mix of source, signature, size,
            // transformation, class and options, so the loop tries the next pair.
            cacheFile = helper.getDiskCache().get(originalKey);
            if (cacheFile != null) {
                this.sourceKey = sourceId;
                // Only a cache hit replaces the loader list and resets its index.
                modelLoaders = helper.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }

        // Cleared first so that, if no loader starts, neither the callbacks nor cancel act on a
        // fetcher left from an earlier call.
        loadData = null;
        boolean started = false;
        while (!started && hasNextModelLoader()) {
            ModelLoader modelLoader = (ModelLoader) modelLoaders.get(modelLoaderIndex++);
            loadData =
                    modelLoader.buildLoadData(
                            cacheFile,
                            helper.getWidth(),
                            helper.getHeight(),
                            helper.getOptions());
            // A loader may return null, or a fetcher whose data class has no load path; both are
            // skipped and the next loader is tried.
            if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                loadData.fetcher.loadData(helper.getPriority(), this);
                started = true;
            }
        }

        // False after a cache hit means every loader for that file was tried without starting; the
        // next advance call moves on to the next pair.
        return started;
    }

    private boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void onDataReady(Object data) {
        // The source key is reported as the key, while originalKey names the cached transformed
        // resource.
        callback.onReady(sourceKey, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE, originalKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        callback.onFailed(originalKey, e, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }

    @Override
    public void cancel() {
        // Reading the field once into a local means the null check and the cancel call act on the
        // same value even if another thread changes the field.
        ModelLoader.LoadData local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }
}
