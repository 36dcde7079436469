package unnamed;

public abstract class FlowChannels {
   public static final SentinelSymbol NONE_SENTINEL;
   public static final SentinelSymbol PENDING_SENTINEL;
   public static final MutableFlowState createStateFlow(final Object o) {
      return new StateFlowHolder(o == null ? NullMarker.INSTANCE : o);
   }

   public static final SentinelSymbol getNoneSentinel() {
      return FlowChannels.NONE_SENTINEL;
   }

   public static final SentinelSymbol getPendingSentinel() {
      return FlowChannels.PENDING_SENTINEL;
   }

   public static final FlowSource fuseOrCreateChannel(final ReadableStateFlow stateFlow, final CoroutineContextRef context, final int n, final OverflowPolicy overflowPolicy) {
      if (((n >= 0 && n < 2) || n == -2) && overflowPolicy == OverflowPolicy.DROP_OLDEST) {
         return stateFlow;
      }
      return FlowOperators.fuse(stateFlow, context, n, overflowPolicy);
   }

   static {
      NONE_SENTINEL = new SentinelSymbol("NONE");
      PENDING_SENTINEL = new SentinelSymbol("PENDING");
   }
}
