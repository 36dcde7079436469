package unnamed;

/**
 * Stands in a message info for the level field of LessonProgress, whose enum values it checks; the pieces only name it.
 */
public final class LevelVerifier {
    public static final LevelVerifier INSTANCE = new LevelVerifier();

    private LevelVerifier() {
    }
}
