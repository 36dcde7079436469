package unnamed;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.R;

/** How the random practice's accuracy bounds are read: above the lower one, between the two, below it. */
public enum RangeMode {
    ABOVE(R.string.range_mode_above),
    BETWEEN(R.string.range_mode_between),
    BELOW(R.string.range_mode_below);

    public final int titleRes;

    RangeMode(int titleRes) {
        this.titleRes = titleRes;
    }

    public String getTitle() {
        return AbstractApp.getInstance().getString(titleRes);
    }

    public String getLabel() {
        return getTitle();
    }
}
