/*
 * Hands the value of TaskSchedulerProto.J() to the AbstractHolder constructor.
 */
package unnamed;

public final class TaskSchedulerImpl extends AbstractHolder implements FullDefaultInterface {
    public TaskSchedulerImpl(ConfigHolder2 config) {
        super(TaskSchedulerProto.J());
    }
}
