package unnamed;

public final class ProtoBuilder extends BaseController implements DefaultInterface {
    public ProtoBuilder(BuilderAccess client) {
        super(ProtoMessage.getDefaultInstance());
    }
}
