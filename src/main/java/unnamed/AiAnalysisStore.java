package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's side of the AI analyses: whether a question's analysis is there, and the like status
 * and viewed mark the user gave it, kept with the analysis in AiAnalysisRepository.
 */
public class AiAnalysisStore {
    public static final AiAnalysisStore instance = new AiAnalysisStore();

    public static AiAnalysisStore getInstance() {
        return instance;
    }

    public Flowable<AiAnalysis> loadAnalysis(final String questionId) {
        return Flowable.fromCallable(() -> {
            AiAnalysisRecord record = AiAnalysisRepository.getInstance().find(questionId);
            return new AiAnalysis(questionId, TextUtils.isEmpty(record.getContent()) ? 0 : 1, 0);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void saveLikeStatus(String questionId, int likeStatus) {
        ContentValues values = new ContentValues();
        values.put("like_status", likeStatus);
        AiAnalysisRepository.getInstance().submit(() -> AiAnalysisRepository.getInstance().update(questionId, values));
    }

    public void saveViewed(String questionId) {
        ContentValues values = new ContentValues();
        values.put("viewed", 1);
        AiAnalysisRepository.getInstance().submit(() -> AiAnalysisRepository.getInstance().update(questionId, values));
    }
}
