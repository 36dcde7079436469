package unnamed;

public final class IoExecutorModule extends BaseController implements MessageSource {
    public IoExecutorModule(IoExecutorConfigAccess access) {
        super(IoExecutorConfig.getDefaultInstance());
    }
}
