package unnamed;

import com.google.android.gms.common.Feature;

/** Gives the features a call needs ({@link FeatureProvider}). */
public interface FeatureSource {
    Feature[] a();
}
