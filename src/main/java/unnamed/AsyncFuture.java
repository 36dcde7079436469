package unnamed;

/**
 * Settings of the futures that {@link FailureHolder} completes with a failure: whether a
 * cancellation records where it was cancelled (system property
 * {@code guava.concurrent.generate_cancellation_cause}).
 */
public abstract class AsyncFuture {
    public static final boolean generateCauses =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
}
