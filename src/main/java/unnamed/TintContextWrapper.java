package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import androidx.appcompat.widget.VectorEnabledTintResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TintContextWrapper extends ContextWrapper {
	/**
	 * Checks whether we should wrap the supplied context.
	 */
	public static boolean shouldWrap(Context context) {
		if (context instanceof TintContextWrapper) {
			// Do not wrap if the context is already wrapped
			return false;
		} else if (context.getResources() instanceof WrappedResources
				|| context.getResources() instanceof VectorEnabledTintResources) {
			// Do not wrap if it's already applied
			return false;
		}
		return VectorEnabledTintResources.shouldBeUsed();
	}

	/**
	 * Wraps the given context with a {@link TintContextWrapper} if necessary.
	 *
	 * <p>This method will check whether we need to wrap the context, and will reuse any previously
	 * cached {@link TintContextWrapper} instances for the same context.
	 */
	public static Context wrap(Context context) {
		if (!shouldWrap(context)) {
			return context;
		}
		synchronized (CACHE_LOCK) {
			// Now lets get the cache...
			if (wrapperCache == null) {
				wrapperCache = new ArrayList<>();
			} else {
				// Before searching, prune the cache of any wrapper whose Context is no longer
				// available
				for (int i = wrapperCache.size() - 1; i >= 0; i--) {
					final WeakReference<TintContextWrapper> ref = wrapperCache.get(i);
					if (ref == null || ref.get() == null) {
						wrapperCache.remove(i);
					}
				}

				// Now lets loop through the cache to find a wrapper that matches
				for (int i = wrapperCache.size() - 1; i >= 0; i--) {
					final WeakReference<TintContextWrapper> ref = wrapperCache.get(i);
					final TintContextWrapper wrapper = ref != null ? ref.get() : null;
					if (wrapper != null && wrapper.getBaseContext() == context) {
						return wrapper;
					}
				}
			}

			// If we hit here then we couldn't find an existing wrapper, so create one...
			final TintContextWrapper wrapper = new TintContextWrapper(context);
			wrapperCache.add(new WeakReference<>(wrapper));
			return wrapper;
		}
	}

	public static final Object CACHE_LOCK = new Object();
	public static ArrayList<WeakReference<TintContextWrapper>> wrapperCache;

	public final Resources resources;
	public final Resources.Theme theme;

	public TintContextWrapper(Context base) {
		super(base);
		if (VectorEnabledTintResources.shouldBeUsed()) {
			resources = new VectorEnabledTintResources(this, base.getResources());
			theme = resources.newTheme();
			theme.setTo(base.getTheme());
		} else {
			resources = new WrappedResources(this, base.getResources());
			theme = null;
		}
	}

	@Override
	public Resources getResources() {
		return resources;
	}

	@Override
	public AssetManager getAssets() {
		return resources.getAssets();
	}

	@Override
	public Resources.Theme getTheme() {
		return theme == null ? super.getTheme() : theme;
	}

	@Override
	public void setTheme(int resid) {
		if (theme == null) {
			super.setTheme(resid);
		} else {
			theme.applyStyle(resid, true);
		}
	}
}
