package unnamed;

import java.security.SecureRandom;

/**
 * Random short ids for the manager's exports (ManagerEntranceActivity.generateUniqueId asks again
 * when an id is already taken in its context).
 */
public class IdGenerator {
    public final SecureRandom random = new SecureRandom();

    public String next() {
        return Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
    }
}
