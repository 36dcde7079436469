package unnamed;

/** The settings of a {@link ContextComponent}; the pieces read nothing of them. */
public interface ComponentSettings {
}
