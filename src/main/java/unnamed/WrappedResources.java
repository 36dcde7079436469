package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.lang.ref.WeakReference;

/**
 * The resources of a {@link TintContextWrapper} where vector drawables need no help: the base
 * resources' assets, metrics and configuration, kept with their context (appcompat's own
 * TintResources is package-private).
 */
public class WrappedResources extends Resources {
    public final WeakReference<Context> contextRef;

    public WrappedResources(Context context, Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.contextRef = new WeakReference<>(context);
    }
}
