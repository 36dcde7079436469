/*
 * Builds ImageQualityEvent messages, starting each builder from the event's default instance
 * handed to AbstractHolder.
 */
package unnamed;

/**
 * The builder of {@link ImageQualityEvent}.
 */
public final class ImageQualityEventBuilder extends AbstractHolder implements FullDefaultInterface {
    public ImageQualityEventBuilder(ConfigHolder2 configHolder2) {
        super(ImageQualityEvent.getDefaultInstance());
    }
}
