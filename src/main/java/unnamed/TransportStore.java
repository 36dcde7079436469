package unnamed;

/** The store of the events waiting to be sent. */
public interface TransportStore {
    long getEventCount();
}
