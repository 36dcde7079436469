package unnamed;

public final class StateHolder extends BaseController implements DefaultInterface  {

    public StateHolder(StateHolderToken savedInstanceState) {
        super(ControllerState.getDefaultInstance());
    }
}
