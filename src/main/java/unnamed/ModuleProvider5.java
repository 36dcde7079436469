package unnamed;

public final class ModuleProvider5 extends BaseController implements MessageSource {
    public ModuleProvider5(ModuleConfig5Access access) {
        super(ModuleConfig5.getDefaultInstance());
    }
}
