package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The user's feedback on a question's AI analysis (like, dislike, viewed). The first commit holds
 * no server request for it, so the feedback is accepted here and the caller's callback, which
 * stores it with the analysis (AiAnalysisStore), runs on the main thread.
 */
public class AiAnalysisApi {
    public static final Companion Companion = new Companion();

    public static class Companion {
        public static final AiAnalysisApi instance = new AiAnalysisApi();

        public AiAnalysisApi getInstance() {
            return instance;
        }
    }

    public void like(String questionId, Function0<Unit> onDone) {
        send(onDone);
    }

    public void dislike(String questionId, Function0<Unit> onDone) {
        send(onDone);
    }

    public void markViewed(String questionId, Function0<Unit> onDone) {
        send(onDone);
    }

    public void send(Function0<Unit> onDone) {
        Schedulers.io().scheduleDirect(() -> AndroidSchedulers.mainThread().scheduleDirect(onDone::invoke));
    }
}
