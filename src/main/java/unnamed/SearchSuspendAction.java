/*
 * Coroutine body launched by onChatResult for each streamed chat chunk. It adds the chunk to
 * history as a TO_QUESTION answer whose source is the current query, and the first chunk of a
 * request also settles the quota, status and busy state. The body never suspends and runs once
 * with label 0. create copies it onto a new continuation, and invoke starts the copy with Unit.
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

public final class SearchSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatViewModel viewModel;
    public int label;
    public final String text;

    public SearchSuspendAction(ChatViewModel viewModel, String text, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SearchSuspendAction(viewModel, text, continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        return ((SearchSuspendAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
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
        // A null chunk becomes an empty string rather than failing the null check in
        // appendMessage.
        String safeText = message == null ? "" : message;
        ConvertMode mode = ConvertMode.TO_QUESTION;
        Object query = viewModel.getQueryState().getValue();
        Intrinsics.checkNotNull(query);
        // saved is true only while busyState is still true. The first chunk prepends a new answer
        // entry, and each later chunk is appended to entry 0. Example: for chunks "Hi" then "
        // there", entry 0 ends as "Hi there".
        model.appendMessage(safeText, mode, (String) query, Intrinsics.areEqual(viewModel.getBusyState().getValue(), Boxing.boxBoolean(true)));
        // Re-read after the append. Only the first chunk, while busy is still set, lowers the
        // quota by one, posts the searched string and clears busyState; a null quota stays null.
        if (Intrinsics.areEqual(viewModel.getBusyState().getValue(), Boxing.boxBoolean(true))) {
            MutableLiveData quota = viewModel.getRemainingQuota();
            Integer current = (Integer) viewModel.getRemainingQuota().getValue();
            quota.setValue(current != null ? Boxing.boxInt(current.intValue() - 1) : null);
            viewModel.getErrorState().setValue(App.getInstance2().getString(R.string.searched));
            viewModel.getBusyState().setValue(Boxing.boxBoolean(false));
        }

        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return invoke((CoroutineScope) coroutineScope, (Continuation) continuation);
    }
}
