/*
 * Holder given the SchedulerMessage default instance; the token is not read.
 */
package unnamed;

public final class SchedulerHolder extends AbstractHolder implements FullDefaultInterface {
    public SchedulerHolder(ConfigHolder2 token) {
        super(SchedulerMessage.getDefaultInstance());
    }
}
