package unnamed;

public class FlowableMapper implements ValueFunction {

    public Dispatcher upstream;

    public FlowableMapper(Dispatcher dispatcher) {
    }

    public DataItem mapValue(DataItem value) {
        upstream.dispatch(new TypedAction(new ValueHolder(value), 1));
        throw null;
    }

    @Override
    public Object apply(Object o) {
        return mapValue((DataItem) o);
    }
}
