package unnamed;

/** A task known by its name ({@link PrioritizedTask}). */
public abstract class BaseTask implements Runnable {
    public final String name;

    public BaseTask(String name) {
        this.name = name;
    }
}
