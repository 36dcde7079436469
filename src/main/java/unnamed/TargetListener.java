/*
 * Callback pair for Glide loads, one for a failed load and one for a ready resource, each
 * returning a boolean.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface TargetListener {

  boolean onLoadFailed(GlideException e, Object model, Target target,
                 boolean isFirstResource);

  boolean onResourceReady(Object resource, Object model, Target target,
                       DataSource dataSource, boolean isFirstResource);
}
