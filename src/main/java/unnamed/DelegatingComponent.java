package unnamed;

public final class DelegatingComponent extends BaseController implements DefaultInterface {
    public DelegatingComponent(final ComponentMarker component) {
        super(ComponentMessage.getDefaultInstance());
    }
}
