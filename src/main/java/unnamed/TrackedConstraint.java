package unnamed;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * A constraint of scheduled work on a tracked state ({@link ConnectivityRequirement}); work-runtime's
 * own ConstraintController can't be extended outside its package.
 */
public abstract class TrackedConstraint {
    public final ConstraintTracker tracker;

    public TrackedConstraint(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    /** Whether the work has this constraint. */
    public abstract boolean b(WorkSpec workSpec);

    /** Whether the tracked state keeps work with this constraint from running. */
    public abstract boolean c(Object state);
}
