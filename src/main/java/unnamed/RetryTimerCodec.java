package unnamed;

/**
 * The {@link TimerCodec} of {@link RetryTimer}.
 */
public final class RetryTimerCodec implements TimerCodec {
}
