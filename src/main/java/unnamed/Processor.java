package unnamed;

/**
 * What {@link BaseHandler} is: the pieces call nothing on it.
 */
public interface Processor {
}
