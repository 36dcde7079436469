/*
 * Coroutine body launched by onSearchComplete when a search stream ends: it posts the cancelled
 * string to errorState and clears busyState. It never suspends, so invokeSuspend finishes in one
 * pass with label 0. create makes a fresh copy bound to the given continuation, and invoke starts
 * that copy with Unit.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.ResultKt;
import kotlin.Unit;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.R;

public final class ClearSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ChatViewModel viewModel;

    public ClearSuspendAction(ChatViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearSuspendAction(viewModel, continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        return ((ClearSuspendAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendSupport.getSuspendedMarker();

        // Only state 0 exists; any other label means the body is being resumed again, which
        // throws.
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        // A failed resume value is rethrown before any LiveData is touched.
        ResultKt.throwOnFailure(obj);
        viewModel.getErrorState().setValue(App.getInstance2().getString(R.string.cancelled));
        viewModel.getBusyState().setValue(Boxing.boxBoolean(false));

        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return invoke((CoroutineScope) coroutineScope, (Continuation) continuation);
    }
}
