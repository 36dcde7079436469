package unnamed;

public final class ProtoBuilder extends BaseController implements DefaultInterface {
    public ProtoBuilder(ConfigHolder2 client) {
        super(ProtoMessage.getDefaultInstance());
    }
}
