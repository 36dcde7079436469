package unnamed;

/** A request that a {@link RequestProcessor} handles; the pieces read nothing of it. */
public interface RequestData {
}
