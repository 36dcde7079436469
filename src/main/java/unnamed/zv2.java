package unnamed;

/** Hears that a {@link j00} token's operation was cancelled. */
public interface zv2 {
    void onCanceled();
}
