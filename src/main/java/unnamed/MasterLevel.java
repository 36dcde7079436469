package unnamed;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.R;

import kotlin.Pair;

/**
 * How well the questions the random practice picks are mastered: each level but CUSTOM is a band of
 * the average right rate, in percent (from, to); CUSTOM takes the bounds the user sets.
 */
public enum MasterLevel {
    MUST_MASTER(R.string.master_level_must_master, 0, 20),
    MOST_MASTER(R.string.master_level_most_master, 20, 40),
    MEDIUM_MASTER(R.string.master_level_medium_master, 40, 60),
    LESS_MASTER(R.string.master_level_less_master, 60, 80),
    LEAST_MASTER(R.string.master_level_least_master, 80, 100),
    NO_MASTER(R.string.master_level_no_master, 100, 100),
    CUSTOM(R.string.master_level_custom, 0, 100);

    public final int titleRes;
    public final Pair<Integer, Integer> range;

    MasterLevel(int titleRes, int from, int to) {
        this.titleRes = titleRes;
        this.range = new Pair<>(from, to);
    }

    public String getTitle() {
        return AbstractApp.getInstance().getString(titleRes);
    }

    public String getDisplayName() {
        return getTitle();
    }

    public String getKey() {
        return name();
    }

    public Pair<Integer, Integer> getRange() {
        return range;
    }
}
