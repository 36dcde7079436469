package unnamed;

/** The base of {@link BaseEmptyHolder}; the pieces call nothing on it. */
public class EmptyBase {
}
