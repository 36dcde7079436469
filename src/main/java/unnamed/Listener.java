/*
 * Callbacks reporting that work started, failed with a ParentedNode, or finished.
 */
package unnamed;

public interface Listener {
    public void onStarted(ib0 volleyStatistics);
    public void onFailed(ParentedNode failureStatistics);
    public void onFinished();
}
