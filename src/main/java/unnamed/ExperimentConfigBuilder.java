package unnamed;

public final class ExperimentConfigBuilder extends LiteMessageBuilder implements LiteMessageView {
    public ExperimentConfigBuilder(ExperimentAccess access) {
        super(ExperimentConfig.getDefaultInstance());
    }

    public final ExperimentConfigBuilder setEnabled(boolean z) {
        copyOnWrite();
        ExperimentConfig.setEnabled((ExperimentConfig)instance, z);
        return this;
    }

    public final ExperimentConfigBuilder setEndTime(long j) {
        copyOnWrite();
        ExperimentConfig.setEndTime((ExperimentConfig)instance, j);
        return this;
    }

    public final ExperimentConfigBuilder setCount(int i) {
        copyOnWrite();
        ExperimentConfig.setCount((ExperimentConfig)instance, i);
        return this;
    }

    public final ExperimentConfigBuilder setStartTime(long j) {
        copyOnWrite();
        ExperimentConfig.setStartTime((ExperimentConfig)instance, j);
        return this;
    }
}
