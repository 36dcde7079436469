/*
 * RxJava Function that casts each item to DataItem and hands it to the held Dispatcher, wrapped in
 * a ValueBox inside a TypedAction with code 1.
 */
package unnamed;

import io.reactivex.functions.Function;

public class FlowableMapper implements Function {

    public Dispatcher upstream;

    public FlowableMapper(Dispatcher dispatcher) {
        this.upstream = dispatcher;
    }

    public DataItem mapValue(DataItem value) {
        upstream.dispatch(new TypedAction(new ValueBox(value), 1));
        throw null;
    }

    @Override
    public Object apply(Object o) {
        return mapValue((DataItem) o);
    }
}
