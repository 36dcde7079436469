/*
 * Factory that builds a Glide ModelLoader from a MultiModelLoaderFactory.
 */
package unnamed;

public interface LoaderFactory {
  com.bumptech.glide.load.model.ModelLoader createLoader(com.bumptech.glide.load.model.MultiModelLoaderFactory model);
}
