/*
 * Contract for driving a camera capture session: a configuration and output targets are set and
 * read back, createSession starts a session on a camera device and reports through callbacks, and
 * setRepeating and createSession return futures that finish asynchronously.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.hardware.camera2.CameraDevice;

import java.util.List;
import java.util.Map;

public interface CameraSessionController {
    ListenableFuture createSession(CaptureConfig config, CameraDevice device, CaptureSessionFactory.SessionStateCallback callback);

    CaptureConfig getConfig();

    List getOutputTargets();

    boolean isConfigured();

    void prepare();

    void close();

    ListenableFuture setRepeating(boolean active);

    void setConfig(CaptureConfig config);

    void setParameters(Map parameters);

    void setOutputTargets(List targets);
}
