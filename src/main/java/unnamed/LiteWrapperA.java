package unnamed;

public final class LiteWrapperA extends BaseController implements DefaultInterface {
    public LiteWrapperA(LiteWrapperAMarker statePair) {
        super(LiteWrapperAMessage.getDefaultInstance());
    }


}
