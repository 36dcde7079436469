/*
 * Coroutine body launched by onSearchError with the error text. It shows the text, removes the
 * pending entry at the head of history, posts the cancelled string and clears busyState. The body
 * never suspends, so it runs once with label 0; create binds a copy to a continuation, and invoke
 * starts that copy with Unit.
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

public final class ErrorSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatViewModel viewModel;
    public int label;
    public final String text;

    public ErrorSuspendAction(String text, ChatViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.text = text;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ErrorSuspendAction(text, viewModel, continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        return ((ErrorSuspendAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendSupport.getSuspendedMarker();

        // A label other than 0 means the body is being resumed again, which is rejected.
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        ResultKt.throwOnFailure(obj);

        ToastManager.getInstance().show(text);

        // dropOldestMessage also re-enables input and copies the removed entry's text back into
        // lastMessage, so the same text can be sent again.
        viewModel.dropOldestMessage();
        viewModel.getErrorState().setValue(App.getInstance2().getString(R.string.cancelled));
        viewModel.getBusyState().setValue(Boxing.boxBoolean(false));

        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return invoke((CoroutineScope) coroutineScope, (Continuation) continuation);
    }
}
