/*
 * Builds MetricEvents starting from its default instance; the ConfigHolder2 argument is ignored.
 */
package unnamed;

/**
 * The builder of {@link MetricEvents}.
 */
public final class MetricEventsBuilder extends AbstractHolder implements FullDefaultInterface {
    public MetricEventsBuilder(ConfigHolder2 configHolder2) {
        super(MetricEvents.getDefaultInstance());
    }
}
