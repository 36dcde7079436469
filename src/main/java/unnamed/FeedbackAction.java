/*
 * Rx Action that asks the owner's delegate to update each time it runs.
 */
package unnamed;

import io.reactivex.functions.Action;

public final class FeedbackAction implements Action {
    public final FeedbackController owner;

    public FeedbackAction(FeedbackController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FeedbackController.getDelegate(this.owner).update();
    }
}
