package unnamed;

/** A task as its scheduler holds it ({@link PrioritizedTask}); the pieces call nothing on it. */
public interface TaskHandle {
}
