package unnamed;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.R;

public final class ResetSuspendAction extends wa4 implements ii1 {
    public final ChatViewModel viewModel;
    public int label;

    public ResetSuspendAction(ChatViewModel viewModel, fd0 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final fd0 create(Object value, fd0 continuation) {
        return new ResetSuspendAction(viewModel, continuation);
    }

    public final Object invoke(zg0 coroutineScope, fd0 continuation) {
        return ((ResetSuspendAction) create(coroutineScope, continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendSupport.getSuspendedMarker();

        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        ResultUtils.throwOnFailure(obj);
        viewModel.getErrorState().o(App.getInstance2().getString(R.string.cancelled));
        viewModel.getBusyState().o(lo.a(false));

        return UnitValue.INSTANCE;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return invoke((zg0) coroutineScope, (fd0) continuation);
    }
}
