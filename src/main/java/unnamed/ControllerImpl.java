/*
 * Holder that starts from the ControllerMessage default instance.
 */
package unnamed;

public final class ControllerImpl extends AbstractHolder implements FullDefaultInterface {
    public ControllerImpl(ControllerMarker marker) {
        super(ControllerMessage.getDefaultInstance());
    }
}
