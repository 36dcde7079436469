/*
 * A two-argument suspend lambda that appends one streamed text chunk to the view model's
 * outputText. create copies it with a new continuation, and invoke creates that copy and runs it.
 * invokeSuspend does the whole append in a single step, since nothing in it suspends.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import androidx.lifecycle.MutableLiveData;

public final class StreamAppendJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final TranslateViewModel viewModel;
    public final String chunk;

    public StreamAppendJob(TranslateViewModel viewModel, String chunk, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.chunk = chunk;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StreamAppendJob(this.viewModel, this.chunk, completion);
    }

    public final Object invoke(CoroutineScope scope, Continuation completion) {
        return ((StreamAppendJob) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendSupport.getSuspendedMarker();
        // Only state 0 exists. Any other label means the job was resumed after it finished, and
        // that throws.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.decode("",
                    ""));
        }
        ResultKt.throwOnFailure(result);
        MutableLiveData output = this.viewModel.getOutputText();
        Object current = output.getValue();
        String text = this.chunk;
        // setValue must run on the main thread, which is why the view model launches this job on
        // Dispatchers.Main. outputText is reset to "" before streaming starts, so chunks "Hel"
        // then "lo" give "Hello" and not text appended to null.
        output.setValue(current + text);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return invoke((CoroutineScope) scope, (Continuation) completion);
    }
}
