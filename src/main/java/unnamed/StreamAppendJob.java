package unnamed;

public final class StreamAppendJob extends SuspendBlock implements BinaryFunction {
    public int label;
    public final TranslateViewModel viewModel;
    public final String chunk;

    public StreamAppendJob(TranslateViewModel viewModel, String chunk, Resumable completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.chunk = chunk;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new StreamAppendJob(this.viewModel, this.chunk, completion);
    }

    public final Object invoke(LaunchScope scope, Resumable completion) {
        return ((StreamAppendJob) create(scope, completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendSupport.getSuspendedMarker();
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.decode("",
                    ""));
        }
        ResultChecks.throwOnFailure(result);
        LiveValue output = this.viewModel.getOutputText();
        Object current = output.getValue();
        String text = this.chunk;
        output.setValue(current + text);
        return UnitValue.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return invoke((LaunchScope) scope, (Resumable) completion);
    }
}
