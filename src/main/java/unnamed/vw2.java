package unnamed;

import com.google.android.gms.common.Feature;

/** No features. */
public abstract class vw2 {
    public static final Feature[] a = new Feature[0];
}
