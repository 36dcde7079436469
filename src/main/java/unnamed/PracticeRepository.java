package unnamed;

import android.database.Cursor;
import android.util.SparseIntArray;

import com.elsatro.jlpt.data.local.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The grammar practice records: per grammar (record table of DatabaseUtils, kind DEFAULT_SOURCE, the
 * one its grammar lists and history read) its status, the day (value) and time of the last answer.
 * Status: -2 set aside as known, 0 not remembered, 1..6 remembered that many times (6: mastered).
 * The counts and lists take a status range (low < status < high) and a level (0: all; levelOnly
 * keeps that level, else it and the easier ones, N(level) to N5).
 */
public class PracticeRepository {
    public static final String DEFAULT_SOURCE = DatabaseUtils.GRAMMAR_HISTORY;
    public static final int MASTERED = 6;
    public static final long DAY = 24 * 60 * 60 * 1000L;

    public static volatile PracticeRepository instance;

    public static PracticeRepository getInstance() {
        if (instance == null) {
            synchronized (PracticeRepository.class) {
                if (instance == null) {
                    instance = new PracticeRepository();
                }
            }
        }
        return instance;
    }

    private static DatabaseUtils db() {
        return DatabaseUtils.getInstance();
    }

    // the grammars (alias c) of the level
    private static String scope(boolean levelOnly) {
        return levelOnly ? "c.kind = ? AND (CAST(? AS INTEGER) = 0 OR CAST(c.n_type AS INTEGER) = ?)"
                : "c.kind = ? AND (CAST(? AS INTEGER) = 0 OR CAST(c.n_type AS INTEGER) >= ?)";
    }

    // the records (alias r) of the level's grammars within the status range
    private static String inRange(boolean levelOnly) {
        return " FROM record r JOIN content c ON c.id = r.id AND " + scope(levelOnly)
                + " WHERE r.kind = ? AND r.status > ? AND r.status < ?";
    }

    private static Object[] args(String source, int low, int high, int level, Object... more) {
        Object[] args = new Object[6 + more.length];
        args[0] = DatabaseUtils.GRAMMAR;
        args[1] = level;
        args[2] = level;
        args[3] = source;
        args[4] = low;
        args[5] = high;
        System.arraycopy(more, 0, args, 6, more.length);
        return args;
    }

    private int count(String condition, String source, int low, int high, int level, boolean levelOnly, Object... more) {
        return (int) db().number("SELECT COUNT(*)" + inRange(levelOnly) + condition, args(source, low, high, level, more));
    }

    public int countMatches(String source, int low, int high, int level, boolean levelOnly) {
        return count("", source, low, high, level, levelOnly);
    }

    // answered today
    public int countAnswered(String source, int low, int high, int level, boolean levelOnly) {
        return count(" AND r.value = ?", source, low, high, level, levelOnly, DatabaseUtils.today());
    }

    // remembered at least once
    public int countCorrect(String source, int low, int high, int level, boolean levelOnly) {
        return count(" AND r.status > 0", source, low, high, level, levelOnly);
    }

    // not remembered at the last answer
    public int countIncorrect(String source, int low, int high, int level, boolean levelOnly) {
        return count(" AND r.status = 0", source, low, high, level, levelOnly);
    }

    // the level's grammars with no record in the range
    public int countRemaining(String source, int low, int high, int level, boolean levelOnly) {
        int all = (int) db().number("SELECT COUNT(*) FROM content c WHERE " + scope(levelOnly), DatabaseUtils.GRAMMAR, level, level);
        return all - countMatches(source, low, high, level, levelOnly);
    }

    /**
     * The position, in the level's grammars by id, of the one answered last within the range.
     */
    public int findRecordIndex(String source, int low, int high, int level, boolean levelOnly) {
        String last = db().string("SELECT r.id" + inRange(levelOnly) + " ORDER BY r.time DESC LIMIT 1", args(source, low, high, level));
        if (last == null) {
            return -1;
        }
        return (int) db().number("SELECT COUNT(*) FROM content c WHERE " + scope(levelOnly) + " AND CAST(c.id AS INTEGER) < CAST(? AS INTEGER)",
                DatabaseUtils.GRAMMAR, level, level, last);
    }

    /**
     * Up to limit grammar ids to practise: those within the range whose rest (weights: days by
     * status) is over, longest waiting first, unless newOnly; then, unless reviewMode, the level's
     * grammars never answered, by id.
     */
    public List loadPracticeIds(int limit, String source, SparseIntArray weights, int low, int high, int level, boolean levelOnly, boolean newOnly, boolean reviewMode) {
        List<String> ids = new ArrayList<>();
        long now = DatabaseUtils.now();
        if (!newOnly) {
            Cursor cursor = db().query("SELECT r.id, r.status, r.time" + inRange(levelOnly) + " ORDER BY r.time", args(source, low, high, level));
            try {
                while (ids.size() < limit && cursor.moveToNext()) {
                    if (cursor.getLong(2) + weights.get(cursor.getInt(1)) * DAY <= now) {
                        ids.add(cursor.getString(0));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        if (!reviewMode && ids.size() < limit) {
            ids.addAll(db().strings("SELECT c.id FROM content c WHERE " + scope(levelOnly)
                            + " AND c.id NOT IN (SELECT id FROM record WHERE kind = ?) ORDER BY CAST(c.id AS INTEGER) LIMIT ?",
                    DatabaseUtils.GRAMMAR, level, level, source, limit - ids.size()));
        }
        return ids;
    }

    /**
     * Keeps an answer: quality 1 (remembered) raises the status by one up to MASTERED, any other
     * quality becomes the status (0 not remembered, -2 known).
     */
    public void recordAnswer(String source, String id, int quality) {
        int status = quality;
        if (quality > 0) {
            status = Math.min(MASTERED, Math.max(0, (int) db().number("SELECT status FROM record WHERE kind = ? AND id = ?", source, id)) + 1);
        }
        db().putRecord(source, id, null, DatabaseUtils.today(), status, DatabaseUtils.now(), null);
    }

    public void updateStatus(String source, String id, int status) {
        if (db().hasRecord(source, id)) {
            db().exec("UPDATE record SET status = ? WHERE kind = ? AND id = ?", status, source, id);
        } else {
            db().putRecord(source, id, null, DatabaseUtils.today(), status, DatabaseUtils.now(), null);
        }
    }

    public HashMap<String, Integer> getStatuses(String source) {
        HashMap<String, Integer> statuses = new HashMap<>();
        Cursor cursor = db().query("SELECT id, status FROM record WHERE kind = ?", source);
        try {
            while (cursor.moveToNext()) {
                statuses.put(cursor.getString(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return statuses;
    }
}
