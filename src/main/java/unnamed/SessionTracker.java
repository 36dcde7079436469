package unnamed;

import com.elsatro.jlpt.utils.QuestionUtils;

/**
 * The listening session seen from the screens that opened it: it has changes (answers the lists
 * have to show) once a question of the session has been answered.
 */
public class SessionTracker {

    private static final SessionTracker instance = new SessionTracker();

    public static SessionTracker getInstance() {
        return instance;
    }

    public boolean hasChanges() {
        return QuestionUtils.getInstance().getAnsweredCount() > 0;
    }
}
