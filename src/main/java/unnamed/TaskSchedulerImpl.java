package unnamed;

public final class TaskSchedulerImpl extends vs8 implements vu8 {
    public TaskSchedulerImpl(tm8 config) {
        super(v78.J());
    }
}
