package unnamed;

/**
 * Stands in a message info for the score field of LessonProgress, whose enum values it checks; the pieces only name it.
 */
public final class ScoreVerifier {
    public static final ScoreVerifier INSTANCE = new ScoreVerifier();

    private ScoreVerifier() {
    }
}
