package unnamed;

/** A value that a {@link FlowableMapper} maps; the pieces call nothing on it. */
public interface DataItem {
}
