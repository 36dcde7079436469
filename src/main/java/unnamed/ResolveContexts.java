package unnamed;

/** The {@link ResolveContext}s of a resolved and of an unresolved place. */
public abstract class ResolveContexts {
    public static final ResolveContext UNRESOLVED = new ResolveContext(0);
    public static final ResolveContext RESOLVED = new ResolveContext(1);
}
