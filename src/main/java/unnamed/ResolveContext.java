package unnamed;

/** How far an entry's place was resolved, as a set of flags ({@link ResolveContexts}). */
public final class ResolveContext {
    public final int flags;

    public ResolveContext(int flags) {
        this.flags = flags;
    }

    /** Both contexts' flags; a missing context adds none. */
    public static ResolveContext merge(ResolveContext first, ResolveContext second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return new ResolveContext(first.flags | second.flags);
    }
}
