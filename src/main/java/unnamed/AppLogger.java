package unnamed;

/**
 * The app's log under a second name: the same calls as Logger2.
 */
public class AppLogger extends Logger2 {
}
