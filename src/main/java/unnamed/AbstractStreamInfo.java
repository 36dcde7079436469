package unnamed;

/** What is known of a stream ({@link StreamInfo}): its id, its state and the transformation under way. */
public abstract class AbstractStreamInfo {

    public enum StreamState {
        UNKNOWN, ACTIVE, INACTIVE
    }

    public abstract int getId();

    public abstract StreamState getStreamState();

    public abstract TransformationHost.TransformationInfo getInProgressTransformationInfo();
}
