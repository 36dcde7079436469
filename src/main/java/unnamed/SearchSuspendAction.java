package unnamed;

import com.elsatro.jlpt.base.App;
import kotlin.jvm.internal.Intrinsics;
import com.elsatro.jlpt.R;

public final class SearchSuspendAction extends wa4 implements ii1 {
    public final ChatViewModel viewModel;
    public int label;
    public final String text;

    public SearchSuspendAction(ChatViewModel viewModel, String text, fd0 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.text = text;
    }

    @Override
    public final fd0 create(Object value, fd0 continuation) {
        return new SearchSuspendAction(viewModel, text, continuation);
    }

    public final Object invoke(zg0 coroutineScope, fd0 continuation) {
        return ((SearchSuspendAction) create(coroutineScope, continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendSupport.getSuspendedMarker();

        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        ResultUtils.throwOnFailure(obj);

        ChatViewModel model = viewModel;
        String message = text;
        String safeText = message == null ? "" : message;
        ConvertMode mode = ConvertMode.TO_QUESTION;
        Object query = viewModel.getQueryState().e();
        Intrinsics.checkNotNull(query);
        model.appendMessage(safeText, mode, (String) query, Intrinsics.areEqual(viewModel.getBusyState().e(), lo.a(true)));
        if (Intrinsics.areEqual(viewModel.getBusyState().e(), lo.a(true))) {
            ko2 quota = viewModel.getRemainingQuota();
            Integer current = (Integer) viewModel.getRemainingQuota().e();
            quota.o(current != null ? lo.c(current.intValue() - 1) : null);
            viewModel.getErrorState().o(App.getInstance2().getString(R.string.searched));
            viewModel.getBusyState().o(lo.a(false));
        }

        return UnitValue.INSTANCE;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return invoke((zg0) coroutineScope, (fd0) continuation);
    }
}
