package unnamed;

/** What Listener.onStarted hands over; nothing in the program builds one. */
public class ib0 {
}
