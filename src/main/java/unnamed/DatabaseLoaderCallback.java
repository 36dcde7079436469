package unnamed;

public final class DatabaseLoaderCallback implements CallbackFutureAdapter.Resolver {
    public final ResolverHost owner;

    public DatabaseLoaderCallback(ResolverHost host, ResolverHost.Request request) {
        this.owner = host;
    }

    @Override
    public final Object attachCompleter(CallbackFutureAdapter.Completer completer) {
        return ResolverHost.resolve(this.owner, null, completer);
    }
}
