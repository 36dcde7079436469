package unnamed;

/** The two recitation lists whose day's words ReciteStateUtils keeps: new words and review. */
public enum ReciteType {
    WORD_LEARN,
    WORD_REVIEW
}
