/*
 * Holder initialized through AbstractHolder with ControllerState's default instance.
 */
package unnamed;

public final class StateHolder extends AbstractHolder implements FullDefaultInterface  {

    public StateHolder(StateHolderToken savedInstanceState) {
        super(ControllerState.getDefaultInstance());
    }
}
