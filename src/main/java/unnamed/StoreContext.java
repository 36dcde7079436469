package unnamed;

/** Which part of a {@link RecordStore} a record goes to; the pieces call nothing on it. */
public interface StoreContext {
}
