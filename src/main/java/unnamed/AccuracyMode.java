package unnamed;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.R;

/** Which accuracy the random practice picks questions by: the average right rate or the average confusion rate. */
public enum AccuracyMode {
    AVG_RIGHT_ACCURACY(R.string.accuracy_mode_avg_right_accuracy),
    AVG_CONFUSE_ACCURACY(R.string.accuracy_mode_avg_confuse_accuracy);

    public final int titleRes;

    AccuracyMode(int titleRes) {
        this.titleRes = titleRes;
    }

    public String getTitle() {
        return AbstractApp.getInstance().getString(titleRes);
    }

    public String getLabel() {
        return getTitle();
    }
}
