/*
 * Flow built from a suspending block; collecting it invokes the block with the collector and the
 * continuation, then passes back either a suspension or completion.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.AbstractFlow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendingAdapter extends AbstractFlow {
    /**
     * Invoked with the collector as its first argument on every collection.
     */
    public final Function2 block;

    public SuspendingAdapter(Function2 block) {
        this.block = block;
    }

    @Override
    public Object collectSafely(FlowCollector interceptor, Continuation continuation) {
        Object result = this.block.invoke(interceptor, continuation);
        // pass the suspension marker through, otherwise report completion
        return result == SuspendSupport.getSuspendedMarker() ? result : Unit.INSTANCE;
    }
}
