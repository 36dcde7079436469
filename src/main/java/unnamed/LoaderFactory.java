package unnamed;

public interface LoaderFactory {
  com.bumptech.glide.load.model.f createLoader(com.bumptech.glide.load.model.h model);
}
