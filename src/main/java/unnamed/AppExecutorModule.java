package unnamed;

public final class AppExecutorModule extends BaseController implements MessageSource {
    public AppExecutorModule(AppExecutorConfigAccess access) {
        super(AppExecutorConfig.getDefaultInstance());
    }
}
