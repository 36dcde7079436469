package unnamed;

/**
 * A filter of list items that reads the shared preferences of a {@link DataManager}.
 */
public abstract class FilterBase {
    public final SharedPrefsStore store;

    public FilterBase(SharedPrefsStore store) {
        this.store = store;
    }

    public abstract boolean isAvailable(ListItem row);

    public abstract boolean accepts(Object arg);
}
