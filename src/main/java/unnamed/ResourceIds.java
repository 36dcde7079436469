/*
 * Two resource ids, one a literal and one taken from R.id.
 */
package unnamed;

import com.elsatro.jlpt.R;

public abstract class ResourceIds {
    public static final int firstResId = 2131296601;
    public static final int secondResId = R.id.previewView;
}
