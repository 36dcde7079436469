package unnamed;

import android.os.SystemClock;

import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.QuestionBean;

import java.util.HashMap;

/**
 * Times how long each listening question has been played: the clock runs for the tracked question
 * between resume() and pause(). The times stay here until they are read (getElapsed) and cleared;
 * save() writes the ones nobody read into the answer times and empties the timer.
 */
public class AnswerTimer {

    private static AnswerTimer instance;

    public final HashMap<QuestionBean, Long> elapsed = new HashMap<>();
    public QuestionBean current;
    public long startedAt = -1L;

    public static synchronized AnswerTimer getInstance() {
        if (instance == null) {
            instance = new AnswerTimer();
        }
        return instance;
    }

    // A question is being loaded: stop the clock; restart forgets which question it ran for
    public synchronized void begin(boolean restart) {
        stopClock();
        if (restart) {
            current = null;
        }
    }

    public synchronized void track(QuestionBean bean) {
        stopClock();
        current = bean;
    }

    public synchronized void resume() {
        if (current != null && startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void pause() {
        stopClock();
    }

    // Brings the running time into the totals so they can be read; the clock goes on running
    public synchronized void reset() {
        boolean running = startedAt >= 0;
        stopClock();
        if (running) {
            resume();
        }
    }

    public synchronized long getElapsed(QuestionBean bean) {
        Long time = elapsed.get(bean);
        return time == null ? 0L : time;
    }

    public synchronized void clearBean(QuestionBean bean) {
        elapsed.remove(bean);
    }

    public synchronized void save() {
        stopClock();
        for (QuestionBean bean : elapsed.keySet()) {
            DatabaseUtils.getInstance().saveAnswerTime(bean, (int) (long) elapsed.get(bean), null);
        }
        elapsed.clear();
    }

    private void stopClock() {
        if (startedAt >= 0 && current != null) {
            Long time = elapsed.get(current);
            elapsed.put(current, (time == null ? 0L : time) + SystemClock.elapsedRealtime() - startedAt);
        }
        startedAt = -1L;
    }
}
