package unnamed;

/**
 * The base of the timers among the pieces (as {@link RetryTimer}): each can be reset.
 */
public abstract class TimerBase {
    public abstract void reset();
}
