/*
 * Coroutine body launched by onSearchResult for each streamed search chunk. It adds the chunk to
 * history under the current mode, and the first chunk of a request also settles the busy, status
 * and quota state. The body never suspends and runs once with label 0. create copies it onto a new
 * continuation, and invoke starts the copy with Unit.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.ResultKt;
import kotlin.Unit;
import androidx.lifecycle.MutableLiveData;

import com.elsatro.jlpt.base.App;
import kotlin.jvm.internal.Intrinsics;
import com.elsatro.jlpt.R;

public final class SaveSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatViewModel viewModel;
    public int label;
    public final String text;

    public SaveSuspendAction(ChatViewModel viewModel, String text, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveSuspendAction(viewModel, text, continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        return ((SaveSuspendAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendSupport.getSuspendedMarker();
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        ResultKt.throwOnFailure(obj);
        ChatViewModel model = viewModel;
        String message = text;
        // A null chunk throws here instead of being added.
        Intrinsics.checkNotNull(message);
        Object mode = viewModel.getModeState().getValue();
        Intrinsics.checkNotNull(mode);
        // saved is true only while busyState is still true. The first chunk therefore prepends a
        // new answer entry (mask 4 nulls the source), and later chunks append to entry 0. Example:
        // for chunks "A" then "B", the first prepends "A" and clears busy, and the second extends
        // entry 0 to "AB".
        ChatViewModel.appendMessageDefault(model, message, (ConvertMode) mode, null, Intrinsics.areEqual(viewModel.getBusyState().getValue(), Boxing.boxBoolean(true)), 4, null);
        // busyState is read again after the append. Only the first chunk clears it, posts the
        // searched string and lowers the quota by one; a null quota stays null.
        if (Intrinsics.areEqual(viewModel.getBusyState().getValue(), Boxing.boxBoolean(true))) {
            viewModel.getBusyState().setValue(Boxing.boxBoolean(false));
            viewModel.getErrorState().setValue(App.getInstance2().getString(R.string.searched));
            MutableLiveData quota = viewModel.getRemainingQuota();
            Integer current = (Integer) viewModel.getRemainingQuota().getValue();
            quota.setValue(current != null ? Boxing.boxInt(current.intValue() - 1) : null);
        }

        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return invoke((CoroutineScope) coroutineScope, (Continuation) continuation);
    }
}
