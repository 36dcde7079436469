/*
 * Named base task whose mutable priority starts at 1.
 */
package unnamed;

public abstract class PrioritizedTask extends BaseTask implements TaskHandle {

    public int priority;

    public PrioritizedTask(String taskName) {
        super(taskName);
        this.priority = 1;
    }
}
