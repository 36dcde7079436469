package unnamed;

/** Makes camera capture sessions ({@link CameraSessionController}); its callback hears of their states. */
public interface CaptureSessionFactory {

    /** Hears of a session's states; the pieces call nothing on it. */
    interface SessionStateCallback {
    }
}
