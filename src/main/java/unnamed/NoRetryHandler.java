/*
 * A job whose childCancelled returns false, so a failing child does not cancel it.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class NoRetryHandler extends JobImpl {
    public NoRetryHandler(Job parent) {
        super(parent);
    }

    @Override
    public boolean childCancelled(Throwable th) {
        return false;
    }

}
