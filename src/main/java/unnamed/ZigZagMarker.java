package unnamed;

/** What a {@link ZigZag} is made with; the pieces call nothing on it. */
public interface ZigZagMarker {
}
