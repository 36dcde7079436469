package unnamed;

import android.content.ContentValues;

/**
 * Replaces a stored AI analysis by a newer version from the server, keeping the user's like status
 * and viewed mark (see AiAnalysisRepository.submit).
 */
public class UpdateAnalysisTask implements Runnable {
    public final AiAnalysisRecord record;

    public UpdateAnalysisTask(AiAnalysisRecord record) {
        this.record = record;
    }

    public static UpdateAnalysisTask create(AiAnalysisRecord record) {
        return new UpdateAnalysisTask(record);
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("n_type", record.nType);
        values.put("version", record.version);
        values.put("content", record.content);
        values.put("update_time", record.updateTime);
        AiAnalysisRepository.getInstance().update(record.questionId, values);
    }
}
