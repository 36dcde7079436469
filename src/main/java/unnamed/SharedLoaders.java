/*
 * Hands out ComponentLoaders from one LoaderCache that is created on first use under the class
 * lock; loadCommon always requests the vision-common spec.
 */
package unnamed;

public abstract class SharedLoaders {

    public static LoaderCache  loader;

    public static synchronized ComponentLoader loadFor(ComponentSpec name) {
        if (loader == null)
            loader = new LoaderCache(null);
        return (ComponentLoader) loader.get(name);
    }

    public static synchronized ComponentLoader loadCommon(String _placeholder) {
        return loadFor(ComponentSpec.newBuilder("vision-common").build());
    }
}
