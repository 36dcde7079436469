package unnamed;

/** The base of the filters among the pieces ({@link KeyedFilter}); the pieces call nothing on it. */
public interface BaseFilter {
}
