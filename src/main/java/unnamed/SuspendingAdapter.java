package unnamed;

public final class SuspendingAdapter extends SuspendingBase {
    public final BinaryFunction block;

    public SuspendingAdapter(BinaryFunction block) {
        this.block = block;
    }

    @Override
    public Object intercept(FlowSink interceptor, SuspendContinuation continuation) {
        Object result = this.block.invoke(interceptor, continuation);
        // pass the suspension marker through, otherwise report completion
        return result == SuspendSupport.getSuspendedMarker() ? result : UnitValue.INSTANCE;
    }
}
