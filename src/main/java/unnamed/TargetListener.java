package unnamed;

public interface TargetListener {

  boolean onLoadFailed(LoadFailure e, Object model, LoadTarget target,
                 boolean isFirstResource);

  boolean onResourceReady(Object resource, Object model, LoadTarget target,
                       DataOrigin dataSource, boolean isFirstResource);
}
