package unnamed;

/** What tells its {@link Listener}s of its status and of each tick. */
public interface TickSource {

    interface Listener {
        void onStatus(int status);

        void onTick(long time);
    }
}
