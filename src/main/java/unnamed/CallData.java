package unnamed;

/**
 * What a timer is made for (as {@link RetryTimer#createOrNull}); the pieces read nothing of it.
 */
public class CallData {
}
