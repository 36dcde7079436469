/*
 * Helpers around kotlinx StateFlow. They wrap values in a MutableStateFlow, expose two named
 * Symbol sentinels, and decide when a state flow can be returned unchanged instead of fused.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;
import kotlinx.coroutines.internal.Symbol;

public abstract class FlowChannels {
   public static final Symbol NONE_SENTINEL;
   public static final Symbol PENDING_SENTINEL;
   /**
    * A null initial value is stored as NullSurrogateKt.NULL.
    */
   public static final MutableStateFlow createStateFlow(final Object o) {
      return StateFlowKt.MutableStateFlow(o == null ? NullSurrogateKt.NULL : o);
   }

   public static final Symbol getNoneSentinel() {
      return FlowChannels.NONE_SENTINEL;
   }

   public static final Symbol getPendingSentinel() {
      return FlowChannels.PENDING_SENTINEL;
   }

   public static final Flow fuseOrCreateChannel(final StateFlow stateFlow, final CoroutineContext context, final int n, final BufferOverflow overflowPolicy) {
      // A capacity of 0, 1 or -2 together with DROP_OLDEST returns stateFlow itself. Any other
      // combination, such as capacity 1 with SUSPEND, goes through fuseSharedFlow.
      if (((n >= 0 && n < 2) || n == -2) && overflowPolicy == BufferOverflow.DROP_OLDEST) {
         return stateFlow;
      }
      return SharedFlowKt.fuseSharedFlow(stateFlow, context, n, overflowPolicy);
   }

   static {
      NONE_SENTINEL = new Symbol("NONE");
      PENDING_SENTINEL = new Symbol("PENDING");
   }
}
