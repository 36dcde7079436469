package unnamed;

public abstract class SuspendSupport extends CoroutineBase {
    public static Object getSuspendedMarker() {
        return CoroutineIntrinsics.COROUTINE_SUSPENDED;
    }
}
