package unnamed;

/**
 * The manager console's state (ManagerEntranceActivity.managerState): one is made when the console
 * class loads; nothing in the first commit reads or sets anything on it.
 */
public class ManagerState {
}
