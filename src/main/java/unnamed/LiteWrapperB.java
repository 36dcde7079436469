package unnamed;

public final class LiteWrapperB extends BaseController implements DefaultInterface {
    public LiteWrapperB(LiteWrapperBMarker statePair) {
        super(LiteWrapperBMessage.getDefaultInstance());
    }
}
