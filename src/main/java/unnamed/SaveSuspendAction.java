package unnamed;

import com.elsatro.jlpt.base.App;
import kotlin.jvm.internal.Intrinsics;
import com.elsatro.jlpt.R;

public final class SaveSuspendAction extends wa4 implements ii1 {
    public final ChatViewModel viewModel;
    public int label;
    public final String text;

    public SaveSuspendAction(ChatViewModel viewModel, String text, fd0 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.text = text;
    }

    @Override
    public final fd0 create(Object value, fd0 continuation) {
        return new SaveSuspendAction(viewModel, text, continuation);
    }

    public final Object invoke(zg0 coroutineScope, fd0 continuation) {
        return ((SaveSuspendAction) create(coroutineScope, continuation)).invokeSuspend(UnitValue.INSTANCE);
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
        Intrinsics.checkNotNull(message);
        Object mode = viewModel.getModeState().e();
        Intrinsics.checkNotNull(mode);
        ChatViewModel.appendMessageDefault(model, message, (ConvertMode) mode, null, Intrinsics.areEqual(viewModel.getBusyState().e(), lo.a(true)), 4, null);
        if (Intrinsics.areEqual(viewModel.getBusyState().e(), lo.a(true))) {
            viewModel.getBusyState().o(lo.a(false));
            viewModel.getErrorState().o(App.getInstance2().getString(R.string.searched));
            ko2 quota = viewModel.getRemainingQuota();
            Integer current = (Integer) viewModel.getRemainingQuota().e();
            quota.o(current != null ? lo.c(current.intValue() - 1) : null);
        }

        return UnitValue.INSTANCE;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return invoke((zg0) coroutineScope, (fd0) continuation);
    }
}
