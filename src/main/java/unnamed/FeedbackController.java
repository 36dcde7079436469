package unnamed;

/**
 * Keeps the delegate that a {@link FeedbackAction} updates.
 */
public class FeedbackController {
    public final Delegate delegate;

    public FeedbackController(Delegate delegate) {
        this.delegate = delegate;
    }

    public static Delegate getDelegate(FeedbackController controller) {
        return controller.delegate;
    }

    /** What updates the feedback shown. */
    public interface Delegate {
        void update();
    }
}
