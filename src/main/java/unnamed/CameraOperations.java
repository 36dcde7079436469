package unnamed;

/**
 * The operations of a camera.
 */
public final class CameraOperations {
    private CameraOperations() {
    }

    /** Tells that a zoom was cancelled before it took effect. */
    public static final class ZoomException extends Exception {
        public ZoomException(String message) {
            super(message);
        }
    }
}
