package unnamed;

/**
 * A question as a search hit is built from elsewhere; SearchQuestionResultBean's constructor that
 * takes one is not supported and always throws.
 */
public final class QuestionRecord {
}
