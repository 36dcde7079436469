/*
 * Node attached to a Job that can remove itself from it. setJob must run before getJob, dispose or
 * toString. Those three all read the job through getJob, which calls FailureUtils.fail while it is
 * unset.
 */
package unnamed;

public abstract class JobNode extends JobSupport implements ChildHandle, CompletionHandler, Deferred {
    public Job job;

    public final Job getJob() {
        final Job job = this.job;
        // If fail returns instead of throwing, null is handed back to the caller.
        if (job == null) {
            FailureUtils.fail("job");
            return null;
        }
        return job;
    }

    public final void setJob(final Job job) {
        this.job = job;
    }

    @Override
    public void dispose() {
        // Detaches this node by asking its owning job to remove it.
        this.getJob().removeNode(this);
    }

    @Override
    public Subscription getSubscription() {
        return null;
    }

    @Override
    public boolean isActive() {
        // Reports active unconditionally, and getSubscription always returns null.
        return true;
    }

    @Override
    public String toString() {
        // Formats as class name, '@', this node's hex id, then the job's hex id in brackets.
        return DebugStrings.classNameOf(this) + '@' + DebugStrings.hexIdOf(this) + "[job@" + DebugStrings.hexIdOf(this.getJob()) + ']';
    }
}
