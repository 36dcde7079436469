package unnamed;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.R;

public final class SearchErrorSuspendAction extends wa4 implements ii1 {
    public final ChatViewModel viewModel;
    public int label;
    public final String text;

    public SearchErrorSuspendAction(String text, ChatViewModel viewModel, fd0 completion) {
        super(2, completion);
        this.text = text;
        this.viewModel = viewModel;
    }

    @Override
    public final fd0 create(Object value, fd0 continuation) {
        return new SearchErrorSuspendAction(text, viewModel, continuation);
    }

    public final Object invoke(zg0 coroutineScope, fd0 continuation) {
        return ((SearchErrorSuspendAction) create(coroutineScope, continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendSupport.getSuspendedMarker();
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        } else {
            ResultUtils.throwOnFailure(obj);
            ToastManager.getInstance().show(text);

            viewModel.dropOldestMessage();
            viewModel.getErrorState().o(App.getInstance2().getString(R.string.cancelled));
            viewModel.getBusyState().o(lo.a(false));

            return UnitValue.INSTANCE;
        }
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return invoke((zg0) coroutineScope, (fd0) continuation);
    }
}
