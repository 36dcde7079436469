package unnamed;

/** A clock that reads nanoseconds from an arbitrary start ({@link ElapsedRealtimeTicker}). */
public abstract class NanoClock {
    public abstract long nowNanos();
}
