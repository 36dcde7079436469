/*
 * Fluent builder over ExperimentConfig's default instance. Each setter first calls ensureMutable,
 * then writes one field through ExperimentConfig's static setter on instance and returns this, so
 * calls chain in any order. The constructor ignores its argument.
 */
package unnamed;

public final class ExperimentConfigBuilder extends AbstractHolder implements FullDefaultInterface {
    public ExperimentConfigBuilder(ExperimentAccess access) {
        super(ExperimentConfig.getDefaultInstance());
    }

    public final ExperimentConfigBuilder setEnabled(boolean z) {
        // Each setter here keeps this call ahead of its write.
        ensureMutable();
        ExperimentConfig.setEnabled((ExperimentConfig)instance, z);
        return this;
    }

    public final ExperimentConfigBuilder setEndTime(long j) {
        ensureMutable();
        ExperimentConfig.setEndTime((ExperimentConfig)instance, j);
        return this;
    }

    public final ExperimentConfigBuilder setCount(int i) {
        ensureMutable();
        ExperimentConfig.setCount((ExperimentConfig)instance, i);
        return this;
    }

    public final ExperimentConfigBuilder setStartTime(long j) {
        ensureMutable();
        ExperimentConfig.setStartTime((ExperimentConfig)instance, j);
        return this;
    }
}
