/*
 * Keeps one process-wide flag for whether the shared database can be used; it starts false.
 */
package unnamed;

/**
 * 共享数据库是否可用
 */
public class SharedDbState {
    public volatile static SharedDbState instance;
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads.
     */
    public volatile boolean ready = false;

    public static SharedDbState getInstance() {
        if (instance == null) {
            synchronized (SharedDbState.class) {
                if (instance == null) {
                    instance = new SharedDbState();
                }
            }
        }
        return instance;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
