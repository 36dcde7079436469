/*
 * A mutable holder of one indexed question's four strings. Each constructor fills a different
 * subset of them, and any field left out stays null.
 */
package unnamed;

/**
 * A question as the search index in SearchDB keeps it: its id, its text, its options and its
 * passage.
 */
public class QuestionBean2 {
    private String questionId;
    private String question;
    private String option;
    private String passage;

    public QuestionBean2() {
    }

    public QuestionBean2(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Takes the option before the question, unlike the four-argument constructor, so callers must
     * follow this order.
     */
    public QuestionBean2(String questionId, String option, String question) {
        this.questionId = questionId;
        this.option = option;
        this.question = question;
    }

    public QuestionBean2(String questionId, String question, String option, String passage) {
        // Swaps question and option into this delegate's (id, option, question) order, so each
        // value still lands in its own field.
        this(questionId, option, question);
        this.passage = passage;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getPassage() {
        return passage;
    }

    public void setPassage(String passage) {
        this.passage = passage;
    }
}
