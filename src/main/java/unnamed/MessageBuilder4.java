/*
 * A builder for LessonProgress, started from that message's shared default instance.
 */
package unnamed;

/**
 * The builder of {@link LessonProgress}.
 */
public final class MessageBuilder4 extends AbstractHolder implements FullDefaultInterface {
    public MessageBuilder4(ConfigHolder2 configHolder2) {
        super(LessonProgress.getDefaultInstance());
    }
}
