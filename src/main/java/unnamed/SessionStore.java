package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** The values a {@link Session} keeps, by key. */
public final class SessionStore extends ConcurrentHashMap {
}
