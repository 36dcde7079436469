package unnamed;

/**
 * How a kind of timer is carried in a call's headers; the pieces call nothing on it.
 */
public interface TimerCodec {
}
