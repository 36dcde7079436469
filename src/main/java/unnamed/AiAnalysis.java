package unnamed;

/**
 * Where a question's AI analysis stands: state 0 while there is none yet, 1 once its text is there;
 * errorCode 0 unless loading it failed.
 */
public class AiAnalysis {
    public final String questionId;
    public final int state;
    public final int errorCode;

    public AiAnalysis(String questionId, int state, int errorCode) {
        this.questionId = questionId;
        this.state = state;
        this.errorCode = errorCode;
    }

    public int getState() {
        return state;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
