package unnamed;

/** What a {@link Builder3} builds; the pieces call nothing on it. */
public interface Component {
}
