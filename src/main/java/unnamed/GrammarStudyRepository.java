package unnamed;

import com.elsatro.dately.model.DatelyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The days the user practised grammar. Each grammar answer adds the grammar's id to that day's daily
 * note of type 2 (StatsRepository.saveNoteValue); the calendar marks those days, and its grammar mark
 * opens the grammars of that note.
 */
public class GrammarStudyRepository {
    public static final int TYPE_GRAMMAR = 2;

    public static volatile GrammarStudyRepository instance;

    public static GrammarStudyRepository getInstance() {
        if (instance == null) {
            synchronized (GrammarStudyRepository.class) {
                if (instance == null) {
                    instance = new GrammarStudyRepository();
                }
            }
        }
        return instance;
    }

    // The days of the month (as the calendar formats it) with a grammar note.
    public List<String> queryStudyDates(String month) {
        return datesOf(StatsRepository.getInstance().getDatelyRecords(month, TYPE_GRAMMAR));
    }

    // The days of the year with a grammar note.
    public List<String> queryStudyDatesInYear(String year) {
        return datesOf(StatsRepository.getInstance().getDatelyRecords(year, TYPE_GRAMMAR));
    }

    private static List<String> datesOf(List records) {
        List<String> dates = new ArrayList<>();
        if (records != null) {
            for (Object record : records) {
                String date = ((DatelyBean) record).getDate();
                if (date != null && !dates.contains(date)) {
                    dates.add(date);
                }
            }
        }
        return dates;
    }
}
