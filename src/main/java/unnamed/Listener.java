package unnamed;

public interface Listener {
    public void onStarted(ib0 volleyStatistics);
    public void onFailed(hb0 failureStatistics);
    public void onFinished();
}
