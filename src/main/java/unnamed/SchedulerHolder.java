package unnamed;

public final class SchedulerHolder extends AbstractScheduler implements MessageInfoOwner {
    public SchedulerHolder(SchedulerToken token) {
        super(SchedulerMessage.getDefaultInstance());
    }
}
