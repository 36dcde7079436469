package unnamed;

/**
 * A text kept for one question in the search index (its answer, a note or an explanation), by the
 * question's id. getId and getText read the same two values.
 */
public class AnswerEntity {
    private String questionId;
    private String answer;

    public AnswerEntity(String questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getId() {
        return questionId;
    }

    public String getText() {
        return answer;
    }
}
