/*
 * Holds the Feature array passed to its constructor and returns that same array from a().
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class FeatureProvider implements FeatureSource {
    public final Feature[] features;
    public FeatureProvider(com.google.android.gms.common.Feature[] features){
        this.features = features;
    }

    @Override
    public final com.google.android.gms.common.Feature[] a() {
        Feature[] arr = NoFeatures.a;
        return this.features;
    }
}
