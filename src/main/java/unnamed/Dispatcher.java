package unnamed;

/** Takes the actions of a {@link FlowableMapper}. */
public interface Dispatcher {
    void dispatch(TypedAction action);
}
