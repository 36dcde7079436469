/*
 * Runnable that wraps one AI analysis record; running it passes the record to the save method of
 * the AiAnalysisRepository singleton, so whoever schedules it chooses the thread the save runs on.
 */
package unnamed;

/**
 * Stores a newly fetched AI analysis (see AiAnalysisRepository.submit).
 */
public class InsertAnalysisTask implements Runnable {
    public final AiAnalysisRecord record;

    public InsertAnalysisTask(AiAnalysisRecord record) {
        this.record = record;
    }

    public static InsertAnalysisTask create(AiAnalysisRecord record) {
        return new InsertAnalysisTask(record);
    }

    @Override
    public void run() {
        AiAnalysisRepository.getInstance().save(record);
    }
}
