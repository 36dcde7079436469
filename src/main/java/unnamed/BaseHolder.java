package unnamed;

public final class BaseHolder extends BaseController implements DefaultInterface {
    public BaseHolder(ModelContext modelContext) {
        super(ContextProvider.getDefaultInstance());
    }
}
