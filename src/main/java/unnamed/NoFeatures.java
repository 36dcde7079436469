/*
 * An empty Feature array, held in one static field so callers can reuse it.
 */
package unnamed;

import com.google.android.gms.common.Feature;

/** No features. */
public abstract class NoFeatures {
    public static final Feature[] a = new Feature[0];
}
