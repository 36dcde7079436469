/*
 * Holds one process-wide instance, created lazily under a lock, whose reset blanks the saved
 * answers of the unfinished test and the mark that names them, both in PreferenceStore.
 */
package unnamed;

import android.text.TextUtils;

import com.elsatro.jlpt.utils.QuestionUtils;

/**
 * 答题记录: 未完成的测试所保存的作答
 */
public class AnswerRecordManager {
    public volatile static AnswerRecordManager instance;

    public static AnswerRecordManager getInstance() {
        if (instance == null) {
            synchronized (AnswerRecordManager.class) {
                if (instance == null) {
                    instance = new AnswerRecordManager();
                }
            }
        }
        return instance;
    }

    // Drops the answers of the last unfinished test and the mark that points at them.
    public void reset() {
        String lastKey = PreferenceStore.getInstance().getString(QuestionUtils.LAST_CACHE_KEY, "");
        // The mark holds the preference key the answers were saved under; when it is empty there
        // is no such key, so only the mark is blanked.
        if (!TextUtils.isEmpty(lastKey)) {
            PreferenceStore.getInstance().putString(lastKey, "");
        }
        PreferenceStore.getInstance().putString(QuestionUtils.LAST_CACHE_KEY, "");
    }
}
